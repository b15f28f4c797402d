package com.obraren.sceneadsdk.base.services;

import com.obraren.sceneadsdk.base.common.statistics.IThirdPartyStatistics;

import org.json.JSONObject;

import unnamed.WxLoginCallback;

/**
 * What the SDK core tells its base layer.
 */
public interface IModuleSceneAdService {

    int getSDKVersionCode();

    String getSDKVersionName();

    /**
     * The phead that every SDK request carries.
     */
    JSONObject getRequestHeader();

    String getDeviceId();

    String getMidInfoDeviceId();

    String getCurChannel();

    boolean hasCsjUroiSdkInit();

    boolean isSceneAdParamEmpty();

    int getAppPversionCode();

    Class<? extends IThirdPartyStatistics> getThirdPartyStatisticsClass();

    String getStartFrom();

    String getPrdId();

    String getOaId();

    boolean isUseLocalAndroid();

    String getActivityChannel();

    boolean isDebug();

    boolean isTest();

    boolean isOnlyPreInit();

    int getNetMode();

    WxLoginCallback getWxLoginCallback();
}
