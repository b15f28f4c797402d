package com.xunmeng.pap.action;

import android.content.Context;

/**
 * Stand-in for Pinduoduo's ad attribution SDK (PAP), which no registry serves: init only records
 * the app and its keys; no attribution is reported.
 */
public final class PAPAction {

    private static String sAppId;

    private PAPAction() {
    }

    public static void init(Context context, String appId, String secretKey, boolean debug) {
        sAppId = appId;
    }
}
