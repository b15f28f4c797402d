package com.obraren.sceneadsdk.base.net;

import android.content.Context;

import com.obraren.sceneadsdk.base.services.IModuleSceneAdService;
import com.obraren.sceneadsdk.base.services.ServiceLocator;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.AppKeys;

/**
 * The SDK's server address and the data that its requests carry.
 */
public class NetConfig {

    /**
     * The host of the SDK's services: the app's data server, which the server.host setting names.
     */
    public static String getBaseHost() {
        return AppKeys.NORMAL_DATA_SERVER_ADDRESS;
    }

    /**
     * The host of the SDK's web pages, the same server.
     */
    public static String getHost2() {
        return getBaseHost();
    }

    public static String getUrl(String host, String serviceName, String path) {
        return host + serviceName + path;
    }

    /**
     * A fresh copy of the SDK core's phead, so that a request may add its timestamp and signature.
     */
    public static JSONObject getPheadJson(Context context) {
        IModuleSceneAdService service = ServiceLocator.getService(IModuleSceneAdService.class);
        JSONObject phead = new JSONObject();
        if (service != null) {
            try {
                phead = new JSONObject(service.getRequestHeader().toString());
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return phead;
    }

    /**
     * The request body: the call's parameters under "data".
     */
    public static JSONObject getParamJsonObject(JSONObject json) {
        JSONObject body = new JSONObject();
        try {
            body.put("data", json);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return body;
    }
}
