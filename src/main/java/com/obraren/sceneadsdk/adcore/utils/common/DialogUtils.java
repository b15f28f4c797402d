package com.obraren.sceneadsdk.adcore.utils.common;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;

/**
 * Dialogs the SDK pages share.
 */
public final class DialogUtils {

    private DialogUtils() {
    }

    /**
     * A spinner with a "加载中..." message, which callers may change with setMessage. A tap
     * outside does not close it.
     */
    public static AlertDialog createProcessDialog(Context context) {
        ProgressDialog dialog = new ProgressDialog(context);
        dialog.setMessage("加载中...");
        dialog.setCanceledOnTouchOutside(false);
        return dialog;
    }
}
