package com.obraren.sceneadsdk.base.sdk;

import android.content.Context;

import com.obraren.sceneadsdk.BuildConfig;
import com.obraren.sceneadsdk.adcore.ad.source.AdSource;
import com.obraren.sceneadsdk.adcore.core.SceneAdParams;
import com.obraren.sceneadsdk.adcore.core.SceneAdSdk;
import com.obraren.sceneadsdk.adcore.core.SourceManager;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The SDK's state as JSON, for web pages and the debug page: its version, whether it is
 * initialised, the app's product and channel, and the ad networks that are ready.
 */
public class SdkStatusHelper {

    public static String getCommonStatusJson(Context context) {
        JSONObject status = new JSONObject();
        try {
            status.put("sdkVersionCode", BuildConfig.VERSION_CODE);
            status.put("sdkVersionName", BuildConfig.VERSION_NAME);
            status.put("hasInit", SceneAdSdk.hasSdkInit());
            SceneAdParams params = SceneAdSdk.getParams();
            if (params != null) {
                status.put("prdid", params.getPrdid());
                status.put("channel", SceneAdSdk.getCurChannel());
                status.put("isDebug", params.isDebug());
            }
            if (SceneAdSdk.hasSdkInit()) {
                JSONArray sources = new JSONArray();
                for (AdSource source : SourceManager.getInstance().getAdSourceList()) {
                    sources.put(source.getSourceType() + (source.isReady() ? "" : " (not ready)"));
                }
                status.put("adSources", sources);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return status.toString();
    }
}
