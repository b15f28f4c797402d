package com.obraren.sceneadsdk.kuaishoucore;

import android.content.Context;
import android.text.TextUtils;

import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.SdkConfig;
import com.obraren.sceneadsdk.adcore.ad.source.AdSource;
import com.obraren.sceneadsdk.adcore.core.SceneAdParams;
import com.obraren.sceneadsdk.base.utils.log.LogUtils;

import java.util.List;

/**
 * 快手sdk的初始化: the explicit app id wins, else the first key registered for "KuaiShou".
 */
public class KuaiShouSource extends AdSource {

    @Override
    public String getSourceType() {
        return "KuaiShou";
    }

    @Override
    public void init(Context context, SceneAdParams params) {
        String appId = params.getKuaiShouAppId();
        if (TextUtils.isEmpty(appId)) {
            List<String> ids = params.getKeysByAdSource("KuaiShou");
            if (ids != null && ids.size() > 0) {
                appId = ids.get(0);
            }
        }
        SdkConfig config = new SdkConfig.Builder()
                .appId(appId)
                .appName(params.getAppName())
                .showNotification(true)
                .debug(params.isDebug())
                .build();
        if (KsAdSDK.init(context, config)) {
            initSucceed();
        } else {
            LogUtils.loge(null, "快手sdk 初始化失败，appid 为空");
        }
    }
}
