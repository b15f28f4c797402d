package com.obraren.business.crashreport;

import android.util.Log;

import com.sensorsdata.analytics.android.sdk.SensorsDataAPI;

import org.json.JSONObject;

/**
 * Reports an uncaught exception to the analytics (event AppCrashed, with its stack as
 * app_crashed_reason) before the handler that was there before takes it.
 */
public class CrashReporter implements Thread.UncaughtExceptionHandler {

    private Thread.UncaughtExceptionHandler previous;

    public void register() {
        previous = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler(this);
    }

    @Override
    public void uncaughtException(Thread thread, Throwable throwable) {
        try {
            JSONObject properties = new JSONObject();
            properties.put("app_crashed_reason", Log.getStackTraceString(throwable));
            SensorsDataAPI.sharedInstance().track("AppCrashed", properties);
            SensorsDataAPI.sharedInstance().flushSync();
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (previous != null) {
            previous.uncaughtException(thread, throwable);
        }
    }
}
