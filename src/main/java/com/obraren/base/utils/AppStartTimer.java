package com.obraren.base.utils;

import android.os.SystemClock;

/**
 * Durations of the start-up, in milliseconds, for the start-up statistics: from the app's start to
 * the main screen, the splash ad and the interstitial, and from an ad request to its showing.
 */
public class AppStartTimer {

    private static long appStart;
    private static long adRequest;

    public static void startRecord() {
        appStart = SystemClock.elapsedRealtime();
    }

    public static long end_INTERVAL_APP_START_MAIN() {
        return SystemClock.elapsedRealtime() - appStart;
    }

    public static long end_INTERVAL_APP_AD_SPLASHADSHOW() {
        return SystemClock.elapsedRealtime() - appStart;
    }

    public static long end_INTERVAL_APP_AD_PLAQUE() {
        return SystemClock.elapsedRealtime() - appStart;
    }

    public static void start_INTERVAL_REQUEST_AD_SHOW() {
        adRequest = SystemClock.elapsedRealtime();
    }

    public static long end_INTERVAL_REQUEST_AD_SHOW() {
        return SystemClock.elapsedRealtime() - adRequest;
    }
}
