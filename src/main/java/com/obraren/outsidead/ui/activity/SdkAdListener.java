package com.obraren.outsidead.ui.activity;

import com.blankj.utilcode.util.LogUtils;
import com.obraren.sceneadsdk.adcore.ad.listener.AdListener;
import com.obraren.sceneadsdk.adcore.core.AdWorker;

/**
 * An outside ad that the ad SDK draws into the dialog: shown once loaded, with the close button
 * held back for the countdown; the dialog closes when the ad fails or is closed.
 */
class SdkAdListener extends AdListener {

    private final OutsideAdDialogActivity mActivity;
    private final AdWorker mAdWorker;
    private final String mPosId;

    SdkAdListener(OutsideAdDialogActivity activity, AdWorker adWorker, String posId) {
        mActivity = activity;
        mAdWorker = adWorker;
        mPosId = posId;
    }

    @Override
    public void onAdLoaded() {
        LogUtils.d("OutsideAd", "ad loaded at " + mPosId);
        mAdWorker.show();
        mActivity.mCountDownTimer.start();
    }

    @Override
    public void onAdFailed(String message) {
        mActivity.finishActivity();
    }

    @Override
    public void onAdShowFailed() {
        mActivity.finishActivity();
    }

    @Override
    public void onAdClosed() {
        mActivity.finishActivity();
    }
}
