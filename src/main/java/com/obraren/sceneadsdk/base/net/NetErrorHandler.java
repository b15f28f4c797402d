/*
 * Turns a network failure into a short toast and reports whether the failure was a Volley error.
 * The two shorter overloads pass through to the three-argument method with no message. For Volley
 * errors, either the server's message or a string resource picked by error type replaces the
 * caller's message. Otherwise the caller's message is used, with the general network error text
 * when it is blank. The toast is shown directly on the main thread and sent to the UI thread from
 * any other thread.
 */
package com.obraren.sceneadsdk.base.net;

import android.content.Context;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.Toast;

import com.android.volley.AuthFailureError;
import com.android.volley.NetworkError;
import com.android.volley.ParseError;
import com.android.volley.ServerError;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.obraren.sceneadsdk.base.R;

import unnamed.ThreadUtils;
import com.obraren.base.utils.ToastUtils;

/**
 * 处理网络请求错误.
 */
public class NetErrorHandler {

    /**
     * An object that is not an Exception is treated as null, so the general text is shown and
     * false is returned.
     */
    public static boolean handleNetError(Context context, Object err) {
        Exception e = null;

        if (err != null) {
            if (err instanceof Exception) {
                e = (Exception) err;
            }
        }

        return handleNetError(context, e, null);
    }

    public static boolean handleNetError(Context context, Exception e) {
        return handleNetError(context, e, null);
    }

    public static boolean handleNetError(final Context context, Exception e, String msg) {
        // Without a context no toast is shown and false is returned.
        if (context == null) {
            return false;
        }

        boolean hasHandled = false;

        // Any VolleyError counts as handled, even the types that fall back to the general text,
        // and a message passed by the caller is discarded.
        if (e != null && e instanceof VolleyError) {
            hasHandled = true;
            if (e instanceof QuavafenServerError) {
                // This message can be null or blank, in which case the blank check below
                // substitutes the general text.
                msg = ((QuavafenServerError) e).getMessage();
            } else if (e instanceof TimeoutError) {
                msg = context.getString(R.string.sceneAdSdk_network_error_timeout_tips);
            } else if (e instanceof ServerError) {
                msg = context.getString(R.string.sceneAdSdk_network_error_server_error_tips);
            } else if (e instanceof ParseError) {
                msg = context.getString(R.string.sceneAdSdk_network_error_parse_error_tips);
            } else if (e instanceof NetworkError) {
                msg = context.getString(R.string.sceneAdSdk_net_work_error);
            } else if (e instanceof AuthFailureError) {
                msg = context.getString(R.string.sceneAdSdk_net_work_error);
            } else {
                msg = context.getString(R.string.sceneAdSdk_net_work_error);
            }
        }

        // Whitespace-only messages count as empty here.
        if (TextUtils.isEmpty(msg != null ? msg.trim() : null)) {
            msg = context.getString(R.string.sceneAdSdk_net_work_error);
        }

        if (Looper.myLooper() == Looper.getMainLooper()) {
            ToastUtils.makeText(context, msg, Toast.LENGTH_SHORT).show();
        } else {
            final String text = msg;
            ThreadUtils.runInUIThread(new Runnable() {
                @Override
                public void run() {

                    // 防止context被回收
                    if (context != null) {
                        ToastUtils.makeText(context, text, Toast.LENGTH_SHORT).show();
                    }
                }
            });
        }

        // The result is true only for VolleyError input; a toast is shown in both cases.
        return hasHandled;
    }

}
