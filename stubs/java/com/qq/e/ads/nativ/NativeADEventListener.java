package com.qq.e.ads.nativ;

import com.qq.e.comm.util.AdError;

/**
 * Stand-in for GDT's (Tencent ads) SDK, which no registry serves: only the members the app calls.
 * Events of a bound native ad.
 */
public interface NativeADEventListener {

    /** The ad's container was shown. */
    void onADExposed();

    /** One of the ad's clickable views was clicked. */
    void onADClicked();

    /** The ad could not be shown or handled. */
    void onADError(AdError error);

    /** The ad's status (e.g. an app download) changed. */
    void onADStatusChanged();
}
