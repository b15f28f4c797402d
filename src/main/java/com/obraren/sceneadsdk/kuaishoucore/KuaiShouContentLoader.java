package com.obraren.sceneadsdk.kuaishoucore;

import android.app.Activity;

import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsScene;
import com.obraren.sceneadsdk.adcore.ad.data.PositionConfigBean;
import com.obraren.sceneadsdk.adcore.ad.listener.SimpleAdListener;
import com.obraren.sceneadsdk.adcore.ad.loader.AdLoader;
import com.obraren.sceneadsdk.adcore.ad.source.AdSource;
import com.obraren.sceneadsdk.adcore.core.AdWorkerParams;
import com.obraren.sceneadsdk.adcore.core.IAdListener;

import unnamed.NativeContentAd;

/**
 * A Kuaishou content page (the short-video feed) for the position's Kuaishou position id, handed
 * to the caller's SimpleAdListener.onContentLoaded; the caller shows its fragment.
 */
public class KuaiShouContentLoader extends AdLoader {

    public KuaiShouContentLoader(Activity activity, AdSource source, PositionConfigBean.PositionConfigItem configItem,
                                 IAdListener listener, AdWorkerParams params, String sceneAdId) {
        super(activity, source, configItem, listener, params, sceneAdId);
    }

    @Override
    protected void loadAfterInit() {
        long posId;
        try {
            posId = Long.parseLong(positionId);
        } catch (NumberFormatException e) {
            loadFailStat("KuaiShou position id is not a number: " + positionId);
            loadNext();
            return;
        }
        NativeContentAd ad = new NativeContentAd(KsAdSDK.getLoadManager().loadContentPage(new KsScene.Builder(posId).build()));
        adListener.onAdLoaded();
        IAdListener listener = getSourceListener();
        if (listener instanceof SimpleAdListener) {
            ((SimpleAdListener) listener).onContentLoaded(ad);
        }
    }

    @Override
    protected void doShow() {
    }
}
