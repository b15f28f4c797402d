/*
 * Loads and shows one ad from one ad source, as one link in a fallback chain of loaders. The
 * constructor turns a position config item into ids, style, click and countdown settings, and a
 * random download-guide decision. load() makes sure the source is initialised and then calls the
 * subclass's loadAfterInit(); the subclass reports back through adListener, a ProxyListener that
 * wraps the caller's listener and sends statistics. A success or failure goes first to the parent
 * AdLoaderGroup, then to the worker's ECPMEntryLoader, then along nextLoader; show() follows the
 * same routing. toCache()/toEntity() detach and reattach the activity, params and listener so an
 * instance can be reused.
 */
package com.obraren.sceneadsdk.adcore.ad.loader;

import android.app.Activity;
import android.app.Application;
import android.text.TextUtils;
import android.view.ViewGroup;

import com.bytedance.uroi.sdk.stats.sdk.ad.enums.UROIAdEnum;
import com.obraren.sceneadsdk.adcore.ad.data.PositionConfigBean;
import com.obraren.sceneadsdk.adcore.ad.data.result.NativeAd;
import com.obraren.sceneadsdk.adcore.ad.listener.AdListener;
import com.obraren.sceneadsdk.adcore.ad.reward_download.data.DownloadGuideTask;
import com.obraren.sceneadsdk.adcore.ad.reward_download.view.FullRewardView;
import com.obraren.sceneadsdk.adcore.ad.source.AdSource;
import com.obraren.sceneadsdk.adcore.ad.view.NativeInteractionDialog;
import com.obraren.sceneadsdk.adcore.ad.view.NativeInteractionView2;
import com.obraren.sceneadsdk.adcore.ad.view.style.NativeAdRender;
import com.obraren.sceneadsdk.adcore.ad.view.style.NativeAdRenderFactory;
import com.obraren.sceneadsdk.adcore.core.ActivateInfo;
import com.obraren.sceneadsdk.adcore.core.AdWorker;
import com.obraren.sceneadsdk.adcore.core.AdWorkerParams;
import com.obraren.sceneadsdk.adcore.core.IAdListener;
import com.obraren.sceneadsdk.adcore.core.IAdListenerProxy;
import com.obraren.sceneadsdk.adcore.core.SceneAdSdk;
import com.obraren.sceneadsdk.adcore.global.AdSourceType;
import com.obraren.sceneadsdk.adcore.installReminder.InstallReminderManager;
import com.obraren.sceneadsdk.adcore.installReminder.data.InstallAppData;
import com.obraren.sceneadsdk.base.common.ad.SceneAdRequest;
import com.obraren.sceneadsdk.base.services.ISdkConfigService;
import com.obraren.sceneadsdk.base.services.ServiceLocator;
import com.obraren.base.utils.AppUtils;
import com.obraren.sceneadsdk.base.utils.log.LogUtils;
import com.obraren.sceneadsdk.statistics.StatisticsManager;

import java.util.HashMap;
import java.util.Map;
import java.util.Random;
import java.util.UUID;

import unnamed.AdShowRecorder;
import unnamed.AppOpenTimeStore;
import unnamed.LogCache;
import unnamed.RewardDownloadManager;
import unnamed.ThreadUtils;

/**
 * 注意调用 destroy 方法避免内存泄露
 */
public abstract class AdLoader {

    /**
     * The constructor appends "_" plus sceneAdId, so each placement logs under its own tag.
     */
    protected String AD_LOG_TAG = "xmscenesdk";

    /**
     * 同一实例允许的加载次数，达到后跳过该加载尝试
     */
    private static final int ERROR_THRESHOLD = 1;

    /**
     * True when the config's fullScreen value is non-zero; handed to the native interaction view
     * together with the error-click rate and the countdown.
     */
    private boolean canFullClick;
    private int errorClickRate;
    private int maxCountDownTime;

    /**
     * 允许错误点击次数
     */
    protected int getErrorClickRate() {
        return errorClickRate;
    }

    protected boolean isCanFullClick() {
        return canFullClick;
    }

    /**
     * 广告最大显示倒计时
     */
    protected int getMaxCountDownTime() {
        return maxCountDownTime;
    }

    /**
     * 请求配置时的耗时
     */
    private long mRequestConfigTimeCost;
    /**
     *  本地ECPM价格
     */
    private Double mEcpmPrice;
    /**
     *  穿山甲回传Id，用于穿山甲上报
     */
    private String mCsjCallbackId;
    /**
     * May be null; the request, fill, show and click statistics paths check it before use.
     */
    private AdSource source;

    /**
     * After the constructor or toEntity() this is always a ProxyListener around the caller's
     * listener; toCache() sets it to null.
     */
    protected IAdListener adListener;
    protected Activity activity;
    protected Application application;
    protected AdWorkerParams params;
    protected String sceneAdId;
    protected String positionId;
    protected String portionId;
    protected String portionId2;
    /**
     * The config's third-party ECPM, or 0 when the config has none; used as ad_ecpm_number when
     * curADSourceEcpmPrice is null.
     */
    protected Double thirdEcpm;
    /**
     * Takes priority over thirdEcpm in getTransparentStatistics(); nothing in this class assigns
     * it.
     */
    protected Double curADSourceEcpmPrice;
    protected int adType;
    protected int adStyle;//广告样式
    /**
     * Supplied by setSceneAdRequest(); doAdLoadStatistics() reads its entrance and source without
     * a null check, so it must be set before a fill is reported.
     */
    protected SceneAdRequest mSceneAdRequest;


    /**
     * 用于加载结束过后拿到native类型广告数据
     */
    protected NativeAd<?> nativeAdData;

    /**
     * 标记是否需要展示下载引导，按配置的下载引导比例随机决定
     */
    protected boolean isShowDownloadGuide;

    /**
     * 是否启用原生广告的下载引导
     */
    protected boolean enableNativeDownloadGuide() {
        // Needs all four conditions: a subclass that opts in, native data, a non-empty package
        // name, and that package not yet installed. renderNativeView, renderNativeInteraction and
        // the click handler all consult it.
        return canShowFullDownloadGuide() && nativeAdData != null &&
                !TextUtils.isEmpty(nativeAdData.getPackageName()) &&
                !AppUtils.isAppInstall(application, nativeAdData.getPackageName());
    }

    protected boolean canShowFullDownloadGuide() {
        // The base class returns false, so the download guide stays off unless a subclass
        // overrides this.
        return false;
    }

    public boolean isSupportCalculateECPM() {
        return false;
    }

    /**
     * 是否已经加载成功，注意这个值初始化为false，加载成功后改为true
     * 结合nextLoader使用
     */
    protected boolean loadSucceed;

    /**
     * 是否已有加载结果
     */
    protected boolean mHasLoadResult;

    /**
     * 标记是否已点击，点击事件在这个类实现
     */
    protected boolean mIsClick;

    /**
     * 标记是否已关闭，关闭事件在这个类实现
     */
    protected boolean mIsClose;

    /**
     * Set after the first onAdShowed, so repeated show callbacks reach the caller and the
     * statistics only once.
     */
    protected boolean mIsNotifyShowEvent;

    /**
     * -1 means no override. show(int) stores the value here so that showNext() passes the same
     * style down the chain.
     */
    private int mSpecifyAdStyle = -1;
    private long mStartLoadTime;//开始加载时时间戳，用于统计广告耗时
    /**
     * load() increments this after each real attempt. With ERROR_THRESHOLD at 1, a second load()
     * on the same instance skips straight to loadNext().
     */
    private int tryLoadCount = 0;
    /**
     * Singly linked fallback chain. loadNext() and showNext() move to this loader when neither a
     * group nor an ECPM entry loader takes over.
     */
    private AdLoader nextLoader;
    /**
     * When set, this group receives every success and failure ahead of the ECPM entry loader and
     * the chain.
     */
    private AdLoaderGroup mParentGroup;
    /**
     * 当前的多角度广告下载器
     */
    private ECPMEntryLoader ecpmEntryLoader;

    /**
     * Zero-based position; every statistic reports it plus one.
     */
    private int mCurrentIndex;
    /**
     * The owning worker. If it is destroyed, loadNext() stops. If it has an ECPMEntryLoader, that
     * loader takes over result routing and show().
     */
    private AdWorker mTargetWorker;

    /**
     * Filled lazily by reflection the first time the source reports no version name or code, then
     * reused by both version getters.
     */
    private SdkVersionReader.VersionInfo mVersionInfo;

    /**
     * Example: adId "a#b" gives portionId "a" and portionId2 "b". A thirdEcpm of 1.5 gives
     * mEcpmPrice 150000.0. The activity must be non-null, because its application is read first.
     * The constructor throws if no ad source type can be found.
     */
    public AdLoader(Activity activity, AdSource source, PositionConfigBean.PositionConfigItem configItem,
                    IAdListener adListener, AdWorkerParams params, String sceneAdId) {
        this.application = activity.getApplication();
        this.activity = activity;
        this.source = source;
        this.adType = configItem.getAdType();
        this.adListener = new ProxyListener(adListener);
        this.params = params;
        this.sceneAdId = sceneAdId;
        this.canFullClick = configItem.getFullScreen() != 0;
        this.adStyle = configItem.getAdStyle();//广告样式
        this.errorClickRate = configItem.getErrorClickRate();//广告允许误点击的次数
        this.maxCountDownTime = configItem.getScreenAdCountDown();//广告最大显示时间
        this.positionId = configItem.getAdId();
        String[] ids = this.getConfigAdIds(configItem.getAdId());
        this.portionId = ids[0];
        this.portionId2 = ids[1];
        // nextInt(100) yields 0..99, so a downloadRate of 30 turns the guide on when the draw is
        // 0..29, a 30% chance; a rate of 0 never turns it on and 100 always does.
        this.isShowDownloadGuide = new Random().nextInt(100) < configItem.getDownloadRate();
        this.AD_LOG_TAG += "_" + sceneAdId;

        mRequestConfigTimeCost = 0;
        double price = configItem.getThirdEcpm() != null ? configItem.getThirdEcpm() : 0;
        mEcpmPrice = 100000 * price;
        // A fresh random id per instance; every request, fill, show and click upload from this
        // loader shares it.
        mCsjCallbackId = UUID.randomUUID().toString();
        this.thirdEcpm = configItem.getThirdEcpm() != null ? configItem.getThirdEcpm() : 0;
        //广告源类型是必须的，若未返回直接抛异常
        this.assertAdSourceType();
    }

    /**
     * Tries the subclass override first, then the mapping lookup; if both give null, construction
     * fails with a NullPointerException.
     */
    private void assertAdSourceType() {
        AdSourceType adSourceType = this.getAdSourceType();
        if (adSourceType == null) {
            adSourceType = AdSourceTypeMapping.findAdSourceTypeByAdSource(this);
        }

        if (adSourceType == null) {
            throw new NullPointerException("需重写 getAdSourceType() 方法");
        }
    }

    /**
     * 子类可实现的广告源类型
     */
    protected AdSourceType getAdSourceType() {
        return null;
    }

    /**
     * 拆分配置中的 adId
     *
     * @param configAdId 配置中的 adId，可用 # 分隔两个id
     * @return 如其他情况则返回{configAdId, ""}
     */
    protected String[] getConfigAdIds(String configAdId) {
        // "a#b#c" returns all three parts, though callers read only [0] and [1]. "a#" splits to
        // ["a"] because split drops trailing empty strings, so it falls through to {"a#", ""}.
        // "#b" gives ["", "b"]. A null id gives {null, ""}.
        if (!TextUtils.isEmpty(configAdId) && configAdId.contains("#")) {
            String[] split = configAdId.split("#");
            if (split.length > 1) {
                return split;
            }
        }
        return new String[]{configAdId, ""};
    }

    /**
     * 释放资源，断开监听与加载链
     */
    public void destroy() {
        // Recurses down nextLoader, so destroying the head releases the whole chain. The proxy
        // stays in place, but its inner listener is cleared, so later network callbacks no longer
        // reach the caller.
        this.activity = null;
        if (this.adListener instanceof ProxyListener) {
            ((ProxyListener) this.adListener).listener = null;
        }
        if (this.nextLoader != null) {
            this.nextLoader.destroy();
        }
        this.nextLoader = null;
        this.params = null;
    }

    /**
     * 把类转换成缓存体
     */
    public AdLoader toCache() {
        // Clears every link to the activity, listener, group, chain and params so the loaded
        // instance can be held without them; toEntity() must be called before it is used again.
        this.activity = null;
        if (this.adListener instanceof ProxyListener) {
            ((ProxyListener) this.adListener).listener = null;
        }
        this.adListener = null;
        this.setAdLoaderGroup(null);
        this.setNextLoader(null);
        this.params = null;
        return this;
    }

    /**
     * 把类转换成实体
     */
    public AdLoader toEntity(Activity activity, AdWorkerParams params, IAdListener adListener) {
        // Reattaches a new activity, params and a fresh proxy listener. The group and next loader
        // stay unset unless the setters are called again.
        this.activity = activity;
        this.adListener = new ProxyListener(adListener);
        this.params = params;
        return this;
    }

    /**
     * 调用广告加载的链式代码
     */
    public void load() {
        // With an ECPM entry loader attached, load() does not request anything itself; it hands
        // this loader and its next loader to the entry loader.
        if (ecpmEntryLoader != null) {
            LogUtils.logi(AD_LOG_TAG, this.toString() + " targetWorkerEcpmEntryLoader.onAdFailed sceneAdId:" + sceneAdId + ",positionId:" + positionId);
            ecpmEntryLoader.loadNext(this, nextLoader);
        } else {
            LogUtils.logi(AD_LOG_TAG, this.toString() + " load " + " sceneAdId:" + sceneAdId + ",positionId:" + positionId);
            // Second and later calls on the same instance are treated as a failure: pending logs
            // are uploaded, the chain advances, and the failure is reported.
            if (tryLoadCount >= ERROR_THRESHOLD) {
                //AdLoader 已加载过，所以放弃该加载尝试
                LogCache.getInstance().startUpload();
                this.loadNext();
                String description = "9999-loader实例多次加载";
                loadFailStat(description);
                return;
            }

            // Start time for ad_fill_time_long and for the elapsed time in the failure log.
            this.mStartLoadTime = System.currentTimeMillis();
            // The source must be initialised before loadAfterInit() runs the subclass's request.
            this.checkAndInit();
            this.loadAfterInit();
            if (source != null) {
                StatisticsManager.getIns(application).doAdRequestStatistic(adType, mSceneAdRequest, source.getSourceType(), positionId, mRequestConfigTimeCost, getTransparentStatistics());
                StatisticsManager.getIns(application).uploadStatisticsToCSJ(mCsjCallbackId, positionId, UROIAdEnum.Operate.ad_request, source.getSourceType(), mEcpmPrice, null);
            }
            // Counted only after loadAfterInit() returns, so an attempt that throws does not count
            // toward the threshold.
            tryLoadCount++;
        }
    }

    protected void loadFailStat(String description) {
        LogUtils.loge(AD_LOG_TAG, "loadFailStat: " + description);
        // A no-ad error from one specific source type is not reported; every other failure goes to
        // the error statistic when a source exists.
        if ("xiaomi".equals(this.getSource().getSourceType()) && "ERROR_NO_AD".equals(description)) {
            //跳过小米的无广告情况
        } else {
            if (this.getSource() != null) {
                StatisticsManager.getIns(application).doAdErrorStat(1, sceneAdId, this.getSource().getSourceType(), this.positionId, description);
            }
        }
    }

    /**
     * 执行广告显示代码的链式调用
     */
    public void show() {
        // -1 keeps the configured adStyle.
        this.show(-1);
    }

    /**
     * Unlike load(), the ECPM branch does not check or increment tryLoadCount, so an ECPM loader
     * can be preloaded repeatedly.
     */
    public void preLoadByECMP() {
        if (ecpmEntryLoader == null) {
            //非ecpm的直接执行加载逻辑
            load();
        } else {
            LogUtils.logi(AD_LOG_TAG, this.toString() + " load " + " sceneAdId:" + sceneAdId + ",positionId:" + positionId);
            this.mStartLoadTime = System.currentTimeMillis();
            this.checkAndInit();
            this.loadAfterInit();
            if (source != null) {
                StatisticsManager.getIns(application).doAdRequestStatistic(adType, mSceneAdRequest, source.getSourceType(), positionId, mRequestConfigTimeCost, getTransparentStatistics());
                StatisticsManager.getIns(application).uploadStatisticsToCSJ(mCsjCallbackId, positionId, UROIAdEnum.Operate.ad_request, source.getSourceType(), mEcpmPrice, null);
            }
        }
    }

    /**
     * Example: configured style 2 and show(5) make doShow() or showNext() run with style 5, and
     * style 2 is restored after they return.
     */
    public void show(int specifyAdStyle) {
        mSpecifyAdStyle = specifyAdStyle;
        int previousAdStyle = this.adStyle;
        if (mSpecifyAdStyle >= 0) {
            this.adStyle = mSpecifyAdStyle;
        }
        // The worker's ECPM entry loader takes precedence over this loader's own loadSucceed flag.
        if (mTargetWorker != null) {
            ECPMEntryLoader ecpmEntryLoader = mTargetWorker.getEcpmEntryLoader();
            if (ecpmEntryLoader != null) {
                ecpmEntryLoader.doShow(adStyle);
                return;
            }
        }
        if (this.loadSucceed) {
            LogUtils.logi(AD_LOG_TAG, this.toString() + " doShow " + " sceneAdId:" + sceneAdId + ",positionId:" + positionId);
            this.doShow();
        } else {
            LogUtils.logi(AD_LOG_TAG, this.toString() + " showNext " + " sceneAdId:" + sceneAdId + ",positionId:" + positionId);
            this.showNext();
        }
        this.adStyle = previousAdStyle;
    }

    /**
     * 广告展示的操作需要自定义
     */
    protected abstract void doShow();

    /**
     * 初始化后执行加载，需要子类实现
     */
    protected abstract void loadAfterInit();

    /**
     * Double-checked initialisation, locked on the source-type String so concurrent loaders of the
     * same type run init at most once. activity must still be attached here.
     */
    private void checkAndInit() {
        if (source != null) {
            if (!source.isReady()) {
                synchronized (source.getSourceType()) {
                    if (!source.isReady()) {
                        source.init(activity.getApplicationContext(), SceneAdSdk.getParams());
                    }
                }
            }
        }
    }

    /**
     * 加载下一个广告
     */
    protected void loadNext() {
        // Marks this loader as finished even though it failed, so groups can tell it has produced
        // a result.
        mHasLoadResult = true;
        if (mTargetWorker != null) {
            if (mTargetWorker.isDestroy()) {
                LogUtils.logi(AD_LOG_TAG, this.toString() + " loadNext stop: AdWorker is destroy");
                return;
            }
        }

        LogUtils.logw(null, "adloader loadNext");
        // Routing order: parent group, then the worker's ECPM entry loader, then the next loader;
        // only when none of these exists does the whole request fail.
        if (this.mParentGroup != null) {
            //交给所属分组处理
            this.mParentGroup.onLoaderFailed(this);
        } else if (mTargetWorker != null && mTargetWorker.getEcpmEntryLoader() != null) {
            //正在使用的批量竞价
            ECPMEntryLoader ecpmEntryLoader = mTargetWorker.getEcpmEntryLoader();
            LogUtils.logi(AD_LOG_TAG, this.toString() + " targetWorkerEcpmEntryLoader.onAdFailed sceneAdId:" + sceneAdId + ",positionId:" + positionId);
            ecpmEntryLoader.onAdFailed(this, nextLoader);
        } else if (this.nextLoader != null) {
            LogUtils.logi(AD_LOG_TAG, this.toString() + " loadNext sceneAdId:" + sceneAdId + ",positionId:" + positionId);
            nextLoader.load();
        } else {
            // The caller is told on the UI thread, and only if a listener is still attached when
            // the task runs.
            ThreadUtils.runInUIThread(() -> {
                if (adListener != null) {
                    //列表后面无广告可取
                    adListener.onAdFailed("all ad load failed");
                }
            });
            LogUtils.logi(AD_LOG_TAG, this.toString() + " all ad load failed sceneAdId:" + sceneAdId + ",positionId:" + positionId);
            if (this.getSource() != null) {
                StatisticsManager.getIns(application).doAdLoadErrorStatistic(adType, sceneAdId, this.getSource().getSourceType(), this.positionId);
            }
        }
    }

    /**
     * 获得下一个的AdLoader
     */
    public AdLoader getNextLoader() {
        return this.nextLoader;
    }

    /**
     * 获得链上最早加载成功的AdLoader
     */
    public AdLoader getSucceedLoader() {
        // Recursive walk. For a chain A→B→C where only C loaded, A.getSucceedLoader() returns C;
        // if none loaded it returns null.
        if (this.loadSucceed) {
            return this;
        } else if (this.nextLoader != null) {
            return this.nextLoader.getSucceedLoader();
        } else {
            return null;
        }
    }

    /**
     * 显示下一个的操作
     */
    protected void showNext() {
        // Passes the remembered style override on, so every loader in the chain shows with the
        // same style; the end of the chain reports onAdShowFailed.
        if (this.nextLoader != null) {
            nextLoader.show(mSpecifyAdStyle >= 0 ? mSpecifyAdStyle : -1);
        } else if (this.adListener != null) {
            this.adListener.onAdShowFailed();
        }
    }

    public SceneAdRequest getSceneAdRequest() {
        return mSceneAdRequest;
    }

    public String getSceneAdId() {
        return sceneAdId;
    }

    public String getPositionId() {
        return this.positionId;
    }

    /**
     * 默认返回 false，子类可重写
     */
    public boolean isShow() {
        return false;
    }

    public NativeAd<?> getNativeADData() {
        return this.nativeAdData;
    }

    /**
     * ad_down_type and ad_title_name are added only when native data exists; adPlatform is always
     * present.
     */
    protected Map<String, Object> getExtraStatistics() {
        Map<String, Object> extraMap = new HashMap<>();
        if (this.nativeAdData != null) {
            extraMap.put("ad_down_type", this.nativeAdData.isIsApp());
            extraMap.put("ad_title_name", this.nativeAdData.getTitle());
        }
        extraMap.put("adPlatform", "Obraren");
        return extraMap;
    }

    protected void doAdShowStatistics(SceneAdRequest request) {
        this.doAdShowStatistics(request, positionId, getSource().getSourceType());
    }

    /**
     * Exceptions are caught and printed so a statistics failure never breaks the show callback.
     * The main show statistic uses the positionId and sourceType arguments, but the per-instance
     * upload uses this loader's own fields. An activation callback is also sent when that SDK is
     * initialised.
     */
    protected void doAdShowStatistics(SceneAdRequest request, String positionId, String sourceType) {
        if (this.getSource() != null) {
            try {
                StatisticsManager.getIns(application).doAdShowStatistics(request, sourceType, positionId, adStyle, getExtraStatistics(), getTransparentStatistics());
                String adTitle = null;
                if (this.nativeAdData != null) {
                    adTitle = this.nativeAdData.getTitle();
                }
                StatisticsManager.getIns(application).uploadStatisticsToCSJ(mCsjCallbackId, this.positionId, UROIAdEnum.Operate.ad_show, this.getSource().getSourceType(),
                        mEcpmPrice, adTitle);
                if (SceneAdSdk.hasInitKuaiShouCallbackSdk()) {
                    ActivateInfo activateInfo = SceneAdSdk.getKuaiShouCallbackInfo();
                    StatisticsManager.getIns(application).uploadAdShowStatisticsToKuaiShou(activateInfo.getCallbackUrl(), activateInfo.getActivateTime());
                }
            } catch (Exception e) {

                e.printStackTrace();
            }
        }
    }

    protected void doAdClickStatistics(SceneAdRequest request) {
        this.doAdClickStatistics(request, positionId, getSource().getSourceType());
    }

    /**
     * Same structure as the show statistics; exceptions are swallowed so that click handling
     * continues.
     */
    protected void doAdClickStatistics(SceneAdRequest request, String positionId, String sourceType) {
        if (this.getSource() != null) {
            try {
                StatisticsManager.getIns(application).doAdClickStatistics(request, sourceType, positionId, adStyle, getExtraStatistics(), getTransparentStatistics());
                String adTitle = null;
                if (this.nativeAdData != null) {
                    adTitle = this.nativeAdData.getTitle();
                }
                StatisticsManager.getIns(application).uploadStatisticsToCSJ(mCsjCallbackId, this.positionId, UROIAdEnum.Operate.ad_click, this.getSource().getSourceType(),
                        mEcpmPrice, adTitle);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Example: a load started at 1000 ms that fills at 1350 ms reports ad_fill_time_long 350. The
     * time since the worker's first loader is added only when it is non-negative.
     */
    protected void doAdLoadStatistics() {
        if (this.getSource() != null) {
            Map<String, Object> hashMap = new HashMap<>();

            long endTime = System.currentTimeMillis();
            long loadTime = endTime - mStartLoadTime;

            hashMap.put("ad_type", String.valueOf(adType));
            hashMap.put("ad_source_id", positionId);
            hashMap.put("ad_placement", sceneAdId);
            hashMap.put("ad_source", this.getSource().getSourceType());
            hashMap.put("activity_entrance", mSceneAdRequest.getActivityEntrance());
            hashMap.put("source_activity", mSceneAdRequest.getActivitySource());
            hashMap.put("ad_loader_index_int", mCurrentIndex + 1);
            hashMap.put("ad_fill_time_long", loadTime);
            //增加ip属地值
            ISdkConfigService configService = ServiceLocator.getService(ISdkConfigService.class);
            hashMap.put("ad_location", configService.getCity());
            if (mTargetWorker != null) {
                long fillTimeFromFirstLoader = endTime - mTargetWorker.getStartLoadTime();
                if (fillTimeFromFirstLoader >= 0) {
                    hashMap.put("ad_fill_time_from_first_loader", fillTimeFromFirstLoader);
                }
            }

            if (getTransparentStatistics() != null) {
                // Transparent values are merged last, so they overwrite earlier keys such as
                // ad_loader_index_int, which has the same value in both maps.
                hashMap.putAll(getTransparentStatistics());
            }
            StatisticsManager.getIns(application).doStatistics("ad_fill", hashMap);
            StatisticsManager.getIns(application).uploadStatisticsToCSJ(mCsjCallbackId, positionId, UROIAdEnum.Operate.ad_fill, this.getSource().getSourceType(),
                    mEcpmPrice, null);
        }
    }

    /**
     * 获得从1开始的加载序号
     */
    public int getIndex() {
        return mCurrentIndex + 1;
    }

    /**
     * Shared by request, show, click and fill statistics: SDK version, 1-based index, ECPM and
     * source type, each added only when available.
     */
    protected Map<String, Object> getTransparentStatistics() {
        Map<String, Object> hashMap = new HashMap<>();
        hashMap.put("ad_sdk_version_name", getThridPartAdSdkVn());
        hashMap.put("ad_sdk_version_code", getThridPartAdSdkVc());
        hashMap.put("ad_loader_index_int", mCurrentIndex + 1);
        if (curADSourceEcpmPrice != null) {
            hashMap.put("ad_ecpm_number", curADSourceEcpmPrice);
        } else if (thirdEcpm != null) {
            hashMap.put("ad_ecpm_number", thirdEcpm);
        }

        AdSourceType sourceType = this.getAdSourceType();
        if (sourceType == null) {
            sourceType = AdSourceTypeMapping.findAdSourceTypeByAdSource(this);
        }
        if (sourceType != null) {
            hashMap.put("ad_source_type", sourceType.getType());
        }

        return hashMap;
    }

    protected void onLoadAdFailed(String message) {
        // The trailing number is the milliseconds since mStartLoadTime. This method only logs; it
        // does not advance the chain.
        LogUtils.loge(AD_LOG_TAG, this.toString() + " sceneAdId:" + sceneAdId + "positionId:" + this.positionId + "调用第三方接口失败：" + message + (System.currentTimeMillis() - mStartLoadTime));
    }

    /**
     * Prefers the source's own version name; otherwise it reads the cached reflected version,
     * falling back to "0" when that lookup also fails.
     */
    protected String getThridPartAdSdkVn() {
        String vn = this.source.getVersionName();
        if (!TextUtils.isEmpty(vn)) {
            return vn;
        } else {
            if (mVersionInfo == null) {
                mVersionInfo = SdkVersionReader.reflectVersionInfoByAdSource(source.getSourceType());
            }
            return mVersionInfo != null ? mVersionInfo.getVersionName() : "0";
        }
    }

    /**
     * A version code of 0 or less counts as unknown and falls back to the reflected value, then to
     * 0.
     */
    protected int getThridPartAdSdkVc() {
        int vc = source.getVersionCode();
        if (vc > 0) {
            return vc;
        } else {
            if (mVersionInfo == null) {
                mVersionInfo = SdkVersionReader.reflectVersionInfoByAdSource(source.getSourceType());
            }
            return mVersionInfo != null ? mVersionInfo.getVersionCode() : 0;
        }
    }

    public AdSource getSource() {
        return source;
    }

    /**
     * Unwraps the proxy to return the caller's original listener, or null after
     * destroy()/toCache().
     */
    protected IAdListener getSourceListener() {
        if (this.adListener != null && this.adListener instanceof ProxyListener) {
            return ((ProxyListener) this.adListener).getSourceListener();
        }
        return null;
    }

    public int getAdStyle() {
        return adStyle;
    }

    public int getAdType() {
        return adType;
    }

    /**
     * 判断当前Loader是否拿到了可单独渲染的native广告数据
     */
    public boolean isSupportNativeRender() {
        return nativeAdData != null;
    }

    /**
     * 把native广告数据渲染到参数中的广告容器
     */
    protected void renderNativeView() {
        // params is null after destroy() or toCache(); rendering then does nothing.
        if (this.params == null) {
            return;
        }
        ViewGroup bannerContainer = this.params.getBannerContainer();
        if (bannerContainer != null) {
            NativeAdRender nativeAdRender = null;
            //使用自定义的渲染工厂获取
            if (this.params.getCusStyleRenderFactory() != null) {
                // A custom render factory from the params is tried first, and the default factory
                // is used when it is absent or returns null.
                nativeAdRender = this.params.getCusStyleRenderFactory().getNativeAdRender(adStyle, application, bannerContainer, nativeAdData);
            }
            //使用默认的方法获取
            if (nativeAdRender == null) {
                nativeAdRender = NativeAdRenderFactory.getNativeAdRender(adStyle, application, bannerContainer, nativeAdData);
            }
            //设置渲染器属性
            nativeAdRender.setEnableDownloadGuide(enableNativeDownloadGuide());
            nativeAdRender.setWrapHeight(isWrapHeight());
            nativeAdRender.setNativeDate(nativeAdData);
            nativeAdRender.setDisplayMarquee(this.params.isDisPlayMarquee());
            // The render's container is appended to the banner container; existing children are
            // not removed here.
            bannerContainer.addView(nativeAdRender.getAdContainer());
        }
    }

    /**
     * Kept so the content view's close callback can dismiss the dialog it was shown in.
     */
    protected NativeInteractionDialog mNativeInteractionDialog;

    /**
     * 渲染Xmiles Native信息流交互广告
     */
    protected void renderNativeInteraction() {
        // The inner listener forwards show, close and video-finish events to adListener; closing
        // also dismisses the dialog if it is showing.
        final NativeInteractionView2 contentView = new NativeInteractionView2(application, adStyle, params, nativeAdData, new AdListener() {
            @Override
            public void onAdShowed() {
                if (adListener != null) adListener.onAdShowed();
            }

            @Override
            public void onAdClosed() {
                if (mNativeInteractionDialog != null && mNativeInteractionDialog.isShowing()) {
                    mNativeInteractionDialog.dismiss();
                }
                if (adListener != null) adListener.onAdClosed();
            }


            @Override
            public void onVideoFinish() {
                if (adListener != null) adListener.onVideoFinish();
            }
        });
        contentView.setErrorClickRate(errorClickRate);
        contentView.setCanFullClick(canFullClick);
        contentView.setTotalCountdownTime(maxCountDownTime);
        // The full-screen guide view is added only when enableNativeDownloadGuide() holds at
        // render time.
        if (enableNativeDownloadGuide()) {
            //满屏引导下载
            contentView.addView(new FullRewardView(application));
        }

        // The content view is always built, but the dialog is shown only while an activity is
        // attached.
        if (activity != null) {
            mNativeInteractionDialog = new NativeInteractionDialog(activity);
            mNativeInteractionDialog.setContentView(contentView);
            mNativeInteractionDialog.show();
        }
    }

    protected boolean isVideo() {
        return false;
    }

    /**
     * 是否包裹高度
     */
    protected boolean isWrapHeight() {
        return false;
    }

    public void setNextLoader(AdLoader nextLoader) {
        this.nextLoader = nextLoader;
    }

    public void setAdLoaderGroup(AdLoaderGroup targetGroup) {
        this.mParentGroup = targetGroup;
    }

    /**
     * Once set, load() and preLoadByECMP() change behaviour, as described on those methods.
     */
    public void setEcpmEntryLoader(ECPMEntryLoader ecpmEntryLoader) {
        this.ecpmEntryLoader = ecpmEntryLoader;
    }

    public void setCurrentIndex(int currentIndex) {
        this.mCurrentIndex = currentIndex;
    }

    public void setTargetWorker(AdWorker targetWorker) {
        this.mTargetWorker = targetWorker;
    }

    public void setRequestConfigTimeCost(long timeCost) {
        this.mRequestConfigTimeCost = timeCost;
    }

    public void setSceneAdRequest(SceneAdRequest sceneAdRequest) {
        mSceneAdRequest = sceneAdRequest;
    }

    /**
     * 包装外部监听，转发回调并做统计
     */
    private class ProxyListener implements IAdListenerProxy {

        /**
         * Cleared by destroy() and toCache(); every forwarding call null-checks it, so late
         * callbacks are dropped rather than delivered.
         */
        IAdListener listener;

        ProxyListener(IAdListener listener) {
            this.listener = listener;
        }

        @Override
        public IAdListener getSourceListener() {
            return listener;
        }

        @Override
        public void onAdClicked() {
            if (listener != null) listener.onAdClicked();
            // Install-reminder scanning, click-time recording and click statistics happen only on
            // the first click. The download-guide task is recorded on every click while the guide
            // is enabled.
            if (!mIsClick) {
                if (getSource() != null && "GDT".equals(getSource().getSourceType())) {
                    if (nativeAdData == null || nativeAdData.isIsApp()) {
                        LogUtils.logd(AD_LOG_TAG, getSource().getSourceType() + "onAdClicked");
                        InstallAppData installAppData = new InstallAppData();
                        installAppData.setAdPlacement(sceneAdId);
                        installAppData.setAdResourceId(positionId);
                        installAppData.setAdSource(getSource().getSourceType());
                        installAppData.setAdType(String.valueOf(adType));
                        InstallReminderManager.getInstance().scan(installAppData);
                    }
                }
                //记录本次点击时间
                AppOpenTimeStore.saveClickAdTime(SceneAdSdk.getApplication());
                doAdClickStatistics(mSceneAdRequest);
            }
            if (enableNativeDownloadGuide()) {
                RewardDownloadManager.getIns().recordNewTask(new DownloadGuideTask(nativeAdData));
            }
            mIsClick = true;
        }

        @Override
        public void onAdClosed() {
            mIsClose = true;
            if (listener != null) listener.onAdClosed();
        }

        @Override
        public void onAdFailed(String message) {
            // Logs the failure and forwards it; it does not move the chain on by itself.
            onLoadAdFailed(message);
            if (listener != null) listener.onAdFailed(message);
        }

        @Override
        public void onAdLoaded() {
            // Flags are set before routing, so a group or ECPM entry loader calling
            // getSucceedLoader() already sees this loader as loaded.
            mHasLoadResult = true;
            loadSucceed = true;
            doAdLoadStatistics();
            LogUtils.logi(AD_LOG_TAG, AdLoader.this.toString() + ",sceneAdId:" + sceneAdId + ",positionId:" + positionId + ",调用第三方接口成功：" + (System.currentTimeMillis() - mStartLoadTime));
            // Same precedence as loadNext(): the group first, then the ECPM entry loader; the
            // caller's listener is told directly only when neither exists.
            if (mParentGroup != null) {
                mParentGroup.onLoaderSuccess(AdLoader.this);
            } else if (mTargetWorker != null && mTargetWorker.getEcpmEntryLoader() != null) {
                //正在使用的批量竞价
                ECPMEntryLoader ecpmEntryLoader = mTargetWorker.getEcpmEntryLoader();
                LogUtils.logi(AD_LOG_TAG, this.toString() + " targetWorkerEcpmEntryLoader.onAdLoaded sceneAdId:" + sceneAdId + ",positionId:" + positionId);
                ecpmEntryLoader.onAdLoaded(AdLoader.this);
            } else {
                // If the caller's onAdLoaded throws, the exception is rethrown. A report made of
                // its class, message and each stack frame, joined by ";", is scheduled as a
                // load-failure statistic 6000 ms later on a worker thread.
                try {
                    if (listener != null) listener.onAdLoaded();
                } catch (Exception e) {
                    //日志上报代码
                    ThreadUtils.runInGlobalWorkThreadDelay(() -> {
                        try {
                            StringBuilder message = new StringBuilder()
                                    .append("广告加载成功后报错了;")
                                    .append(e.getClass().getName())
                                    .append(e.getMessage());
                            StackTraceElement[] stackTrace = e.getStackTrace();
                            for (StackTraceElement ele : stackTrace) {
                                message.append(";").append(ele.toString());
                            }
                            loadFailStat(message.toString());
                        } catch (Exception e1) {

                        }
                    }, 6000);
                    throw e;
                }
            }
        }

        @Override
        public void onAdShowFailed() {
            if (listener != null) listener.onAdShowFailed();
        }

        @Override
        public void onAdShowed() {
            // Repeated show callbacks are ignored after the first, so the show record and the show
            // statistics are written once per instance.
            if (mIsNotifyShowEvent) return;
            if (listener != null) listener.onAdShowed();
            AdShowRecorder.getInstance().saveAdShowRecord(sceneAdId);
            if (isVideo()) {
                doVideoAdStatistics("开始播放");
            }
            AdLoader.this.doAdShowStatistics(mSceneAdRequest);
            mIsNotifyShowEvent = true;
        }

        @Override
        public void onRewardFinish() {
            if (listener != null) listener.onRewardFinish();
            if (isVideo()) {
                doVideoAdStatistics("发放奖励");
            }
        }

        @Override
        public void onSkippedVideo() {
            if (listener != null) listener.onSkippedVideo();
            // Unlike the other video events, a skip is reported without checking isVideo().
            doVideoAdStatistics("跳过播放");
        }

        @Override
        public void onStimulateSuccess() {
            if (listener != null) listener.onStimulateSuccess();
        }

        @Override
        public void onVideoFinish() {
            if (listener != null) listener.onVideoFinish();
            if (isVideo()) {
                doVideoAdStatistics("播放完成");
            }
        }
    }

    /**
     * sceneAdId goes through Integer.parseInt; a non-numeric id throws inside the try and the
     * event is dropped after the stack trace is printed.
     */
    private void doVideoAdStatistics(String eventType) {
        if (this.getSource() != null) {
            try {
                Map<String, Object> hashMap = new HashMap<>();

                hashMap.put("videoState", eventType);
                StatisticsManager.getIns(application).doAdVideoStatistics(Integer.parseInt(sceneAdId), this.getSource().getSourceType(),
                        positionId, adStyle, hashMap);
            } catch (Exception e) {

                e.printStackTrace();
            }
        }
    }

    private long getStartLoadTime() {
        return mStartLoadTime;
    }
}
