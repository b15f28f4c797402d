/*
 * Builds the ad loader for the CSJ source. It first checks that the given source reports type
 * "CSJ", then passes every argument to CsjLoaderFactory. It returns null when the source is not
 * CSJ or when the factory has no loader for the ad type. Progress is logged under a tag built from
 * the position id.
 */
package com.obraren.sceneadsdk.csjcore;

import android.app.Activity;

import com.obraren.sceneadsdk.adcore.ad.data.PositionConfigBean;
import com.obraren.sceneadsdk.adcore.ad.loader.AdLoader;
import com.obraren.sceneadsdk.adcore.ad.loader.IAdComponentLoaderGenerator;
import com.obraren.sceneadsdk.adcore.ad.source.AdSource;
import com.obraren.sceneadsdk.adcore.core.AdWorkerParams;
import com.obraren.sceneadsdk.adcore.core.IAdListener;
import com.obraren.sceneadsdk.base.utils.log.LogUtils;

import unnamed.CsjLoaderFactory;

/**
 * <p>
 * 穿山甲loader的生成器
 */

public class CSJAdLoaderGenerator implements IAdComponentLoaderGenerator {

    private static final String TAG = "xmscenesdk";

    @Override
    public AdLoader createLoader(Activity context, AdSource source, PositionConfigBean.PositionConfigItem positionConfigItem, IAdListener adListener, AdWorkerParams adWorkerParams, String positionId) {
        // A null source gives an empty name, so the check below fails and null is returned. A null
        // config item gives adType -1, which is used only in log text.
        String sourceName = (source != null ? source.getSourceType() : "");
        int adType = positionConfigItem != null ? positionConfigItem.getAdType() : -1;
        // Example: positionId "1024" gives the log tag "xmscenesdk_1024".
        String realId = TAG + "_" + positionId;
        LogUtils.logi(realId, "start create CSJ Loader source :" + sourceName + ", adType : " + adType);
        // The match ignores case, so a source reporting "csj" also passes.
        if (!sourceName.equalsIgnoreCase("CSJ")) {
            LogUtils.loge(realId, "sourceType : " + sourceName + " is not CSJ, return");
            return null;
        }
        AdLoader loader = CsjLoaderFactory.createLoader(context, source, positionConfigItem, adListener, adWorkerParams, positionId);
        if (loader != null) {
            LogUtils.logi(realId, "CSJ loader create success :" + loader.getClass().getSimpleName());
        } else {
            // A null from the factory is passed back to the caller unchanged.
            LogUtils.logw(realId, "CSJ loader create failed, adType :" +  adType + " is not support in this version");
        }
        return loader;
    }
}
