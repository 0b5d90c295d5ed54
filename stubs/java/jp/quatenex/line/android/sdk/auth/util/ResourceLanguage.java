/*
 * Stand-in for the LINE SDK's built-in message table (the LINE SDK can't be had): the messages
 * its classes show, in Japanese for a Japanese locale and in English otherwise.
 */
package jp.quatenex.line.android.sdk.auth.util;

import java.util.Locale;

public final class ResourceLanguage {

    private ResourceLanguage() {
    }

    public static String getString(String key) {
        boolean ja = "ja".equals(Locale.getDefault().getLanguage());
        if ("linesdk_loading".equals(key)) {
            return ja ? "読み込み中..." : "Loading...";
        }
        if ("linesdk_err_login_fail".equals(key)) {
            return ja ? "ログインに失敗しました。" : "Login failed.";
        }
        return key;
    }
}
