/*
 * Writes debug-only log output, either to Logcat under a fixed tag or through the Logger library,
 * and does nothing when DebugConfig reports a non-debug build.
 */
package com.obraren.business.utils;

import android.util.Log;

import unnamed.DebugConfig;
import com.orhanobut.logger.Logger;

public class CptLogger {
    public static final String TAG = "cpt";
    /**
     * Read once when the class loads, so later changes to the debug setting have no effect.
     */
    public static final boolean DEBUG = DebugConfig.isDebug();

    public static void cptLog(String message) {
        if (DEBUG) {
            // Always logs at error level under the "cpt" tag.
            Log.e(TAG, message);
        }
    }

    /**
     * 打印错误信息
     */
    public static void e(String message) {
        if (DEBUG) {
            Logger.e(message);
        }
    }

    /**
     * 打印信息
     */
    public static void i(String message) {
        if (DEBUG) {
            Logger.i(message);
        }
    }

    /**
     * 打印json信息
     */
    public static void json(String message) {
        if (DEBUG) {
            Logger.json(message);
        }
    }
}
