package com.bytedance.uroi.sdk.stats.sdk.ad.enums;

/**
 * Stand-in for ByteDance's UROI stats SDK, which no registry serves: only the members the app
 * calls. Holds the enums of the ad statistics.
 */
public final class UROIAdEnum {

    private UROIAdEnum() {
    }

    /** What happened to an ad. */
    public enum Operate {
        ad_request,
        ad_fill,
        ad_show,
        ad_click
    }
}
