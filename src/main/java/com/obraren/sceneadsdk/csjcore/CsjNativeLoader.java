package com.obraren.sceneadsdk.csjcore;

import android.app.Activity;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTFeedAd;
import com.obraren.sceneadsdk.adcore.ad.data.PositionConfigBean;
import com.obraren.sceneadsdk.adcore.ad.data.result.CsjNativeAd;
import com.obraren.sceneadsdk.adcore.ad.loader.AdLoader;
import com.obraren.sceneadsdk.adcore.ad.source.AdSource;
import com.obraren.sceneadsdk.adcore.core.AdWorkerParams;
import com.obraren.sceneadsdk.adcore.core.IAdListener;

import java.util.List;

/**
 * A CSJ native (feed) ad, shown through the SDK's own renders: in the caller's container for feed
 * and banner types, or as the SDK's interaction dialog.
 */
public class CsjNativeLoader extends AdLoader {

    private final boolean interaction;

    public CsjNativeLoader(Activity activity, AdSource source, PositionConfigBean.PositionConfigItem configItem,
                           IAdListener listener, AdWorkerParams params, String sceneAdId, boolean interaction) {
        super(activity, source, configItem, listener, params, sceneAdId);
        this.interaction = interaction;
    }

    @Override
    protected void loadAfterInit() {
        AdSlot slot = new AdSlot.Builder().setCodeId(positionId).setAdCount(1).build();
        TTAdSdk.getAdManager().createAdNative(application).loadFeedAd(slot, new TTAdNative.FeedAdListener() {
            @Override
            public void onError(int code, String message) {
                loadFailStat(code + "-" + message);
                loadNext();
            }

            @Override
            public void onFeedAdLoad(List<TTFeedAd> ads) {
                if (ads == null || ads.isEmpty()) {
                    loadFailStat("no feed ad");
                    loadNext();
                    return;
                }
                nativeAdData = new CsjNativeAd(ads.get(0), adListener, CsjNativeLoader.this);
                if (adListener != null) {
                    adListener.onAdLoaded();
                }
            }
        });
    }

    @Override
    protected void doShow() {
        if (interaction) {
            renderNativeInteraction();
        } else {
            renderNativeView();
        }
    }
}
