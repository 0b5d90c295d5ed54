/*
 * Turns an HSPResult into user-facing text and shows it in an alert with a single OK button
 * through DialogManager.
 */
package com.ixrorio.hsp.util;

import android.content.DialogInterface;

import com.ixrorio.hsp.HSPResult;
import com.ixrorio.hsp.ui.DialogManager;
import com.ixrorio.hsp.ui.ResourceUtil;

public final class HSPResultUtil {
    private HSPResultUtil() {
    }

    /**
     * 결과의 메시지. 메시지가 없으면 도메인과 코드를 담은 일반 오류 문구.
     */
    public static String getErrorMessage(HSPResult result) {
        String message = result.getMessage();
        if (!StringUtil.isEmpty(message)) {
            return message;
        }
        // The domain and code fill the format arguments of the "hsp.result.error.message" string
        // resource.
        return ResourceUtil.getString("hsp.result.error.message", result.getDomain(), result.getCode());
    }

    public static void showErrorAlertDialog(HSPResult result) {
        // The null listener is handed on to DialogManager unchanged.
        showErrorAlertDialog(result, null);
    }

    public static void showErrorAlertDialog(HSPResult result, DialogInterface.OnClickListener listener) {
        DialogManager.showAlertDialogWithOkButton(getErrorMessage(result), listener);
    }
}
