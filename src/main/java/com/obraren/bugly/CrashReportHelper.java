package com.obraren.bugly;

import android.content.Context;

import com.tencent.bugly.crashreport.CrashReport;

import unnamed.AppKeys;

/**
 * Starts Bugly's crash reporting for the app, under the APK's channel. The Bugly app id is the
 * publisher's and not in the source (AppKeys.BUGLY_APP_ID): without one there is no Bugly account
 * to report to, and Bugly is not started.
 */
public final class CrashReportHelper {

    private CrashReportHelper() {
    }

    public static void initCrashReport(Context context, String channel, boolean debug) {
        if (AppKeys.BUGLY_APP_ID.isEmpty()) {
            return;
        }
        CrashReport.UserStrategy strategy = new CrashReport.UserStrategy(context);
        strategy.setAppChannel(channel);
        CrashReport.initCrashReport(context, AppKeys.BUGLY_APP_ID, debug, strategy);
    }
}
