package com.obvotix.baseProject.util;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;

/**
 * The one loading dialog of the app: showing a new one closes the previous one.
 */
public class DialogUtil {

    private static ProgressDialog sLoadingDialog;

    public static void showLoadingDialog(Context context, String msg) {
        dissMissLoadingDialog();
        if (context == null || (context instanceof Activity && ((Activity) context).isFinishing())) {
            return;
        }
        sLoadingDialog = new ProgressDialog(context);
        sLoadingDialog.setMessage(msg);
        sLoadingDialog.setCanceledOnTouchOutside(false);
        sLoadingDialog.show();
    }

    public static void dissMissLoadingDialog() {
        if (sLoadingDialog != null) {
            try {
                if (sLoadingDialog.isShowing()) {
                    sLoadingDialog.dismiss();
                }
            } catch (IllegalArgumentException e) {
                // The dialog's activity window is already gone.
            }
            sLoadingDialog = null;
        }
    }
}
