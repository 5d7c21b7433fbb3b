/*
 * Makes loading dialogs and shows or hides them, checking isShowing first so repeat calls do
 * nothing; a null dialog is ignored.
 */
package com.hc.base.util;

import android.content.Context;

import com.hc.base.wedgit.LoadingDialog;

public class LoadingUtil {

    public static LoadingDialog creatLoadingDialog(Context context) {
        return creatDialog(context, "加载中...");
    }

    public static LoadingDialog creatDialog(Context context, String msg) {
        return new LoadingDialog(context, msg);
    }

    public static void startLoading(LoadingDialog dialog) {
        // An already shown dialog is skipped, so callers can start loading on every request.
        if (dialog != null && !dialog.isShowing()) {
            dialog.show();
        }
    }

    /**
     * Accepts a null or already dismissed dialog.
     */
    public static void stopLoading(LoadingDialog dialog) {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }
}
