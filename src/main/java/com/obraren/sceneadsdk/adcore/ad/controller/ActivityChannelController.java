package com.obraren.sceneadsdk.adcore.ad.controller;

import android.content.Context;

import com.obraren.sceneadsdk.base.net.BaseNetService;
import com.obraren.sceneadsdk.base.net.ServiceNames;
import com.obraren.sceneadsdk.base.utils.log.LogUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Tells the server the user's activity channel.
 */
public class ActivityChannelController extends BaseNetService {

    private static volatile ActivityChannelController instance;

    private ActivityChannelController(Context context) {
        super(context);
    }

    public static ActivityChannelController getInstance(Context context) {
        if (instance == null) {
            synchronized (ActivityChannelController.class) {
                if (instance == null) {
                    instance = new ActivityChannelController(context);
                }
            }
        }
        return instance;
    }

    @Override
    protected String getServiceName() {
        return ServiceNames.COMMERCE_ATTRIBUTION_SERVICE;
    }

    public void updateUserActivityChannel(String channel) {
        JSONObject param = new JSONObject();
        try {
            param.put("activityChannel", channel);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        newRequestBuilder()
                .Url(buildServicePath("/api/activityChannel/update"))
                .Json(param)
                .Success(response -> LogUtils.logi(null, "activity channel updated: " + channel))
                .Fail(error -> LogUtils.loge(null, "activity channel update failed: " + error.getMessage()))
                .build()
                .request();
    }
}
