package com.obraren.sceneadsdk.adcore.core;

/**
 * What happens to an ad that an AdWorker loads and shows.
 */
public interface IAdListener {

    void onAdLoaded();

    void onAdFailed(String message);

    void onAdClicked();

    void onAdShowed();

    void onAdShowFailed();

    void onAdClosed();

    void onRewardFinish();

    void onVideoFinish();

    void onSkippedVideo();

    void onStimulateSuccess();
}
