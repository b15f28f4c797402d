/*
 * Reads the VERSION_CODE and VERSION_NAME constants from each ad source module's BuildConfig class
 * by reflection, so modules that are not on the classpath are simply not found. MAP ties a source
 * type string to that class name. reflectVersionInfoByAdSource resolves one entry, and
 * printAllAdSdkVersion walks every key.
 */
package com.obraren.sceneadsdk.adcore.ad.loader;

import android.text.TextUtils;

import com.obraren.sceneadsdk.base.utils.log.LogUtils;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Map;

public class SdkVersionReader {

    public static final String VC = "VERSION_CODE";
    public static final String VN = "VERSION_NAME";

    /**
     * tuia2 and TuiaFox point at the same BuildConfig class, so they always report the same
     * version.
     */
    public static final Map<String,String> MAP = new HashMap<>();
    static{
        MAP.put("CSJ","com.obraren.sceneadsdk.csjcore.BuildConfig");
        MAP.put("GDT","com.obraren.sceneadsdk.gdtcore.BuildConfig");
        MAP.put("KuaiShou","com.obraren.sceneadsdk.kuaishoucore.BuildConfig");
        MAP.put("mobvista","com.obraren.sceneadsdk.mobvistacore.BuildConfig");
        MAP.put("AdTalk","com.obraren.sceneadsdk.adtalkcore.BuildConfig");
        MAP.put("baidu","com.obraren.sceneadsdk.baiducore.BuildConfig");
        MAP.put("HongYi","com.obraren.sceneadsdk.hongyicore.BuildConfig");
        MAP.put("OneWay","com.obraren.sceneadsdk.onewaycore.BuildConfig");
        MAP.put("Plb","com.obraren.sceneadsdk.plbcore.BuildConfig");
        MAP.put("Sigmob","com.obraren.sceneadsdk.sigmobcore.BuildConfig");
        MAP.put("TongWan","com.obraren.sceneadsdk.tongwancore.BuildConfig");
        MAP.put("tuia2","com.obraren.sceneadsdk.tuiacore.BuildConfig");
        MAP.put("TuiaFox","com.obraren.sceneadsdk.tuiacore.BuildConfig");
        MAP.put("Vloveplay","com.obraren.sceneadsdk.vloveplaycore.BuildConfig");
        MAP.put("WangMai","com.obraren.sceneadsdk.wangmaicore.BuildConfig");
        MAP.put("YiXuan","com.obraren.sceneadsdk.yixuancore.BuildConfig");
        MAP.put("commonad","com.obraren.sceneadsdk.commonadcore.BuildConfig");
        MAP.put("CSJMediation","com.obraren.sceneadsdk.csjmediationcore.BuildConfig");
        MAP.put("TopOn","com.obraren.sceneadsdk.toponcore.BuildConfig");
    }

    public static void printAllAdSdkVersion(){
        // Each result is discarded, so output comes only from the failure logging inside
        // reflectVersionInfoByAdSource.
        for (String adSource : MAP.keySet()) {
            reflectVersionInfoByAdSource(adSource);
        }
    }

    /**
     * 根据广告源名称从BuildConfig中获取对应的版本信息
     * @param adSourceName 广告源名称，如：GDT、CSJ、baidu ...
     * @return 广告源的[版本号(versionCode)、版本名(version)]信息，如果未能获取则返回null
     */
    public static VersionInfo reflectVersionInfoByAdSource(String adSourceName){
        String buildClassName = MAP.get(adSourceName);
        // An unknown source type returns null without any reflection.
        if(TextUtils.isEmpty(buildClassName)){
            return null;
        }
        VersionInfo versionInfo = new VersionInfo();
        try {
            Class<?> buildConfigClass = Class.forName(buildClassName);
            // getDeclaredField finds only fields declared on that class itself. get(null) below
            // reads them as static fields; a non-static field would throw and fall into the catch.
            Field versionCodeField = buildConfigClass.getDeclaredField(VC);
            Field versionNameField = buildConfigClass.getDeclaredField(VN);

            versionCodeField.setAccessible(true);
            versionNameField.setAccessible(true);

            Object versionCode = versionCodeField.get(null);
            Object versionName = versionNameField.get(null);
            // The casts require an Integer and a String; a VERSION_CODE of another type, such as a
            // long, throws ClassCastException and the method returns null.
            versionInfo.versionCode = (int) versionCode;
            versionInfo.versionName = (String) versionName;

            return versionInfo;
        } catch (Exception e) {
            e.printStackTrace();
            LogUtils.loge("sdk_version","reflectVersionInfoByAdSource " + adSourceName + "fail :" + e.getMessage());
        }
        return null;
    }

    /**
     * The fields are private with no setters, so only SdkVersionReader can set them, since an
     * enclosing class may reach its nested class's private members.
     */
    public static final class VersionInfo{
        private int versionCode;
        private String versionName;

        public int getVersionCode(){
            return versionCode;
        }

        public String getVersionName(){
            return versionName;
        }
    }
}
