package com.obraren.sceneadsdk.support.functions.widget;

import android.util.Log;

import com.obraren.sceneadsdk.adcore.core.SceneAdSdk;

/**
 * 用于调试和开发是的日志
 */
class DebugLog {

    /**
     * @param tag 标签
     * @param msg 信息
     */
    static void debugLogFirst(String tag, String msg) {
        // Logs only in SDK debug mode; the three levels share this check and differ only in name.
        if (SceneAdSdk.isDebug()) {
            Log.i(tag, msg);
        }
    }

    /**
     * 业务逻辑的日志
     *
     * @param tag 标签
     * @param msg 信息
     */
    static void debugLogSecond(String tag, String msg) {
        if (SceneAdSdk.isDebug()) {
            Log.i(tag, msg);
        }
    }

    /**
     * @param tag 标签
     * @param msg 信息
     */
    static void debugLogThird(String tag, String msg) {
        if (SceneAdSdk.isDebug()) {
            Log.i(tag, msg);
        }
    }

}
