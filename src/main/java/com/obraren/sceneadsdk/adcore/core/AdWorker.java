/*
 * Drives one ad position from request to display. The constructor captures the Activity and
 * request. load() either reuses an unshown cached loader from AdCacheManager or asks
 * PositionConfigController for the position config. On success, configListener has buildLoaders
 * turn the config into a linked chain of AdLoader nodes, then starts loading through the loader
 * group if AdLoaderHelper made one, otherwise through the ECPM entry loader (when present) and the
 * head of the chain. isReady and show act on the chain's succeeded loader, and destroy tears down
 * all three loader holders and marks the worker unusable.
 */
package com.obraren.sceneadsdk.adcore.core;

import android.app.Activity;
import android.content.Context;

import androidx.annotation.NonNull;

import com.obraren.sceneadsdk.adcore.ad.controller.PositionConfigController;
import com.obraren.sceneadsdk.adcore.ad.data.PositionConfigBean;
import com.obraren.sceneadsdk.adcore.ad.data.result.NativeAd;
import com.obraren.sceneadsdk.adcore.ad.listener.ConfigListener;
import com.obraren.sceneadsdk.adcore.ad.loader.AdLoader;
import com.obraren.sceneadsdk.adcore.ad.loader.AdLoaderGroup;
import com.obraren.sceneadsdk.adcore.ad.loader.AdLoaderHelper;
import com.obraren.sceneadsdk.adcore.ad.loader.ECPMEntryLoader;
import com.obraren.sceneadsdk.adcore.ad.source.AdSource;
import com.obraren.sceneadsdk.base.common.ad.SceneAdPath;
import com.obraren.sceneadsdk.base.common.ad.SceneAdRequest;
import com.obraren.sceneadsdk.base.utils.log.LogUtils;
import com.obraren.sceneadsdk.statistics.StatisticsManager;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import unnamed.AdCacheManager;
import unnamed.ThreadUtils;

/**
 * 广告执行器，用户调用广告的入口，
 * 使用方式：
 *      构造AdWorker -》 加载数据 -》 显示
 */
public class AdWorker {
    /**
     * 广告的运行环境上下文
     */
    private Activity activity;
    /**
     * Taken from the Activity in the constructor and used for the config fetch and error
     * statistics; unlike activity, destroy does not clear it.
     */
    private Context appContext;

    /**
     * 广告id，是由业务方给定的广告位置id
     */
    private String position;

    /**
     * 广告结果监听，这个生命周期应该跟随着这个AdWorker 对象，
     * 广告执行流程中广告的状态将会被回调到这里
     */
    private IAdListener adListener;

    /**
     * 广告渲染/扩展参数
     */
    private AdWorkerParams params;

    /**
     * 组织成一个链表，广告加载将会从头至尾调用每一个节点去加载获取信息，
     * 加载结束后，将加载成功那个节点的数据显示出来
     */
    private AdLoader entryLoader;
    /**
     * Set once by destroy and checked by load, show and both config callbacks, so a config result
     * arriving after destroy does nothing.
     */
    private volatile AtomicBoolean destroyed = new AtomicBoolean();
    /**广告组管理类**/
    private AdLoaderGroup loaderGroup;

    /**
     * Built only when AdLoaderHelper returns no loader group, from the same loaders and configs as
     * the chain, and loaded next to entryLoader.
     */
    private ECPMEntryLoader ecpmEntryLoader;

    /**
     * Handed to every loader in the chain; updateAdPath replaces its path on this same object.
     */
    private SceneAdRequest sceneAdRequest;

    /**
     * 开始加载广告的时间，在构造函数中生成，配置请求成功后重新记录
     */
    private long startLoadTime;

    /**
     * Stamped at the start of every load(); buildLoaders subtracts it to get the config request
     * cost, e.g. stamped at 1000 ms and built at 1350 ms gives 350 ms on the head loader.
     */
    private long requestStartTime;

    public static final String AD_LOG_TAG = "xmscenesdk";

    public AdWorker(Activity activity, @NonNull SceneAdRequest sceneAdRequest) {
        this(activity, sceneAdRequest, null, null);
    }

    public AdWorker(Activity activity, @NonNull SceneAdRequest sceneAdRequest, AdWorkerParams params) {
        this(activity, sceneAdRequest, params, null);
    }

    /**
     * activity must be non-null because its application context is read at once; position is the
     * request's scene ad id, and startLoadTime is stamped here and again once the config arrives.
     */
    public AdWorker(Activity activity, @NonNull SceneAdRequest sceneAdRequest, AdWorkerParams params, IAdListener adListener) {
        this.appContext = activity.getApplicationContext();
        this.activity = activity;
        this.position = sceneAdRequest.getSceneAdId();
        this.params = params;
        this.adListener = adListener;
        this.sceneAdRequest = sceneAdRequest;

        startLoadTime = System.currentTimeMillis();
    }

    /**
     * 销毁，销毁后AdWorker 将不能再次使用
     */
    public void destroy() {
        // The flag is raised before teardown so that callbacks testing isDestroy stop even while
        // the loaders are being destroyed.
        destroyed.set(true);
        if (entryLoader != null) {
            entryLoader.destroy();
            entryLoader = null;
        }
        //广告组管理器销毁
        if (loaderGroup != null) {
            loaderGroup.destroy();
            loaderGroup = null;
        }
        if (ecpmEntryLoader != null) {
            ecpmEntryLoader.destroy();
            ecpmEntryLoader = null;
        }
        // Only activity and params are dropped; adListener, sceneAdRequest and appContext are
        // kept.
        activity = null;
        params = null;
    }

    public AdSource getAdSource() {
        // Null until some node of the chain reports success, including before load() has built a
        // chain.
        if (entryLoader != null && entryLoader.getSucceedLoader() != null) {
            return entryLoader.getSucceedLoader().getSource();
        }
        return null;
    }

    public ECPMEntryLoader getEcpmEntryLoader() {
        return ecpmEntryLoader;
    }

    public AdLoader getEntryLoader() {
        return entryLoader;
    }

    /**
     * 获取原生广告数据
     */
    public NativeAd<?> getNativeADData() {
        // Null-safe on both levels: null when no chain exists yet or no node has succeeded.
        AdLoader SucceedLoader = entryLoader != null ? entryLoader.getSucceedLoader() : null;
        return SucceedLoader != null ? SucceedLoader.getNativeADData() : null;
    }

    public AdWorkerParams getParams() {
        return params;
    }

    public String getPosition() {
        return position;
    }

    public long getStartLoadTime() {
        return startLoadTime;
    }

    public AdLoader getSucceedLoader() {
        return entryLoader != null ? entryLoader.getSucceedLoader() : null;
    }

    public boolean isDestroy() {
        return destroyed.get();
    }

    /**
     * true表示广告数据已经被加载了，并且可以渲染显示了
     */
    public boolean isReady() {
        return getSucceedLoader() != null;
    }

    public boolean isSupportNativeRender() {
        return getSucceedLoader() != null && getSucceedLoader().isSupportNativeRender();
    }

    /**
     * 加载广告内容，
     * 如果可以读取到缓存且未展示过，就直接使用该缓存的广告，
     * 否则就请求广告位配置，
     * 当获得配置数据后，根据广告平台和广告类型创建广告的处理链表
     *
     * @see AdCacheManager
     */
    public void load() {

        // Stamped before the destroyed and init checks, so even a rejected call resets it.
        requestStartTime = System.currentTimeMillis();

        if (isDestroy()) {
            LogUtils.loge(AD_LOG_TAG, "AdWorker 已经执行destroy() 了");
            return;
        }
        // Unlike config failures, this failure is delivered synchronously on the caller's thread.
        if (!SceneAdSdk.hasSdkInit()) {
            if (adListener != null) {
                adListener.onAdFailed("pleases init sdk first");
            }
            return;
        }

        AdLoader loader = AdCacheManager.getDefault().peekAdFromCache(position);
        // A cached loader is reused only if it has not been shown yet; a missing or shown one
        // falls back to fetching the position config.
        if (loader == null || loader.isShow()) {
            LogUtils.logv(AD_LOG_TAG, position + "广告配置开始请求数据");
            PositionConfigController.getInstance(appContext).
                    fetchPositionConfig(position, configListener);
        } else {
            LogUtils.logv(AD_LOG_TAG, "缓存没有过期， position: " + position);
            // The cached loader is bound to this worker's activity, params and listener, and
            // onAdLoaded is posted to the UI thread without any config request.
            entryLoader = loader.toEntity(activity, params, adListener);
            ThreadUtils.runInUIThread(() -> {
                if (adListener != null) {
                    adListener.onAdLoaded();
                }
            });
        }
    }

    /**
     * 设置广告监听器，应该尽可能早地调用，而不是在load()之后再调用，
     * 否则可能收不到部分广告状态回调。
     * 例如：1. activity.onCreate()
     *       2. fragment.onCreate()
     *
     * @param adListener 广告结果监听
     */
    public void setAdListener(IAdListener adListener) {
        this.adListener = adListener;
    }

    /**
     * 显示广告
     *
     * @see #isReady()
     */
    public void show() {
        // Passes -1 unchanged to entryLoader.show.
        show(-1);
    }

    /**
     * 显示广告
     *
     * @see #isReady()
     */
    public void show(int loadNextTime) {
        // Does nothing after destroy or before load has produced a chain, so callers check isReady
        // first.
        if (!isDestroy() && entryLoader != null) {
            entryLoader.show(loadNextTime);
        }
    }

    /**
     * Keeps only config items whose platform has a registered AdSource and, when useCache is on,
     * only cacheable ones unless forceCache is also on. It then links one AdLoader per kept item
     * in config order, indexed from 0. For example items [A, B, C] where B has no source yield A
     * (index 0) followed by C (index 1). A null list leaves every field as it was, and a list with
     * no usable item clears entryLoader, which onGetConfigSuccess treats as a failure.
     */
    private void buildLoaders(ArrayList<PositionConfigBean.PositionConfigItem> itemArray, int concurrentNumber) {
        if (itemArray == null) {
            //空广告场景
            return;
        }
        List<AdSource> sources = new ArrayList<>();
        List<PositionConfigBean.PositionConfigItem> sourceConfigs = new ArrayList<>();
        boolean useCache = shouldUseCache();
        for (int i = 0; i < itemArray.size(); i++) {
            PositionConfigBean.PositionConfigItem item = itemArray.get(i);
            AdSource source = SourceManager.getInstance().getAdSource(item.getAdPlatform());
            if (source == null) {
                LogUtils.loge(null, "getAdSource return null : " + item.getAdPlatform());
                continue;
            }

            // With useCache off every item that has a source is kept; with it on, the item needs
            // canCache for its ad type or forceCache.
            if (useCache && !(source != null && (source.canCache(item.getAdType()) || shouldForceCache()))) {
                continue;
            }

            sources.add(source);
            sourceConfigs.add(item);
        }
        //记录请求广告服务器时间
        long requestConfigTimeCost = System.currentTimeMillis() - requestStartTime;
        if (sources.size() > 0) {
            List<AdLoader> items = new ArrayList<>();
            // A second load() replaces the chain, so the old head is destroyed first.
            if (entryLoader != null) {
                entryLoader.destroy();
            }
            entryLoader = AdLoaderHelper.createLoader(activity, sources.get(0), sourceConfigs.get(0), adListener, params, position);
            entryLoader.setSceneAdRequest(sceneAdRequest);
            entryLoader.setCurrentIndex(0);
            entryLoader.setRequestConfigTimeCost(requestConfigTimeCost);
            entryLoader.setTargetWorker(this);
            items.add(entryLoader);

            AdLoader loader = entryLoader;
            for (int i = 1; i < sources.size(); i++) {
                AdLoader next = AdLoaderHelper.createLoader(activity, sources.get(i), sourceConfigs.get(i), adListener, params, position);
                //记录index
                next.setCurrentIndex(i);
                next.setTargetWorker(this);
                next.setSceneAdRequest(sceneAdRequest);
                // Each node points to the following one, giving a singly linked chain in the
                // filtered config order.
                loader.setNextLoader(next);
                loader = next;
                items.add(next);
            }
            // The previous group is destroyed before the new one is built from every loader plus
            // the configured concurrency.
            if (loaderGroup != null) {
                loaderGroup.destroy();
            }
            loaderGroup = AdLoaderHelper.createLoaderGroup(items, concurrentNumber, position);
            // A null group means the ECPM entry loader is built from the same loaders and configs
            // instead, replacing any earlier one.
            if (loaderGroup == null) {
                if (ecpmEntryLoader != null) {
                    ecpmEntryLoader.destroy();
                }
                ecpmEntryLoader = AdLoaderHelper.createECPMEntryLoader(items, sourceConfigs);
            }
        } else if (entryLoader != null) {
            entryLoader.destroy();
            entryLoader = null;
        }
    }

    /**
     * 广告配置下发监听
     */
    private ConfigListener configListener = new ConfigListener() {
        @Override
        public void onGetConfigFail(String errText) {
            if (isDestroy()) {
                return;
            }
            LogUtils.loge(null, position + errText);
            // Config fetch failures are counted with code 3, while an empty loader chain below
            // uses code 2.
            StatisticsManager.getIns(appContext).doAdErrorStat(
                    3, position, "", "", errText);
            ThreadUtils.runInUIThread(() -> {
                if (adListener != null) {
                    adListener.onAdFailed(errText);
                }
            });
        }

        @Override
        public void onGetConfigSuccess(PositionConfigBean positionConfig) {
            if (isDestroy()) {
                return;
            }
            LogUtils.logd(AD_LOG_TAG, position + "广告配置请求成功");
            // A null config or a null or empty ad list fails at once, before any loader is built
            // or the old chain is touched.
            if (positionConfig == null || positionConfig.getAdConfig() == null || positionConfig.getAdConfig().isEmpty()) {
                LogUtils.loge(AD_LOG_TAG, position + "广告配置下发数据为空");
                ThreadUtils.runInUIThread(() -> {
                    if (adListener != null) {
                        adListener.onAdFailed("广告配置下发数据为空");
                    }
                });
                //空广告场景
                return;
            }
            LogUtils.logd(AD_LOG_TAG, position + "广告配置间隔时间:" + positionConfig.getIntervalTime() + "秒");
            if (positionConfig.getAdConfig() != null) {
                LogUtils.logd(AD_LOG_TAG, position + "广告配置数组:" + positionConfig.getAdConfig().toString());
            }

            buildLoaders(positionConfig.getAdConfig(), positionConfig.getConcurrentNumber());
            // buildLoaders leaves this null when no config item had a usable source.
            if (entryLoader == null) {
                LogUtils.loge(AD_LOG_TAG, position + "广告配置解析获取loader为空");
                ThreadUtils.runInUIThread(() -> {
                    if (adListener != null) {
                        adListener.onAdFailed(position + "广告配置解析获取loader为空");
                    }
                });
                StatisticsManager.getIns(appContext).doAdErrorStat(
                        2, position, "", "", "广告配置解析获取loader为空");
                return;
            }

            // Re-stamped here, so it measures loading from the arrival of the config rather than
            // from construction.
            startLoadTime = System.currentTimeMillis();

            // With a group only the group loads; otherwise the ECPM loader (if any) starts first
            // and then the head of the chain.
            if (loaderGroup != null) {
                LogUtils.logd(AD_LOG_TAG, "开始第一个广告组加载 sceneAdId:" + position);
                loaderGroup.load();
            } else {
                if (ecpmEntryLoader != null) {
                    LogUtils.logd(AD_LOG_TAG, "开始加载设置排序ecpm广告源 sceneAdId:" + position);
                    ecpmEntryLoader.load();
                }
                entryLoader.load();
            }
        }
    };

    /**
     * False when params is null, which is also the case after destroy.
     */
    private boolean shouldUseCache() {
        return params != null && params.isUseCache();
    }

    private boolean shouldForceCache() {
        return params != null && params.isForceCache();
    }

    /**
     * 更新广告请求的路径信息
     * @param adPath 广告路径
     */
    public void updateAdPath(SceneAdPath adPath) {
        if (adPath == null) {
            LogUtils.logw(null, "updateAdPath: path is null");
            return;
        }
        LogUtils.logi(null, "updateAdPath,entrance : " + adPath.getActivityEntrance() + ", source : " + adPath.getActivitySource());

        sceneAdRequest.setAdPath(adPath);
    }
}
