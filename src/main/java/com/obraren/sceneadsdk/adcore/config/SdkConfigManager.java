/*
 * Fetches the SDK configuration from the service host and keeps the last parsed ConfigBean in one
 * shared instance. Each result is passed on to the caller, to an EventBus ConfigEvent and to the
 * lock-screen manager. requestConfig always goes to the network, while requestConfigIfNone reuses
 * the stored bean once one has loaded and never expires it. getCity reads the city from the stored
 * bean and remembers the last non-empty value, so that value survives a later config that lacks
 * one.
 */
package com.obraren.sceneadsdk.adcore.config;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.obraren.sceneadsdk.adcore.config.data.ConfigBean;
import com.obraren.sceneadsdk.base.net.NetConfig;
import com.obraren.sceneadsdk.base.net.NetRequest;
import com.obraren.sceneadsdk.base.net.ResponseCallback;
import com.obraren.sceneadsdk.base.net.ResponseDispatcher;
import com.obraren.sceneadsdk.base.utils.log.LogUtils;
import com.obraren.sceneadsdk.lockscreen.LockerScreenManager;

import org.greenrobot.eventbus.EventBus;

import unnamed.ConfigEvent;

public class SdkConfigManager {

    private static volatile SdkConfigManager sInstance;
    /**
     * Last non-empty city returned by getCity, kept only in memory and null until one has been
     * seen.
     */
    private String cachedCity;
    private Context appContext;
    /**
     * Volatile because it is assigned in the network success callback and read from other threads
     * through getLocalConfigBean and getCity.
     */
    private volatile ConfigBean configBean;

    private SdkConfigManager(Context context) {
        appContext = context.getApplicationContext();
        cachedCity = null;
    }

    public static SdkConfigManager getInstance(Context context) {
        if (sInstance == null) {
            synchronized (SdkConfigManager.class) {
                if (sInstance == null) {
                    sInstance = new SdkConfigManager(context);
                }
            }
        }
        return sInstance;
    }

    public String getCity() {
        String curCity = null;
        if (configBean != null) {
            curCity = configBean.getCurCity();
        }
        // Falls back to the remembered city when the current config has none. If a bean gives "A",
        // it is remembered, and a later bean with an empty city still yields "A"; with neither,
        // the bean's empty or null value is returned.
        if (TextUtils.isEmpty(curCity) && !TextUtils.isEmpty(cachedCity)) {
            curCity = cachedCity;
        }
        if (!TextUtils.isEmpty(curCity)) {
            cachedCity = curCity;
        }
        return curCity;
    }

    public ConfigBean getLocalConfigBean() {
        return configBean;
    }

    public void requestConfig(final ResponseCallback<ConfigBean> callback) {
        String host = NetConfig.getBaseHost();
        final String url = host + "scenead_config_service/api/sdkConfig/";
        NetRequest.requestBuilder(appContext)
                .Url(url)
                .Method(0)
                .Success(o -> {
                    // The parsed bean, even if null, replaces the stored one and is passed to the
                    // callback and the event; only the lock-screen step below is guarded against
                    // null.
                    ConfigBean configBean = JSON.parseObject(o.toString(), ConfigBean.class);
                    SdkConfigManager.this.configBean = configBean;
                    ResponseDispatcher.success(callback, configBean);
                    EventBus.getDefault().post(new ConfigEvent(1, configBean));
                    if (SdkConfigManager.this.configBean != null) {
                        // lockScreenProtect is multiplied by 1000 before being passed on, so a
                        // value of 30 becomes 30000.
                        LockerScreenManager.getInstance(appContext)
                                .setLockScreenProtectInterval(SdkConfigManager.this.configBean.isOpenLockScreen(), SdkConfigManager.this.configBean.getLockScreenProtect() * 1000);
                        LogUtils.logi("yzh","city : " + SdkConfigManager.this.configBean.getCurCity());
                    }
                })
                .Fail(error -> {
                    // A failed request leaves any previously stored bean in place.
                    ResponseDispatcher.error(callback, error.getMessage());
                })
                .build().request();
    }


    public void requestConfigIfNone(final ResponseCallback<ConfigBean> callback) {
        // Once any config has loaded, this returns it without a network call, however old it is.
        if (configBean != null) {
            ResponseDispatcher.success(callback, configBean);
            return;
        }
        requestConfig(callback);
    }


}
