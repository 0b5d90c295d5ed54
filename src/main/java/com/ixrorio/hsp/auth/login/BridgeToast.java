/*
 * Shows a long toast with the signed-in member's nickname, built from one of two layouts chosen by
 * LncInfoManager.isToastGame(). The view work is posted with runOnUiThread, so callers may be on
 * any thread. Nothing is shown if the activity or the nickname from HSPSilosService is null.
 */
package com.ixrorio.hsp.auth.login;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.ixrorio.hsp.auth.lnc.LncInfoManager;
import com.ixrorio.hsp.ui.ResourceUtil;

class BridgeToast {
    private BridgeToast() {
    }

    static void showToast(final Activity activity) {
        if (activity == null) {
            return;
        }

        final String description = HSPSilosService.getMemberNickname();
        if (description == null)
            return;
        activity.runOnUiThread(new Runnable() {
            public void run() {


                Toast toast = new Toast(activity);
                View view;
                if (LncInfoManager.isToastGame()) {
                    view = ResourceUtil.getLayout("hsp_auth_bridge_toast_toastgame");
                } else {
                    view = ResourceUtil.getLayout("hsp_auth_bridge_toast");
                }
                TextView text = (TextView) view.findViewWithTag("hsp.auth.bridge.toast.description");
                text.setText(ResourceUtil.getString("hsp.auth.bridge.description.main", description));
                // The toast sits at the bottom and stretches across the width, 13 pixels up from
                // the edge.
                toast.setGravity(Gravity.BOTTOM|Gravity.FILL_HORIZONTAL, 0, 13);
                toast.setView(view);
                toast.setDuration(Toast.LENGTH_LONG);
                toast.show();
            }
        });

    }
}
