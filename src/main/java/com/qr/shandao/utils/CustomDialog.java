package com.qr.shandao.utils;

import android.app.ProgressDialog;
import android.content.Context;

import com.qr.shandao.R;

/**
 * The one progress dialog the app shows while it waits for the server.
 */
public class CustomDialog {

    private static ProgressDialog dialog;

    public static void show(Context context) {
        dimiss();
        dialog = new ProgressDialog(context);
        dialog.setMessage(context.getString(R.string.loading));
        dialog.setCancelable(false);
        dialog.show();
    }

    /** Dismisses the dialog, from any thread. */
    public static void dimiss() {
        if (dialog != null) {
            dialog.dismiss();
            dialog = null;
        }
    }
}
