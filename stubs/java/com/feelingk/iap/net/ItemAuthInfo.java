/*
 * Stand-in for the T store in-app purchase library's ItemAuthInfo (com.feelingk.iap.net), which can't be
 * had; the code only passes it on.
 */
package com.feelingk.iap.net;

public class ItemAuthInfo {
}
