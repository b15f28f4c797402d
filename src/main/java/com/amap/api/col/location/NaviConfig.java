/*
 * Holds a process-wide SDK version label and an on/off switch, both as mutable statics.
 */
package com.amap.api.col.location;

public final class NaviConfig {
    public static String sdkVersion = "AMapSDK_NAVI_v7_2_0";

    public static boolean enabled = false;
}
