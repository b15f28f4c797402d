/*
 * Static logging front end. Every level method puts the default tag in place of a null tag and
 * records the tag and message in LogCache whether or not debug is on. The message is also sent to
 * android.util.Log only while sDebug is set. The String overloads drop a null message before
 * anything is cached. The Error and Exception overloads cache only a non-empty message. Warnings
 * in debug mode are also appended to a log file.
 */
package com.obraren.sceneadsdk.base.utils.log;

import android.text.TextUtils;
import android.util.Log;

import com.obraren.sceneadsdk.base.common.CommonConstants;
import com.obraren.sceneadsdk.base.utils.FileUtils;

import unnamed.LogCache;

public class LogUtils {

    /**
     * Shared switch for every method, false by default. setDebug changes it and isLogEnable reads
     * it, so console output stays off until setDebug(true) is called.
     */
    private static boolean sDebug = false;

    // 兜底log tag
    private static final String DEFAULT_LOG_TAG = "xmscenesdk";

    public static void logi(String tag,String msg){
        if (tag == null){
            tag = DEFAULT_LOG_TAG;
        }
        if (msg == null) {
            return;
        }
        // Caching happens before the debug check, so LogCache collects info lines even in release
        // mode when nothing reaches logcat.
        LogCache.getInstance().add(tag, msg);

        if (sDebug) {
            Log.i(tag, msg);
        }
    }

    public static void loge(String tag,String msg){
        if (tag == null){
            tag = DEFAULT_LOG_TAG;
        }
        if (msg == null) {
            return;
        }
        LogCache.getInstance().add(tag, msg);
        if (sDebug) {
            Log.e(tag, msg);
        }
    }

    public static void loge(String tag, Error error) {
        if (tag == null) {
            tag = DEFAULT_LOG_TAG;
        }
        // With debug on, a throwable whose message is null has its stack trace printed instead of
        // a Log.e line.
        if (sDebug) {
            String message = error.getMessage();
            if (message == null) {
                error.printStackTrace();
            } else {
                Log.e(tag, message);
            }
        }
        // Only a non-null, non-empty message is cached, so a message-less error leaves no entry in
        // LogCache.
        if (error != null && !TextUtils.isEmpty(error.getMessage())) {
            LogCache.getInstance().add(tag, error.getMessage());
        }
    }

    public static void loge(String tag, Exception error) {
        if (tag == null) {
            tag = DEFAULT_LOG_TAG;
        }
        if (sDebug) {
            String message = error.getMessage();
            if (message == null) {
                error.printStackTrace();
            } else {
                Log.e(tag, message);
            }
        }
        if (error != null && !TextUtils.isEmpty(error.getMessage())) {
            LogCache.getInstance().add(tag, error.getMessage());
        }
    }

    public static void logw(String tag,String msg){
        if (tag == null){
            tag = DEFAULT_LOG_TAG;
        }
        if (msg == null) {
            return;
        }
        LogCache.getInstance().add(tag, msg);
        if (sDebug) {
            Log.w(tag, msg);
            // Each warning becomes one file line in the form tag-----msg followed by CRLF, for
            // example "ad-----timeout\r\n".
            FileUtils.writeStringToSD(CommonConstants.LogConfig.LOG_TEST_FILE,tag + "-----" + msg + "\r\n");
        }
    }

    public static void logd(String tag, String msg) {
        if (tag == null) {
            tag = DEFAULT_LOG_TAG;
        }
        if (msg == null) {
            return;
        }
        LogCache.getInstance().add(tag, msg);

        if (sDebug) {
            Log.d(tag, msg);
        }
    }

    public static void logv(String tag, String msg) {
        if (tag == null) {
            tag = DEFAULT_LOG_TAG;
        }
        if (msg == null) {
            return;
        }
        LogCache.getInstance().add(tag, msg);

        if (sDebug) {
            Log.v(tag, msg);
        }
    }

    public static boolean isLogEnable() {
        return sDebug;
    }

    /**
     * Takes effect for every later call from any caller, because the flag is static.
     */
    public static void setDebug(boolean debug) {
        LogUtils.sDebug = debug;
    }
}
