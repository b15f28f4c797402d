/*
 * Turns an ad source type string into a fully qualified class name by a fixed naming rule. It
 * loads that class with Class.forName and builds it through its no-argument constructor. The
 * result is then either asked, as an IAdComponentLoaderGenerator, for an AdLoader, or returned as
 * an AdSource. Every lookup failure that is an Exception becomes null, so callers must treat null
 * as a module that could not be found or built.
 */
package com.obraren.sceneadsdk.adcore.ad.loader;

import android.app.Activity;

import java.util.Locale;

import com.obraren.sceneadsdk.adcore.ad.data.PositionConfigBean;
import com.obraren.sceneadsdk.adcore.ad.source.AdSource;
import com.obraren.sceneadsdk.adcore.core.AdWorkerParams;
import com.obraren.sceneadsdk.adcore.core.IAdListener;
import com.obraren.sceneadsdk.base.utils.log.LogUtils;

/**
 * Finds a loader generator by naming convention and reflection, so each ad source module can be
 * present or absent at runtime. Source type "GDT" resolves to
 * com.obraren.sceneadsdk.gdtcore.GDTAdLoaderGenerator.
 */
public class AdComponentLoaderFactory {

    public static final String TAG = "AdComponentLoaderFactory";

    /** 生成对应的广告加载类 */
    static AdLoader createLoader(Activity context, AdSource adSource, PositionConfigBean.PositionConfigItem configItem, IAdListener adListener,
                                 AdWorkerParams adWorkerParams, String scenePositionId) {
        // A null adSource does not throw here; it becomes an empty name and the same lookup still
        // runs, with the null adSource passed on to any generator found.
        String adSourceName = adSource == null ? "" : adSource.getSourceType();
        String targetTypeName = getTargetTypeNameBySourceType(adSourceName);
        String tag = "xmscenesdk_" + scenePositionId;
        LogUtils.logi(tag, "start reflect class : " +  targetTypeName);
        IAdComponentLoaderGenerator generateInterface = reflectGenerateInterface(targetTypeName);
        // Null means the generator class could not be loaded, built or cast; the caller then gets
        // null rather than an exception.
        if (generateInterface != null){
            LogUtils.logi(tag, "reflect class : " +  targetTypeName + ", success : " + generateInterface.getClass().getSimpleName());
            return generateInterface.createLoader(context, adSource, configItem, adListener, adWorkerParams, scenePositionId);
        }
        return null;
    }

    /* 获取公共组件的包名 */
    private static String getCommonComponentPackage(String componentName){
        return "com.obraren.sceneadsdk." + componentName.toLowerCase(Locale.ROOT) + "core";
    }

    /* 获取对应的广告源类名 */
    private static String getTargetAdSourceFullName(String adSourceName){
        // "CSJ" becomes com.obraren.sceneadsdk.csjcore.CSJSource; only the package part is
        // lower-cased.
        return getCommonComponentPackage(adSourceName) + "." + adSourceName + "Source";
    }

    /* 获取对应的广告加载类名 */
    private static String getTargetTypeNameBySourceType(String adSourceName){
        // For example "KuaiShou" gives
        // com.obraren.sceneadsdk.kuaishoucore.KuaiShouAdLoaderGenerator.
        return getCommonComponentPackage(adSourceName) + "." + adSourceName + "AdLoaderGenerator";
    }

    /* 获取广告源实例 */
    private static AdSource reflectAdSource(String adSourceName){
        LogUtils.logi(null, "reflectAdSource : " + adSourceName);
        try {
            // Only Exception subclasses are caught below, so ClassNotFoundException, a missing or
            // inaccessible no-argument constructor and a failed cast all give null, while Errors
            // raised while loading or initialising the class still propagate.
            Class<?> cls = Class.forName(adSourceName);
            return (AdSource) cls.newInstance();
        } catch (Exception ignored) {
        }
        return null;
    }

    /* 获取对应的广告加载类实例 */
    private static IAdComponentLoaderGenerator reflectGenerateInterface(String targetTypeName){
        try {
            // Same failure handling as reflectAdSource; a class that exists but does not implement
            // IAdComponentLoaderGenerator fails the cast and so yields null.
            Class<?> cls = Class.forName(targetTypeName);
            return (IAdComponentLoaderGenerator) cls.newInstance();
        } catch (Exception ignored) {
        }
        return null;
    }

    /* 尝试创建广告源实例 */
    public static AdSource tryCreateAdSource(String adSourceName) {
        // The caller passes the bare source type, e.g. "CSJ", not a class name.
        return reflectAdSource(getTargetAdSourceFullName(adSourceName));
    }

}
