/*
 * Empty final class that declares no attribute constants.
 */
package com.nhncorp.mrs;

public final class R$attr {
}
