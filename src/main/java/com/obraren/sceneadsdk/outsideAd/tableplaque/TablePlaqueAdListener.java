package com.obraren.sceneadsdk.outsideAd.tableplaque;

import com.obraren.sceneadsdk.adcore.ad.listener.AdListener;

/**
 * Shows the desktop interstitial once it has loaded, and closes its page when the ad fails or is
 * closed.
 */
class TablePlaqueAdListener extends AdListener {

    private final OutsideAdTablePlaqueActivity activity;

    TablePlaqueAdListener(OutsideAdTablePlaqueActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAdLoaded() {
        if (activity.mAdWorker != null) {
            activity.mAdWorker.show();
        }
    }

    @Override
    public void onAdFailed(String message) {
        activity.finish();
    }

    @Override
    public void onAdShowFailed() {
        activity.finish();
    }

    @Override
    public void onAdClosed() {
        activity.finish();
    }
}
