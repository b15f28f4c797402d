package com.obraren.sceneadsdk.kuaishoucore;

import android.app.Activity;

import com.obraren.sceneadsdk.adcore.ad.data.PositionConfigBean;
import com.obraren.sceneadsdk.adcore.ad.loader.AdLoader;
import com.obraren.sceneadsdk.adcore.ad.loader.IAdComponentLoaderGenerator;
import com.obraren.sceneadsdk.adcore.ad.source.AdSource;
import com.obraren.sceneadsdk.adcore.core.AdWorkerParams;
import com.obraren.sceneadsdk.adcore.core.IAdListener;

/**
 * 快手loader的生成器: only the content page (ad type 6) is loaded in this version.
 */
public class KuaiShouAdLoaderGenerator implements IAdComponentLoaderGenerator {

    @Override
    public AdLoader createLoader(Activity activity, AdSource source, PositionConfigBean.PositionConfigItem positionConfigItem, IAdListener adListener, AdWorkerParams adWorkerParams, String positionId) {
        if (source == null || !"KuaiShou".equalsIgnoreCase(source.getSourceType())
                || positionConfigItem == null || positionConfigItem.getAdType() != 6) {
            return null;
        }
        return new KuaiShouContentLoader(activity, source, positionConfigItem, adListener, adWorkerParams, positionId);
    }
}
