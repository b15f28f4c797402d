package com.obraren.sceneadsdk.csjcore;

import android.app.Activity;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;
import com.obraren.sceneadsdk.adcore.ad.data.PositionConfigBean;
import com.obraren.sceneadsdk.adcore.ad.loader.AdLoader;
import com.obraren.sceneadsdk.adcore.ad.source.AdSource;
import com.obraren.sceneadsdk.adcore.core.AdWorkerParams;
import com.obraren.sceneadsdk.adcore.core.IAdListener;

/**
 * A CSJ rewarded (or full-screen) video: CSJ shows it in its own page, and its events reach the
 * caller's listener.
 */
public class CsjRewardVideoLoader extends AdLoader {

    private TTRewardVideoAd rewardVideoAd;

    public CsjRewardVideoLoader(Activity activity, AdSource source, PositionConfigBean.PositionConfigItem configItem,
                                IAdListener listener, AdWorkerParams params, String sceneAdId) {
        super(activity, source, configItem, listener, params, sceneAdId);
    }

    @Override
    protected boolean isVideo() {
        return true;
    }

    @Override
    protected void loadAfterInit() {
        AdSlot slot = new AdSlot.Builder().setCodeId(positionId).build();
        TTAdSdk.getAdManager().createAdNative(application).loadRewardVideoAd(slot, new TTAdNative.RewardVideoAdListener() {
            @Override
            public void onError(int code, String message) {
                loadFailStat(code + "-" + message);
                loadNext();
            }

            @Override
            public void onRewardVideoAdLoad(TTRewardVideoAd ad) {
                rewardVideoAd = ad;
                ad.setRewardAdInteractionListener(new TTRewardVideoAd.RewardAdInteractionListener() {
                    @Override
                    public void onAdShow() {
                        adListener.onAdShowed();
                    }

                    @Override
                    public void onAdVideoBarClick() {
                        adListener.onAdClicked();
                    }

                    @Override
                    public void onAdClose() {
                        adListener.onAdClosed();
                    }

                    @Override
                    public void onVideoComplete() {
                        adListener.onVideoFinish();
                    }

                    @Override
                    public void onVideoError() {
                        adListener.onAdShowFailed();
                    }

                    @Override
                    public void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName) {
                        if (rewardVerify) {
                            adListener.onRewardFinish();
                        }
                    }

                    @Override
                    public void onSkippedVideo() {
                        adListener.onSkippedVideo();
                    }
                });
                adListener.onAdLoaded();
            }
        });
    }

    @Override
    protected void doShow() {
        if (rewardVideoAd != null && activity != null) {
            rewardVideoAd.showRewardVideoAd(activity);
        } else {
            showNext();
        }
    }
}
