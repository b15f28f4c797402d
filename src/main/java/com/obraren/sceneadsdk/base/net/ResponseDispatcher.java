/*
 * Delivers a success or failure result to a ResponseCallback through ThreadUtils.runInUIThread, so
 * the callback runs on the UI thread. A null callback is ignored and nothing is posted.
 */
package com.obraren.sceneadsdk.base.net;

import unnamed.ThreadUtils;

public class ResponseDispatcher {

    public static <T> void success(final ResponseCallback<T> callback, final T response) {
        if (callback != null) {
            ThreadUtils.runInUIThread(new Runnable() {
                @Override
                public void run() {
                    callback.onSuccess(response);
                }
            });
        }
    }

    public static void error(final ResponseCallback callback, final String msg) {
        if (callback != null) {
            ThreadUtils.runInUIThread(new Runnable() {
                @Override
                public void run() {
                    callback.onFail(msg);
                }
            });
        }
    }
}
