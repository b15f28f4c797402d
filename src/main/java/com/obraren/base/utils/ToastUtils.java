package com.obraren.base.utils;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.Toast;

import unnamed.DebugConfig;

/**
 * Toasts. showSingleToast keeps one on screen at a time, replacing the last, and may be called
 * from any thread.
 */
public class ToastUtils {

    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    private static Toast lastToast;

    public static Toast makeText(Context context, CharSequence text, int duration) {
        return Toast.makeText(context.getApplicationContext(), text, duration);
    }

    public static void showSingleToast(Context context, String msg) {
        showSingleToast(context, msg, false);
    }

    /**
     * @param longTime show for Toast.LENGTH_LONG
     */
    public static void showSingleToast(Context context, String msg, boolean longTime) {
        if (context == null || TextUtils.isEmpty(msg)) {
            return;
        }
        Context appContext = context.getApplicationContext();
        Runnable show = () -> {
            if (lastToast != null) {
                lastToast.cancel();
            }
            lastToast = Toast.makeText(appContext, msg, longTime ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT);
            lastToast.show();
        };
        if (Looper.myLooper() == Looper.getMainLooper()) {
            show.run();
        } else {
            MAIN.post(show);
        }
    }

    /**
     * Shown in debug builds only.
     */
    public static void showDebugToast(Context context, String msg) {
        if (DebugConfig.isDebug()) {
            showSingleToast(context, msg);
        }
    }
}
