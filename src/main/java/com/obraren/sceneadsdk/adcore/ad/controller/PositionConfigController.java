package com.obraren.sceneadsdk.adcore.ad.controller;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.android.volley.Request;
import com.obraren.sceneadsdk.adcore.ad.data.PositionConfigBean;
import com.obraren.sceneadsdk.adcore.ad.listener.ConfigListener;
import com.obraren.sceneadsdk.base.net.BaseNetService;
import com.obraren.sceneadsdk.base.net.ServiceNames;

/**
 * Fetches an ad position's config from the server: the networks to load it from, in order, with
 * their ids, types and styles.
 */
public class PositionConfigController extends BaseNetService {

    private static volatile PositionConfigController instance;

    private PositionConfigController(Context context) {
        super(context);
    }

    public static PositionConfigController getInstance(Context context) {
        if (instance == null) {
            synchronized (PositionConfigController.class) {
                if (instance == null) {
                    instance = new PositionConfigController(context);
                }
            }
        }
        return instance;
    }

    @Override
    protected String getServiceName() {
        return ServiceNames.CONFIG_SERVICE;
    }

    public void fetchPositionConfig(String position, ConfigListener listener) {
        newRequestBuilder()
                .Url(buildServicePath("/api/ad/position/" + position))
                .Method(Request.Method.GET)
                .Success(response -> listener.onGetConfigSuccess(
                        JSON.parseObject(response.toString(), PositionConfigBean.class)))
                .Fail(error -> listener.onGetConfigFail(error.getMessage()))
                .build()
                .request();
    }
}
