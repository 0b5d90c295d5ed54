/*
 * Defaults copied into each new MRSConfig by its field initialisers and constructor; changing
 * these statics affects only instances created afterwards.
 */
package com.nhncorp.mrs.config;

/**
 * 기본값들이 들어 있는 객체
 * 
 */
public class DefaultConfigValue {
	static int defaultPort = 1010;

	static int minPort = 10000;

	static int maxPort = 65535;

	static int retryCount = 10;

	static int timeout = 3000;

	static int connectTimeout = 10000;

	static int minBufferSize = 0;

	static int maxBufferSize = 0;
}
