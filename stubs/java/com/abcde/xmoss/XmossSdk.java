package com.abcde.xmoss;

import android.app.Application;

/**
 * Stand-in for the Xmoss outside-ad SDK (com.abcde.xmoss, which no registry serves): the app and
 * product it was started for, and whether ads may be shown outside the app. Only the members the
 * app calls.
 */
public final class XmossSdk {

    private static volatile boolean sOutsideEnabled;
    private static Application sApplication;
    private static String sChannel;
    private static String sProductId;
    private static boolean sLogcatEnabled;
    private static boolean sWriteLogFile;

    private XmossSdk() {
    }

    public static void setOutsideEnabled(boolean enabled) {
        sOutsideEnabled = enabled;
    }

    public static boolean isOutsideEnabled() {
        return sOutsideEnabled;
    }

    public static String getProductId() {
        return sProductId;
    }

    /**
     * The SDK watches the app's activities from here on; it shows nothing of its own in them.
     */
    public static void registerCallbacks(Application application) {
        sApplication = application;
    }

    public static void setLogcatEnabled(boolean enabled) {
        sLogcatEnabled = enabled;
    }

    public static void setWriteLogFile(boolean enabled) {
        sWriteLogFile = enabled;
    }

    public static void init(Application application, String channel, String productId, boolean debug) {
        sApplication = application;
        sChannel = channel;
        sProductId = productId;
    }
}
