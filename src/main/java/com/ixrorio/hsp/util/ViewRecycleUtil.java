/*
 * Walks a view tree depth first, detaching background and image drawables, and empties each
 * ViewGroup after its children are handled.
 */
package com.ixrorio.hsp.util;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;

/**
 * 뷰 트리의 drawable 연결을 끊어 메모리를 돌려준다.
 */
public final class ViewRecycleUtil {
    private ViewRecycleUtil() {
    }

    public static void recursiveRecycle(View root) {
        if (root == null) {
            return;
        }
        Drawable background = root.getBackground();
        if (background != null) {
            // Clearing the callback first stops the drawable from keeping a reference back to the
            // view.
            background.setCallback(null);
            root.setBackgroundDrawable(null);
        }
        if (root instanceof ImageView) {
            ((ImageView) root).setImageDrawable(null);
        }
        // AdapterView is skipped because its removeAllViews throws UnsupportedOperationException,
        // so its children are not visited either.
        if (root instanceof ViewGroup && !(root instanceof AdapterView)) {
            ViewGroup group = (ViewGroup) root;
            for (int i = 0; i < group.getChildCount(); i++) {
                recursiveRecycle(group.getChildAt(i));
            }
            // This runs after the loop, because removing the children first would leave nothing to
            // visit.
            group.removeAllViews();
        }
    }
}
