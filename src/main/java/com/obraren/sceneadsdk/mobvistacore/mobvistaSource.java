/*
 * Registers the "mobvista" ad source and starts the MIntegral SDK with an app id and key. The id
 * and key come from the dedicated params fields or, if either is empty, from the keys listed for
 * this source. initSucceed is called only when both values end up non-empty; otherwise an error is
 * logged.
 */
package com.obraren.sceneadsdk.mobvistacore;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.Keep;

import com.mintegral.msdk.MIntegralSDK;
import com.mintegral.msdk.out.MIntegralSDKFactory;
import com.obraren.sceneadsdk.adcore.ad.source.AdSource;
import com.obraren.sceneadsdk.adcore.core.SceneAdParams;
import com.obraren.sceneadsdk.base.utils.log.LogUtils;

import java.util.List;
import java.util.Map;

@Keep
public class mobvistaSource extends AdSource {

    @Override
    public String getSourceType() {
        return "mobvista";
    }

    @Override
    public void init(Context context, SceneAdParams params) {
        String mobvistaAppId = params.getMobvistaAppId();
        String mobvistaAppKey = params.getMobvistaAppKey();
        if (TextUtils.isEmpty(mobvistaAppId) || TextUtils.isEmpty(mobvistaAppKey)) {
            List<String> ids = params.getKeysByAdSource("mobvista");
            // Needs at least two entries, index 0 as id and 1 as key; both are replaced even if
            // only one field was empty.
            if (ids != null && ids.size() > 1) {
                mobvistaAppId = ids.get(0);
                mobvistaAppKey = ids.get(1);
            }
        }

        if (!TextUtils.isEmpty(mobvistaAppId) && !TextUtils.isEmpty(mobvistaAppKey)) {
            LogUtils.logi(null, "id : " + mobvistaAppId);
            MIntegralSDK sdk = MIntegralSDKFactory.getMIntegralSDK();
            Map<String, String> map = sdk.getMTGConfigurationMap(mobvistaAppId,mobvistaAppKey);
            sdk.init(map, context);
            this.initSucceed();
        } else {
            LogUtils.loge(null, "Mobvista插件sdk 初始化失败，appId 或 appKey 为空");
        }
    }

    @Override
    public boolean isVideoAd(int adType) {
        // Only ad type 1 counts as video.
        return adType == 1;
    }


    @Override
    public boolean canCache(int adType) {
        // Every ad type may be cached.
        return true;
    }

}
