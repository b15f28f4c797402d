package com.obraren.wallpaper.view;

import com.obraren.sceneadsdk.adcore.ad.listener.AdListener;
import com.obraren.sceneadsdk.adcore.core.AdWorker;

/**
 * Puts the loaded ad into lock-screen style 3's ad card, in the ad style the server asked for.
 */
class AdFlowListener extends AdListener {

    private final LockScreenViewStyle3 mView;
    private final AdWorker mAdWorker;
    private final int mAdStyle;

    AdFlowListener(LockScreenViewStyle3 view, AdWorker adWorker, int adStyle) {
        mView = view;
        mAdWorker = adWorker;
        mAdStyle = adStyle;
    }

    @Override
    public void onAdLoaded() {
        mView.addNativeAd(mAdStyle, mAdWorker.getNativeADData());
    }
}
