package com.obraren.sceneadsdk.csjcore;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTSplashAd;
import com.obraren.sceneadsdk.adcore.ad.data.PositionConfigBean;
import com.obraren.sceneadsdk.adcore.ad.loader.AdLoader;
import com.obraren.sceneadsdk.adcore.ad.source.AdSource;
import com.obraren.sceneadsdk.adcore.core.AdWorkerParams;
import com.obraren.sceneadsdk.adcore.core.IAdListener;

/**
 * A CSJ splash ad, shown in the caller's container; skipped or over, it closes.
 */
public class CsjSplashLoader extends AdLoader {

    private TTSplashAd splashAd;

    public CsjSplashLoader(Activity activity, AdSource source, PositionConfigBean.PositionConfigItem configItem,
                           IAdListener listener, AdWorkerParams params, String sceneAdId) {
        super(activity, source, configItem, listener, params, sceneAdId);
    }

    @Override
    protected void loadAfterInit() {
        AdSlot slot = new AdSlot.Builder().setCodeId(positionId).build();
        TTAdSdk.getAdManager().createAdNative(application).loadSplashAd(slot, new TTAdNative.SplashAdListener() {
            @Override
            public void onError(int code, String message) {
                loadFailStat(code + "-" + message);
                loadNext();
            }

            @Override
            public void onSplashAdLoad(TTSplashAd ad) {
                splashAd = ad;
                ad.setSplashInteractionListener(new TTSplashAd.AdInteractionListener() {
                    @Override
                    public void onAdClicked(View view, int type) {
                        adListener.onAdClicked();
                    }

                    @Override
                    public void onAdShow(View view, int type) {
                        adListener.onAdShowed();
                    }

                    @Override
                    public void onAdSkip() {
                        adListener.onAdClosed();
                    }

                    @Override
                    public void onAdTimeOver() {
                        adListener.onAdClosed();
                    }
                });
                adListener.onAdLoaded();
            }
        });
    }

    @Override
    protected void doShow() {
        ViewGroup container = params != null ? params.getBannerContainer() : null;
        if (splashAd != null && container != null) {
            container.addView(splashAd.getSplashView());
        } else {
            showNext();
        }
    }
}
