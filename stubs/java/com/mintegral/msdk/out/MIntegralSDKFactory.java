package com.mintegral.msdk.out;

import com.mintegral.msdk.MIntegralSDK;

/**
 * Stand-in for Mintegral's ad SDK, which no registry serves: only the members the app calls.
 */
public final class MIntegralSDKFactory {

    private static final MIntegralSDK SDK = new MIntegralSDK();

    private MIntegralSDKFactory() {
    }

    /** The process-wide SDK instance. */
    public static MIntegralSDK getMIntegralSDK() {
        return SDK;
    }
}
