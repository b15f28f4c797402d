/*
 * Builds an ad loader only for the "mobvista" source type, matched case-insensitively. Other
 * source types return null after an error log. Matching requests are handed to
 * MobvistaLoaderFactory, and the log records whether a loader came back. A null result therefore
 * means either a foreign source or an ad type the factory does not build.
 */
package com.obraren.sceneadsdk.mobvistacore;

import android.app.Activity;

import androidx.annotation.Keep;

import com.obraren.sceneadsdk.adcore.ad.data.PositionConfigBean;
import com.obraren.sceneadsdk.adcore.ad.loader.AdLoader;
import com.obraren.sceneadsdk.adcore.ad.loader.IAdComponentLoaderGenerator;
import com.obraren.sceneadsdk.adcore.ad.source.AdSource;
import com.obraren.sceneadsdk.adcore.core.AdWorkerParams;
import com.obraren.sceneadsdk.adcore.core.IAdListener;
import com.obraren.sceneadsdk.base.utils.log.LogUtils;

import unnamed.MobvistaLoaderFactory;

/**
 * Keep stops code shrinking from removing or renaming this class.
 */
@Keep
public class mobvistaAdLoaderGenerator implements IAdComponentLoaderGenerator {

    @Override
    public AdLoader createLoader(Activity activity, AdSource adSource, PositionConfigBean.PositionConfigItem positionConfigItem, IAdListener listener, AdWorkerParams adWorkerParams, String sceneAdId) {
        // A null source becomes "", which then fails the type check; a null config only changes
        // the logged adType to -1.
        String sourceType = adSource != null ? adSource.getSourceType() : "";
        int adType = positionConfigItem != null ? positionConfigItem.getAdType() : -1;
        String logTag = "xmscenesdk_" + sceneAdId;
        LogUtils.logi(logTag, "start create mobvistacore Loader source :" + sourceType + ", adType : " + adType);

        if (!sourceType.equalsIgnoreCase("mobvista")) {
            LogUtils.loge(logTag, "sourceType : " + sourceType + " is not mobvistacore, return");
            return null;
        }

        AdLoader adLoader = MobvistaLoaderFactory.createLoader(activity, adSource, positionConfigItem, listener, adWorkerParams, sceneAdId);

        if (adLoader != null) {
            LogUtils.logi(logTag, "mobvistacore loader create success :" + adLoader.getClass().getSimpleName());
        } else {
            // A null from the factory is reported as an unsupported ad type.
            LogUtils.logw(logTag, "mobvistacore loader create failed, adType :" + adType + " is not support in this version");
        }
        return adLoader;
    }
}
