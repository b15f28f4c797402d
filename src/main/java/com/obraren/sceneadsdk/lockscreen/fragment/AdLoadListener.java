package com.obraren.sceneadsdk.lockscreen.fragment;

import com.obraren.sceneadsdk.adcore.ad.listener.AdListener;

/**
 * Shows the lock screen's full-screen ad once it has loaded, and closes the lock screen when the
 * ad fails or is closed.
 */
class AdLoadListener extends AdListener {

    private final OpenLockScreenAdFragment fragment;

    AdLoadListener(OpenLockScreenAdFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onAdLoaded() {
        if (fragment.adWorker != null) {
            fragment.adWorker.show();
        }
    }

    @Override
    public void onAdFailed(String message) {
        fragment.finishActivity();
    }

    @Override
    public void onAdShowFailed() {
        fragment.finishActivity();
    }

    @Override
    public void onAdClosed() {
        fragment.finishActivity();
    }
}
