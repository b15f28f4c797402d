package com.abcde.xmoss;

/**
 * Stand-in for the Xmoss outside-ad SDK (com.abcde.xmoss, which no registry serves): whether ads
 * may be shown outside the app. Only the members the app calls.
 */
public final class XmossSdk {

    private static volatile boolean sOutsideEnabled;

    private XmossSdk() {
    }

    public static void setOutsideEnabled(boolean enabled) {
        sOutsideEnabled = enabled;
    }

    public static boolean isOutsideEnabled() {
        return sOutsideEnabled;
    }
}
