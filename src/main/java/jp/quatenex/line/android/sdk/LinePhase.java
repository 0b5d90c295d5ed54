/*
 * Three deployment phases that LineSdkConfig.setHosts maps to host URL pairs.
 */
package jp.quatenex.line.android.sdk;

public enum LinePhase {
    BETA,
    RC,
    REAL
}
