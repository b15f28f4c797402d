/*
 * Adds plugin-tagged logging and a plugin-error statistic upload to the base loader, and replaces
 * the load-failure handling with an error log.
 */
package com.obraren.sceneadsdk.adcore.ad.loader;

import android.app.Activity;

import com.obraren.sceneadsdk.adcore.ad.data.PositionConfigBean;
import com.obraren.sceneadsdk.adcore.ad.source.AdSource;
import com.obraren.sceneadsdk.adcore.core.AdWorkerParams;
import com.obraren.sceneadsdk.adcore.core.IAdListener;
import com.obraren.sceneadsdk.base.utils.log.LogUtils;

import unnamed.PluginStatisticsUtils;

/**
 * 广告插件为空时，广告加载类
 */
public class EmptyComponentLoader extends EmptyBaseLoader{

    protected EmptyComponentLoader(Activity activity, AdSource source, PositionConfigBean.PositionConfigItem positionConfigItem, IAdListener listener, AdWorkerParams adWorkerParams, String sceneCode) {
        super(activity, source, positionConfigItem, listener, adWorkerParams, sceneCode);
        LogUtils.logi("pluginlog"," EmptyComponentLoader constructor "+sourceType);
    }

    @Override
    public void loadAfterInit() {
        // The base step runs first, so loadNext is called before the plugin error statistic is
        // uploaded.
        super.loadAfterInit();
        LogUtils.logi("pluginlog"," EmptyComponentLoader loadAfterInit "+sourceType);
        String message = "adSource : " + sourceType + ", adPlatform : " + adPlatform + ", EmptyComponentLoader";
        // The message repeats the source type and platform so the upload identifies which plugin
        // was missing.
        PluginStatisticsUtils.uploadLoadPluginAdErrorStatistics(activity, message);
    }


    @Override
    protected void onLoadAdFailed(String message) {
        LogUtils.loge(AD_LOG_TAG, EmptyComponentLoader.class.getSimpleName() + " sceneAdId: " + sceneAdId
                + ", positionId: " + positionId + ",调用第三方接口失败：请检查是否添加相应广告模块的依赖 : " + sourceType);
    }
}
