/*
 * Stand-in for the T store in-app purchase library's ItemUse (com.feelingk.iap.net), which can't be
 * had; the code only passes it on.
 */
package com.feelingk.iap.net;

public class ItemUse {
}
