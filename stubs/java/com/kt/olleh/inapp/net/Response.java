/*
 * Stand-in for the olleh market in-app purchase library's API response (com.kt.olleh.inapp.net),
 * which can't be had; the code only logs it.
 */
package com.kt.olleh.inapp.net;

public class Response {
}
