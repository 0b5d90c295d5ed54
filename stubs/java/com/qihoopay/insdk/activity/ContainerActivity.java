/*
 * Stand-in for the Qihoo 360 payment SDK's activity (com.qihoopay.insdk.activity), which can't be
 * had; the code only names it in an intent.
 */
package com.qihoopay.insdk.activity;

import android.app.Activity;

public class ContainerActivity extends Activity {
}
