package com.obraren.sceneadsdk.adcore.ad.loader;

import android.app.Activity;

import com.obraren.sceneadsdk.adcore.ad.adsources.zhike_ad.data.AdPlanDto;
import com.obraren.sceneadsdk.adcore.ad.data.PositionConfigBean;
import com.obraren.sceneadsdk.adcore.ad.data.result.PlanNativeAd;
import com.obraren.sceneadsdk.adcore.ad.source.AdSource;
import com.obraren.sceneadsdk.adcore.core.AdWorkerParams;
import com.obraren.sceneadsdk.adcore.core.IAdListener;

import unnamed.AdLoader2;
import unnamed.SplashAdLoadCallback;
import unnamed.ZhiKeNativeAd;

/**
 * A plan ad (commonad) for an ad position: the plan that the position's ad id names, fetched
 * through AdLoader2 and shown through the SDK's renders. A failed fetch moves the position on to
 * its next source.
 */
public class CommonAdLoader extends AdLoader {

    public CommonAdLoader(Activity activity, AdSource source, PositionConfigBean.PositionConfigItem configItem,
                          IAdListener listener, AdWorkerParams params, String sceneAdId) {
        super(activity, source, configItem, listener, params, sceneAdId);
    }

    @Override
    protected void loadAfterInit() {
        AdLoader2.getInstance(application).startload(mSceneAdRequest, positionId, null, new SplashAdLoadCallback<ZhiKeNativeAd>() {
            @Override
            public void onLoad(ZhiKeNativeAd ad, AdPlanDto plan) {
                nativeAdData = new PlanNativeAd(plan, adListener);
                adListener.onAdLoaded();
            }

            @Override
            public void onError(String message) {
                loadNext();
            }
        });
    }

    @Override
    protected void doShow() {
        renderNativeView();
    }
}
