/*
 * Lets the loading chain pass over an ad source with no working plugin. It records a load-fail
 * statistic naming the ad type, source type and platform, then hands loading on with loadNext.
 * Showing is passed to showNext in the same way.
 */
package com.obraren.sceneadsdk.adcore.ad.loader;

import android.app.Activity;

import com.obraren.sceneadsdk.adcore.ad.data.PositionConfigBean;
import com.obraren.sceneadsdk.adcore.ad.source.AdSource;
import com.obraren.sceneadsdk.adcore.core.AdWorkerParams;
import com.obraren.sceneadsdk.adcore.core.IAdListener;
import com.obraren.sceneadsdk.base.utils.log.LogUtils;

/**
 * 广告插件为空时，广告加载基类
 */
public class EmptyBaseLoader extends AdLoader {

    protected String sourceType;
    protected String adPlatform;

    protected EmptyBaseLoader(Activity activity, AdSource source, PositionConfigBean.PositionConfigItem positionConfigItem,
                              IAdListener listener, AdWorkerParams adWorkerParams, String sceneCode) {
        super(activity, source, positionConfigItem, listener, adWorkerParams, sceneCode);

        // A null source leaves sourceType empty; positionConfigItem is dereferenced unchecked, so
        // it must not be null.
        sourceType = source != null ? source.getSourceType() : "";
        adPlatform = positionConfigItem.getAdPlatform();
    }

    @Override
    protected void doShow() {
        showNext();
    }

    @Override
    public void loadAfterInit() {
        LogUtils.logi(null, "空广告开始加载 adType: " + adType);
        loadFailStat("空广告开始加载 adType: " + adType + " adSource : " + sourceType + ", adPlatform : " + adPlatform + ", EmptyComponentLoader");
        loadNext();
    }
}
