/*
 * Exposes SceneAdSdk state to other packages through IModuleSceneAdService. Every method except
 * init forwards to a static SceneAdSdk accessor or a BuildConfig constant, so each result reflects
 * the SDK state at call time. init only runs the base service setup.
 */
package com.obraren.sceneadsdk.adcore.core;

import android.app.Application;

import androidx.annotation.Keep;

import com.obraren.sceneadsdk.BuildConfig;
import com.obraren.sceneadsdk.base.common.statistics.IThirdPartyStatistics;
import com.obraren.sceneadsdk.base.services.IModuleSceneAdService;

import org.json.JSONObject;

import unnamed.SceneBaseService;
import unnamed.WxLoginCallback;

/**
 * SceneAdSdk的Service层，用于暴露给其他包使用
 */
@Keep
public class SceneAdModuleService extends SceneBaseService implements IModuleSceneAdService {

    @Override
    public void init(Application application) {
        super.init(application);
    }

    @Override
    public int getSDKVersionCode() {
        // The version code and name are build-time constants of this SDK module, not of the host
        // app.
        return BuildConfig.VERSION_CODE;
    }

    @Override
    public String getSDKVersionName() {
        return BuildConfig.VERSION_NAME;
    }

    @Override
    public JSONObject getRequestHeader() {
        return SceneAdSdk.getRequestHeader();
    }

    @Override
    public String getDeviceId() {
        return SceneAdSdk.getDeviceId(SceneAdSdk.getApplication());
    }

    @Override
    public String getMidInfoDeviceId() {
        // Dereferences getMdidInfo() directly, so an MdidInfo must already be held by SceneAdSdk;
        // getOaId relies on the same.
        return SceneAdSdk.getMdidInfo().getDeviceid();
    }

    @Override
    public String getCurChannel() {
        return SceneAdSdk.getCurChannel();
    }

    @Override
    public boolean hasCsjUroiSdkInit() {
        return SceneAdSdk.hasCsjUroiSdkInit();
    }

    @Override
    public boolean isSceneAdParamEmpty() {
        // Lets callers check before the getters below that dereference getParams() without a null
        // check.
        return SceneAdSdk.getParams() == null;
    }

    @Override
    public int getAppPversionCode() {
        return SceneAdSdk.getParams().getAppPversionCode();
    }

    @Override
    public Class<? extends IThirdPartyStatistics> getThirdPartyStatisticsClass() {
        return SceneAdSdk.getParams().getThirdPartyStatisticsClass();
    }

    @Override
    public String getStartFrom() {
        return SceneAdSdk.getStartFrom();
    }

    @Override
    public String getPrdId() {
        return SceneAdSdk.getPrdid();
    }

    @Override
    public String getOaId() {
        return SceneAdSdk.getMdidInfo().getOaid();
    }

    @Override
    public boolean isUseLocalAndroid() {
        return SceneAdSdk.getParams().isUseLocalAndroid();
    }

    @Override
    public String getActivityChannel() {
        return SceneAdSdk.getActivityChannel();
    }

    @Override
    public boolean isDebug() {
        return SceneAdSdk.isDebug();
    }

    @Override
    public boolean isTest() {
        return SceneAdSdk.isTest();
    }

    @Override
    public boolean isOnlyPreInit() {
        return SceneAdSdk.isOnlyPreInit();
    }

    @Override
    public int getNetMode() {
        return SceneAdSdk.netMode();
    }

    @Override
    public WxLoginCallback getWxLoginCallback() {
        return SceneAdSdk.getWxLoginCallback();
    }
}
