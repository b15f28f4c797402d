/*
 * Builds and holds the list of ad sources from the keys in SceneAdParams and looks them up by
 * source type. Construction runs initSources, which adds a source for each vendor name whose keys
 * are all non-empty; the factory creates it, or a PlaceholderAdSource is added when the factory
 * returns null. It records the names that got a real source, reports them to statistics and then
 * initializes the preload names. checkDynamicIds later adds sources for names found in
 * DynamicIdCache, and reInitSourceAfterPluginLoaded rebuilds the whole list with plugin names and
 * then reruns checkDynamicIds. buildInstance must run before getInstance.
 */
package com.obraren.sceneadsdk.adcore.core;

import android.text.TextUtils;

import com.obraren.sceneadsdk.adcore.ad.loader.AdComponentLoaderFactory;
import com.obraren.sceneadsdk.adcore.ad.source.AdSource;
import com.obraren.sceneadsdk.adcore.ad.source.BaseAdSource;
import com.obraren.sceneadsdk.adcore.ad.source.PlaceholderAdSource;
import com.obraren.sceneadsdk.adcore.ad.source.HuDongAdSource;
import com.obraren.sceneadsdk.adcore.ad.source.CommonAdSource;
import com.obraren.sceneadsdk.base.services.ITuiaAdService;
import com.obraren.sceneadsdk.base.services.ServiceLocator;
import com.obraren.sceneadsdk.base.utils.log.LogUtils;
import com.obraren.sceneadsdk.statistics.StatisticsManager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import unnamed.DynamicIdCache;

/**
 * 资源管理类，此类用来初始化各个广告资源，并提供获取某个广告资源的接口
 */
public class SourceManager {

    /**
     * Names that initPreloadSources initializes at the end of each initSources run, provided they
     * are already in the list and not ready.
     */
    private final String[] preInitSourceNames = new String[]{"CSJ"};

    private static volatile SourceManager instance;
    /**
     * Static name-to-class map; checkDynamicIds sends names present here to
     * initSourceFromRegistry, which builds the class by reflection instead of through the factory.
     */
    private static final Map<String, Class<? extends AdSource>> sourceClasses = new HashMap<>();
    private List<AdSource> adSources;//广告源
    private SceneAdParams params;
    private List<String> pluginSourceNames;
    /**
     * Names that got a real, non-placeholder source; checkDynamicIds skips any name held here.
     */
    private Set<String> initializedSourceNames;

    private SourceManager(SceneAdParams params) {
        this.params = params;
        this.initializedSourceNames = new HashSet<>();
        initSources(false);
    }

    /**
     * @param loadPluginSource 是否加载插件广告源
     */
    private void initSources(boolean loadPluginSource) {
        // Reinitializing rebuilds the list from scratch and clears initializedSourceNames, so
        // checkDynamicIds can add dynamic sources again.
        if (adSources == null) {
            adSources = new ArrayList<>();
        } else {
            adSources.clear();
            initializedSourceNames.clear();
        }
        // Any exception from the service lookup or creation is caught and printed, so the
        // remaining sources are still built.
        try {
            if (!TextUtils.isEmpty(params.getTuiaAppKey())) {
                LogUtils.logi(null, "已配置TuiaAppId，开始尝试创建TuiaFoxAdSource");

                ITuiaAdService service = ServiceLocator.getService(ITuiaAdService.class);
                Object sourceObject = service.generateTuiaFoxAdSource();
                // The service returns an Object; only an AdSource instance is added, and anything
                // else, including null, is only logged.
                if (sourceObject instanceof AdSource) {
                    LogUtils.logi(null, "创建TuiaFoxAdSource 成功");
                    AdSource tuiaFoxAdSource = (AdSource) sourceObject;
                    adSources.add(tuiaFoxAdSource);
                } else{
                    LogUtils.logw(null, "创建TuiaFoxAdSource 失败，请检查是否依赖tuia 广告模块");
                }

            } else {
                LogUtils.logi(null, "TuiaAppId，配置为空，不初始化Tuia");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Collects the names that got a real source in this run for the statistics call below;
        // loadPluginSources may append to it.
        List<String> onlineSources = new ArrayList<>();


        //初始化GDT
        addSourceIfKeysPresent(onlineSources, "GDT", params.getGdtAppId());
        //初始化CSJ
        addSourceIfKeysPresent(onlineSources, "CSJ", params.getCsjAppId());
        //初始化CSJMediation
        addSourceIfKeysPresent(onlineSources, "CSJMediation", params.getCsjMediationAppId());
        //初始化mobvista
        addSourceIfKeysPresent(onlineSources, "mobvista", params.getMobvistaAppId(), params.getMobvistaAppKey());
        //初始化同玩
        addSourceIfKeysPresent(onlineSources, "TongWan", params.getTongWanAppKey());
        //初始化AdTalk
        addSourceIfKeysPresent(onlineSources, "AdTalk", params.getAdTalkAppKey());
        //初始化快手
        addSourceIfKeysPresent(onlineSources, "KuaiShou", params.getKuaiShouAppId());
        //初始化SIGMOB
        addSourceIfKeysPresent(onlineSources, "Sigmob", params.getSigmobAppId(), params.getSigmobAppKey());
        //初始化Plb
        addSourceIfKeysPresent(onlineSources, "Plb", params.getPlbAppKey());
        //初始化VLOVEPLAY
        addSourceIfKeysPresent(onlineSources, "Vloveplay", params.getVloveplayerAppId(), params.getVloveplayerApiKey());
        //初始化HongYi
        addSourceIfKeysPresent(onlineSources, "HongYi", params.getHongYiAppId());
        //初始化YiXuan
        addSourceIfKeysPresent(onlineSources, "YiXuan", params.getMercuryMediaId(), params.getMercuryMediaKey());
        //初始化OneWay
        addSourceIfKeysPresent(onlineSources, "OneWay", params.getOneWayAppId());
        //初始化Tuia
        addSourceIfKeysPresent(onlineSources, "tuia2", params.getTuiaAppKey());
        //初始化Baidu
        addSourceIfKeysPresent(onlineSources, "baidu", params.getBaiduAppId());
        //初始化WangMai
        addSourceIfKeysPresent(onlineSources, "WangMai", params.getWangMaiAppKey(), params.getWangMaiApptoken());
        //初始化HuDong
        addSourceInstance("HuDong", HuDongAdSource.class);

        //初始化通用广告广告类型
        addSourceInstance("commonad", CommonAdSource.class);

        //加载插件广告
        if (loadPluginSource) {
            loadPluginSources(onlineSources);
        }

        StatisticsManager.getIns(SceneAdSdk.getApplication()).doAdComponentContainStatistics(onlineSources);

        // Runs last so the preload lookup sees the complete rebuilt list.
        initPreloadSources();
    }

    /**
     * 根据广告id初始化对应厂商的广告源
     * 1. 创建对应adSourceName的广告源，并放入列表中
     * 2. 创建成功时记录到已初始化的广告源名称中
     *
     * @param adSourceName 广告源名称: 例如头条adSourceName为CSJ
     * @param ids          对应adSourceName的广告ids
     */
    private boolean initSourceByIds(final String adSourceName, String... ids) {
        // A name counts as initialized only when addSourceByName reports a real source; with any
        // empty id nothing is created and false is returned, e.g. ids {"a", ""} gives false.
        boolean added = false;
        if (!hasEmptyId(ids)) { // 仅检查ids中是否有空值
            added = addSourceByName(adSourceName);
            if (added) {
                initializedSourceNames.add(adSourceName);
            }
        }
        return added;
    }

    /**
     * Double-checked locking on the volatile field: only the first call constructs, and params
     * passed to later calls are ignored.
     */
    public static SourceManager buildInstance(SceneAdParams params) {
        if (null == instance) {
            synchronized (SourceManager.class) {
                if (null == instance) {
                    instance = new SourceManager(params);
                }
            }
        }
        return instance;
    }

    /**
     * Throws until buildInstance has run once.
     */
    public static SourceManager getInstance() {
        if (null == instance) {
            throw new RuntimeException("SourceManager is not initialized!");
        }
        return instance;
    }

    public void checkDynamicIds() {
        // 动态初始化配置逻辑
        Map<String, List<String>> dynamicIdMap = DynamicIdCache.getInstance().getDynamicIdMap();
        for (String key : dynamicIdMap.keySet()) {
            List<String> currentIds = dynamicIdMap.get(key);
            // Names already initialized, or with a null or empty id list, are skipped with the
            // same log. Names that only got a placeholder are not in initializedSourceNames, so
            // they are tried again here when the cache has ids for them.
            if (initializedSourceNames.contains(key) || currentIds == null || currentIds.size() <= 0) {
                LogUtils.logw(null, "adSource : " + key + ", 已初始化过，不覆盖 ");
                continue;
            }

            LogUtils.logi(null, "开始动态初始化 adSource : " + key + " " + Arrays.toString(currentIds.toArray()));
            String[] stringIds = currentIds.toArray(new String[0]);
            if (sourceClasses.containsKey(key)) {
                initSourceFromRegistry(key, stringIds);
            } else {
                // 匹配到key: 初始化广告源
                initSourceByIds(key, stringIds);
            }
        }
    }

    /**
     * Iterates over a copy of the list and returns the first source whose getSourceType equals
     * sourceName; returns null when none matches or when the list or the name is null.
     */
    public AdSource getAdSource(String sourceName) {
        if (adSources == null || sourceName == null) {
            return null;
        }

        List<AdSource> adSourcesSnapshot = new ArrayList<>(adSources);

        for (int i = 0; i < adSourcesSnapshot.size(); i++) {
            AdSource source = adSourcesSnapshot.get(i);
            if (sourceName.equals(source.getSourceType())) {
                return source;
            }
        }

        return null;
    }

    /**
     * Returns a new list, so callers can change it without touching the internal one.
     */
    public List<AdSource> getAdSourceList() {
        return new ArrayList<>(adSources);
    }

    /**
     * pluginSourceNames must not be null, since its toArray is logged first; the stored names are
     * read by loadPluginSources during the rebuild.
     */
    public void reInitSourceAfterPluginLoaded(List<String> pluginSourceNames) {
        this.pluginSourceNames = pluginSourceNames;
        LogUtils.logw(null, "found plugin ad source : " + Arrays.toString(this.pluginSourceNames.toArray()));
        initSources(true);
        checkDynamicIds();
    }

    private boolean addSourceByName(final String adSourceName) {
        AdSource adSource = createAdSource(adSourceName);
        // Adds the new source unless it is a placeholder and a lookup by the same name already
        // finds a placeholder, so repeated failures for one name keep a single placeholder. The
        // return value is true only for a real source.
        if (!(adSource instanceof PlaceholderAdSource) || !(getAdSource(adSourceName) instanceof PlaceholderAdSource)) {
            adSources.add(adSource);
        }
        return !(adSource instanceof PlaceholderAdSource);
    }

    private void loadPluginSources(final List<String> onlineSources) {
        if (this.pluginSourceNames != null && pluginSourceNames.size() > 0) {
            for (String sourceName : pluginSourceNames) {
                LogUtils.logi(null, "start load source " + sourceName);
                AdSource source = getAdSource(sourceName);
                // A real source already present, meaning neither a placeholder nor a BaseAdSource,
                // is left alone and only logged; otherwise the name needs at least one key from
                // params before it is added.
                if (source != null && !(source instanceof PlaceholderAdSource) && !(source instanceof BaseAdSource)) {
                    if (TextUtils.isEmpty(sourceName)) {
                        LogUtils.loge(null, "load source error : source is empty");
                    } else {
                        LogUtils.loge(null, "load source error : source : " + sourceName + " 已存在");
                    }
                } else {
                    List<String> keys = params.getKeysByAdSource(sourceName);
                    if (keys != null && keys.size() > 0) {
                        // Success is reported through onlineSources only; this path does not add
                        // the name to initializedSourceNames.
                        if (addSourceByName(sourceName)) {
                            onlineSources.add(sourceName);
                        }
                    } else {
                        LogUtils.loge(null, "load source error : key is null");
                    }
                }
            }
        }
    }

    private void initSourceFromRegistry(String sourceName, String... ids) {
        Class<? extends AdSource> sourceClass = sourceClasses.get(sourceName);
        // Needs a registered class with a no-argument constructor; an empty id only logs, and a
        // failed newInstance prints the error and adds nothing.
        if (sourceClass == null) {
            throw new IllegalArgumentException("sourceClass not found");
        } else if (hasEmptyId(ids)) {
            LogUtils.logw(null, "check source: " + sourceClass.getSimpleName() + " ids empty");
        } else {
            AdSource adSource = null;
            try {
                adSource = sourceClass.newInstance();
            } catch (Exception e) {
                e.printStackTrace();
                LogUtils.logw(null, sourceClass.getSimpleName() + ".newInstance() failed");
            }
            if (adSource != null) {
                adSources.add(adSource);
                initializedSourceNames.add(sourceName);
                LogUtils.logi(null, "add source: " + adSource.getClass().getSimpleName());
            }
        }
    }

    private void addSourceIfKeysPresent(final List<String> onlineSources, final String adSourceName, final String ... keys) {
        boolean initSuccess = initSourceByIds(adSourceName, keys);
        if (initSuccess) {
            onlineSources.add(adSourceName);
        }
    }

    private boolean hasEmptyId(String... ids) {
        // A null or zero-length array has no empty id, so a call with no ids passes the check;
        // otherwise one null or empty string is enough, e.g. {"a", null} returns true.
        if (ids == null || ids.length == 0) {
            return false;
        }

        for (String id : ids) {
            if (TextUtils.isEmpty(id)) {
                return true;
            }
        }
        return false;
    }

    private void addSourceInstance(final String sourceName, Class<? extends AdSource> sourceClass){
        AdSource source = null;
        try {
            // Built by reflection with no ids check; if newInstance throws, the list and the
            // initialized names are left unchanged.
            source = sourceClass.newInstance();
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (source != null) {
            adSources.add(source);
            this.initializedSourceNames.add(sourceName);
        }
    }

    /**
     * Never returns null: a null from the factory is replaced, after an error log, by a
     * PlaceholderAdSource carrying the name.
     */
    private AdSource createAdSource(String adSourceName) {
        AdSource adSource = AdComponentLoaderFactory.tryCreateAdSource(adSourceName);
        if (adSource != null) {
            LogUtils.logi(null, "add source: " + adSourceName);
        } else {
            LogUtils.loge(null, "配置了" + adSourceName + "广告ID,但" + adSourceName + "广告相关SDK依赖 不存在====" + adSourceName + "广告初始化失败");
            adSource = new PlaceholderAdSource(adSourceName);
        }

        return adSource;
    }

    private void initPreloadSources() {
        for (String sourceName : preInitSourceNames) {
            AdSource adSource = getAdSource(sourceName);
            if (adSource != null && !adSource.isReady()) {
                // Locks on the name string and rechecks isReady, so a caller that waited does not
                // call init again once another caller has made the source ready.
                synchronized (sourceName) {
                    if (!adSource.isReady()) {
                        adSource.init(SceneAdSdk.getApplication(), SceneAdSdk.getParams());
                    }
                }
            }
        }
    }
}
