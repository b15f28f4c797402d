/*
 * Holds a fixed two-level lookup table, filled once in a static initialiser, from an ad source's
 * type string and its own numeric ad type code to the SDK's AdSourceType enum.
 * findAdSourceTypeByAdSource is the only reader in this class. It takes the loader's source type
 * and ad type and returns the matching enum, ERROR when the loader has no source, or null when the
 * source or the code is not in the table.
 */
package com.obraren.sceneadsdk.adcore.ad.loader;

import com.obraren.sceneadsdk.adcore.ad.source.AdSource;
import com.obraren.sceneadsdk.adcore.global.AdSourceType;

import java.util.HashMap;
import java.util.Map;

/**
 * 广告源中的广告类型转义为自定义枚举
 */
public class AdSourceTypeMapping {

    /**
     * The outer key is the source type exactly as AdSource.getSourceType returns it and is
     * case-sensitive, so "baidu" and "Baidu" are different keys; the inner key is the source's own
     * ad type code. Several codes may share one enum value.
     */
    public static final Map<String, Map<Integer, AdSourceType>> AD_SOURCE_TYPE = new HashMap<>();

    static {
        // Each inner map is registered before it is filled; because the same map object is stored,
        // the later put calls are visible through AD_SOURCE_TYPE.
        Map<Integer, AdSourceType> gdtATMap = new HashMap<>();

        AD_SOURCE_TYPE.put("GDT", gdtATMap);

        // GDT codes 1 through 12 are all mapped.
        gdtATMap.put(1, AdSourceType.BANNER);
        gdtATMap.put(2, AdSourceType.INTERACTION);
        gdtATMap.put(3, AdSourceType.FEED);
        gdtATMap.put(4, AdSourceType.FEED);
        gdtATMap.put(5, AdSourceType.FEED);
        gdtATMap.put(6, AdSourceType.REWARD_VIDEO);
        gdtATMap.put(7, AdSourceType.FEED);
        gdtATMap.put(8, AdSourceType.SPLASH);
        gdtATMap.put(9, AdSourceType.INTERACTION);
        gdtATMap.put(10, AdSourceType.BANNER);
        gdtATMap.put(11, AdSourceType.INTERACTION);
        gdtATMap.put(12, AdSourceType.FULL_VIDEO);

        // CSJ has no entries for codes 3, 18 and 19, so those codes resolve to null rather than to
        // a type.
        Map<Integer, AdSourceType> csjMap = new HashMap<>();

        AD_SOURCE_TYPE.put("CSJ", csjMap);

        csjMap.put(1, AdSourceType.INTERACTION);
        csjMap.put(2, AdSourceType.REWARD_VIDEO);
        csjMap.put(4, AdSourceType.FEED);
        csjMap.put(5, AdSourceType.FULL_VIDEO);
        csjMap.put(6, AdSourceType.INTERACTION);
        csjMap.put(7, AdSourceType.SPLASH);
        csjMap.put(8, AdSourceType.FEED);
        csjMap.put(9, AdSourceType.BANNER);
        csjMap.put(10, AdSourceType.INTERACTION);
        csjMap.put(11, AdSourceType.FEED);
        csjMap.put(12, AdSourceType.INTERACTION);
        csjMap.put(13, AdSourceType.FEED);
        csjMap.put(14, AdSourceType.INTERACTION);
        csjMap.put(15, AdSourceType.INTERACTION);
        csjMap.put(16, AdSourceType.FEED);
        csjMap.put(17, AdSourceType.FEED);
        csjMap.put(20, AdSourceType.BANNER);
        csjMap.put(21, AdSourceType.BANNER);
        csjMap.put(22, AdSourceType.REWARD_VIDEO);
        csjMap.put(23, AdSourceType.BANNER);

        // Insertion order does not matter in a HashMap; baidu covers codes 1 through 9 with no
        // gaps.
        Map<Integer, AdSourceType> baiduMap = new HashMap<>();

        AD_SOURCE_TYPE.put("baidu", baiduMap);

        baiduMap.put(1, AdSourceType.INTERACTION);
        baiduMap.put(2, AdSourceType.SPLASH);
        baiduMap.put(3, AdSourceType.FEED);
        baiduMap.put(9, AdSourceType.FEED);
        baiduMap.put(4, AdSourceType.FEED);
        baiduMap.put(5, AdSourceType.FEED);
        baiduMap.put(6, AdSourceType.REWARD_VIDEO);
        baiduMap.put(7, AdSourceType.BANNER);
        baiduMap.put(8, AdSourceType.INTERACTION);

        // mobvista codes 1 through 7, each mapped once.
        Map<Integer, AdSourceType> mobvistaMap = new HashMap<>();

        AD_SOURCE_TYPE.put("mobvista", mobvistaMap);

        mobvistaMap.put(1, AdSourceType.REWARD_VIDEO);
        mobvistaMap.put(2, AdSourceType.FEED);
        mobvistaMap.put(3, AdSourceType.INTERACTION);
        mobvistaMap.put(4, AdSourceType.BANNER);
        mobvistaMap.put(5, AdSourceType.FULL_VIDEO);
        mobvistaMap.put(6, AdSourceType.SPLASH);
        mobvistaMap.put(7, AdSourceType.INTERACTION);

        // HuDong, tuia2, AdTalk and WangMai each have a single code, so any other code from them
        // resolves to null.
        Map<Integer, AdSourceType> huDongMap = new HashMap<>();

        AD_SOURCE_TYPE.put("HuDong", huDongMap);

        huDongMap.put(1, AdSourceType.FEED);

        Map<Integer, AdSourceType> tuia2Map = new HashMap<>();

        AD_SOURCE_TYPE.put("tuia2", tuia2Map);

        tuia2Map.put(1, AdSourceType.INTERACTION);

        // TuiaFox is a separate key from tuia2, with its own codes.
        Map<Integer, AdSourceType> tuiaFoxMap = new HashMap<>();

        AD_SOURCE_TYPE.put("TuiaFox", tuiaFoxMap);

        tuiaFoxMap.put(1, AdSourceType.BANNER);
        tuiaFoxMap.put(2, AdSourceType.FEED);

        // OTHER marks codes that are in the table but not tied to a specific ad form; it is still
        // a non-null result.
        Map<Integer, AdSourceType> jinlinMap = new HashMap<>();

        AD_SOURCE_TYPE.put("Jinlin", jinlinMap);

        jinlinMap.put(1, AdSourceType.REWARD_VIDEO);
        jinlinMap.put(2, AdSourceType.OTHER);
        jinlinMap.put(3, AdSourceType.FEED);

        // TongWan maps two codes each to REWARD_VIDEO and to OTHER.
        Map<Integer, AdSourceType> tongWanMap = new HashMap<>();

        AD_SOURCE_TYPE.put("TongWan", tongWanMap);

        tongWanMap.put(1, AdSourceType.REWARD_VIDEO);
        tongWanMap.put(2, AdSourceType.OTHER);
        tongWanMap.put(3, AdSourceType.FEED);
        tongWanMap.put(4, AdSourceType.INTERACTION);
        tongWanMap.put(5, AdSourceType.OTHER);
        tongWanMap.put(6, AdSourceType.REWARD_VIDEO);

        Map<Integer, AdSourceType> commonadMap = new HashMap<>();

        AD_SOURCE_TYPE.put("commonad", commonadMap);

        commonadMap.put(1, AdSourceType.FEED);
        commonadMap.put(2, AdSourceType.INTERACTION);
        commonadMap.put(3, AdSourceType.FEED);
        commonadMap.put(4, AdSourceType.SPLASH);
        commonadMap.put(5, AdSourceType.REWARD_VIDEO);
        commonadMap.put(6, AdSourceType.FULL_VIDEO);

        // HongYi covers codes 1 through 7; putting 6 after 7 changes nothing.
        Map<Integer, AdSourceType> hongYiMap = new HashMap<>();

        AD_SOURCE_TYPE.put("HongYi", hongYiMap);

        hongYiMap.put(1, AdSourceType.REWARD_VIDEO);
        hongYiMap.put(2, AdSourceType.FEED);
        hongYiMap.put(3, AdSourceType.INTERACTION);
        hongYiMap.put(4, AdSourceType.REWARD_VIDEO);
        hongYiMap.put(5, AdSourceType.FEED);
        hongYiMap.put(7, AdSourceType.BANNER);
        hongYiMap.put(6, AdSourceType.SPLASH);

        // KuaiShou codes 3, 4 and 5 all resolve to FEED.
        Map<Integer, AdSourceType> kuaiShouMap = new HashMap<>();

        AD_SOURCE_TYPE.put("KuaiShou", kuaiShouMap);

        kuaiShouMap.put(1, AdSourceType.REWARD_VIDEO);
        kuaiShouMap.put(2, AdSourceType.FULL_VIDEO);
        kuaiShouMap.put(3, AdSourceType.FEED);
        kuaiShouMap.put(4, AdSourceType.FEED);
        kuaiShouMap.put(5, AdSourceType.FEED);
        kuaiShouMap.put(6, AdSourceType.OTHER);
        kuaiShouMap.put(7, AdSourceType.SPLASH);

        Map<Integer, AdSourceType> vloveplayMap = new HashMap<>();

        AD_SOURCE_TYPE.put("Vloveplay", vloveplayMap);

        vloveplayMap.put(1, AdSourceType.REWARD_VIDEO);
        vloveplayMap.put(2, AdSourceType.INTERACTION);
        vloveplayMap.put(3, AdSourceType.FEED);
        vloveplayMap.put(4, AdSourceType.INTERACTION);

        Map<Integer, AdSourceType> yiXuanMap = new HashMap<>();

        AD_SOURCE_TYPE.put("YiXuan", yiXuanMap);

        yiXuanMap.put(1, AdSourceType.BANNER);
        yiXuanMap.put(2, AdSourceType.SPLASH);
        yiXuanMap.put(3, AdSourceType.INTERACTION);
        yiXuanMap.put(4, AdSourceType.FEED);
        yiXuanMap.put(5, AdSourceType.REWARD_VIDEO);
        yiXuanMap.put(6, AdSourceType.FULL_VIDEO);

        // OneWay codes 3, 4 and 5 all resolve to INTERACTION.
        Map<Integer, AdSourceType> oneWayMap = new HashMap<>();

        AD_SOURCE_TYPE.put("OneWay", oneWayMap);

        oneWayMap.put(1, AdSourceType.SPLASH);
        oneWayMap.put(2, AdSourceType.REWARD_VIDEO);
        oneWayMap.put(3, AdSourceType.INTERACTION);
        oneWayMap.put(4, AdSourceType.INTERACTION);
        oneWayMap.put(5, AdSourceType.INTERACTION);
        oneWayMap.put(6, AdSourceType.FEED);

        // Sigmob has only codes 1 to 3.
        Map<Integer, AdSourceType> sigmobMap = new HashMap<>();

        AD_SOURCE_TYPE.put("Sigmob", sigmobMap);

        sigmobMap.put(1, AdSourceType.SPLASH);
        sigmobMap.put(2, AdSourceType.REWARD_VIDEO);
        sigmobMap.put(3, AdSourceType.FULL_VIDEO);

        Map<Integer, AdSourceType> plbMap = new HashMap<>();

        AD_SOURCE_TYPE.put("Plb", plbMap);

        plbMap.put(1, AdSourceType.FEED);
        plbMap.put(2, AdSourceType.REWARD_VIDEO);
        plbMap.put(3, AdSourceType.INTERACTION);
        plbMap.put(4, AdSourceType.SPLASH);

        Map<Integer, AdSourceType> adTalkMap = new HashMap<>();

        AD_SOURCE_TYPE.put("AdTalk", adTalkMap);

        adTalkMap.put(1, AdSourceType.REWARD_VIDEO);

        Map<Integer, AdSourceType> wangMaiMap = new HashMap<>();

        AD_SOURCE_TYPE.put("WangMai", wangMaiMap);

        wangMaiMap.put(1, AdSourceType.SPLASH);

        // CSJMediation is keyed separately from CSJ and numbers its codes differently: code 1 is
        // SPLASH here but INTERACTION under CSJ.
        Map<Integer, AdSourceType> csjMediationMap = new HashMap<>();

        AD_SOURCE_TYPE.put("CSJMediation", csjMediationMap);

        csjMediationMap.put(1, AdSourceType.SPLASH);
        csjMediationMap.put(2, AdSourceType.REWARD_VIDEO);
        csjMediationMap.put(3, AdSourceType.FULL_VIDEO);
        csjMediationMap.put(4, AdSourceType.INTERACTION);
        csjMediationMap.put(5, AdSourceType.BANNER);
        csjMediationMap.put(6, AdSourceType.FEED);
        csjMediationMap.put(7, AdSourceType.INTERACTION);
    }


    /**
     * Example: a loader with source type "GDT" and ad type 8 gives SPLASH, while ad type 13 has no
     * GDT entry and gives null. A source type absent from the table, such as "TopOn" (listed in
     * SdkVersionReader but not here), also gives null. Callers must therefore handle both ERROR
     * and null.
     */
    public static AdSourceType findAdSourceTypeByAdSource(AdLoader adLoader) {
        AdSource adSource = adLoader.getSource();

        if (adSource == null) {
            // 没有广告源时返回错误类型
            return AdSourceType.ERROR;
        }

        Map<Integer, AdSourceType> adTypeMap = AD_SOURCE_TYPE.get(adSource.getSourceType());
        AdSourceType adSourceType = null;
        if (adTypeMap != null) {
            adSourceType = adTypeMap.get(adLoader.getAdType());
        }

        return adSourceType;
    }
}
