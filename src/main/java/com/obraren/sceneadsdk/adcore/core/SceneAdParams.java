/*
 * Holds the SDK's startup configuration: app and ad-network IDs and keys, app identity, feature
 * switches, and callback or class hooks. Instances come from SceneAdParamsBuilder, whose build
 * step swaps in a default from the matching default* method for each option whose setter was never
 * called, then hands every value to the package-private constructor; toBuilder goes the other way.
 * Many ID getters go through get, which returns the locally set value when it is non-empty and
 * otherwise reads a positional entry from the DynamicIdCache map. A separate per-source list map,
 * mAppKeys, is filled by setAppKeysByAdSource or by loadPairsFromSP, which decrypts stored JSON
 * and adds only sources that mAppKeys does not already hold.
 */
package com.obraren.sceneadsdk.adcore.core;

import android.app.Activity;
import android.text.TextUtils;
import android.widget.RemoteViews;

import com.obraren.sceneadsdk.adcore.logout.IBeforeLogoutHint;
import com.obraren.sceneadsdk.base.common.statistics.IThirdPartyStatistics;
import com.obraren.sceneadsdk.base.utils.log.LogUtils;
import com.obraren.sceneadsdk.encode.RSAUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.DynamicAdStore;
import unnamed.KeepAliveService2;
import unnamed.DynamicIdCache;
import unnamed.PageChecker;

/**
 * SceneAdSdk参数
 */
public class SceneAdParams {

    /**
     * @see #getKeysByAdSource(String)
     */
    public static final int APP_ID = 0;
    /**
     * @see #getKeysByAdSource(String)
     */
    public static final int APP_KEY = 1;
    /**
     * @see #getKeysByAdSource(String)
     */
    public static final int APP_SECRET = 2;
    /**
     * 审核模式 标志
     */
    public static final int FlAG_AUDIT_MODE_AUTO = 1;

    /**
     * 网络模式
     */
    private int netMode;
    /**
     * 是否调试模式
     */
    private boolean isDebug;

    /**
     * 小米appid
     */
    private String xiaomiAppId;
    /**
     * 广点通appid
     */
    private String gdtAppId;
    /**
     * 穿山甲appid
     */
    private String csjAppId;
    /**
     * 穿山甲聚合广告平台appid
     */
    private String csjMediationAppId;
    /**
     * 小说appid
     */
    private String ymNovelAppId;
    /**
     * 百度appid
     */
    private String baiduAppId;
    /**
     * 友盟appid
     */
    private String uMiAppId;
    /**
     * 友盟app秘钥
     */
    private String uMiAppSecret;
    /**
     * dianjoy appid
     */
    private String dianjoyAppId;
    /**
     * 亿玄mediaId
     */
    private String mercuryMediaId;
    /**
     * 亿玄mediaKey
     */
    private String mercuryMediaKey;
    /**
     * oneway appid
     */
    private String oneWayAppId;
    /**
     * 产品id
     */
    private String prdid;
    /**
     * 渠道
     */
    private String channel;

    /**
     * 活动渠道
     */
    private String activityChannel;

    /**
     * 用户标识
     */
    private String userIdentify;

    /**
     * 对外展示的应用名
     */
    private String appName;

    /**
     * 版本名,前端显示
     */
    private String appVersion;

    /**
     * 版本号
     */
    private int appVersionCode;

    /**
     * 母包版本号
     */
    private int appPversionCode;

    /**
     * 微信appid
     */
    private String wxAppId;
    /**
     * 微信appsecret
     */
    private String wxSecret;

    /**
     * bqgameappid
     */
    private String bQGameAppid;
    /**
     * bqgame域名
     */
    private String bQGameAppHost;

    /**
     * 奖励单位
     */
    private String rewardUnit;


    /**
     * 前往登录的回调
     */
    private SceneAdSdk.GotoLoginHandler gotoLoginHandler;


    /**
     * 动态调整请求 header
     */
    private RequestHeaderProvider requestHeaderHandler;

    /**
     * mobvista 广告id
     */
    private String mobvistaAppId;
    /**
     * mobvista 广告key
     */
    private String mobvistaAppKey;
    /**
     * 推啊
     */
    private String tuiaAppKey;
    /**
     * tongwan
     */
    private String tongWanAppKey;

    /**
     * 快手
     */
    private String kuaiShouAppId;

    /**
     * 弘毅广告id
     */
    private String hongYiAppId;


    /**
     * Sigmob广告 appid
     */
    private String sigmobAppId;
    /**
     * Sigmob广告 appKey
     */
    private String sigmobAppKey;

    /**
     * AdTalk
     */
    private String adTalkAppKey;

    /**
     * 维乐
     */
    private String vloveplayerAppId;


    /**
     * 维乐key
     */
    private String vloveplayerApiKey;

    /**
     * Plb appKey
     */
    private String plbAppKey;

    /**
     * 是否初始化Oaid，默认不初始化
     */
    private boolean needInitOaid;

    /**
     * 是否请求IMEI，默认为 false
     */
    private boolean needRequestIMEI;

    /**
     * 是否启用内部数据上报
     */
    private boolean enableInnerTrack;

    /**
     * 是否自动登录, 即对应的 gotoLogin 接口默认自动调用, 默认不自动调用
     */
    private boolean autoLogin;

    /**
     * 往脉appkey
     */
    private String wangMaiAppKey;
    /**
     * 往脉apptoken
     */
    private String wangMaiApptoken;

    /**
     * 是否使用穿山甲自定义IMEI, 默认为 false
     */
    private boolean useTTCustomImei;

    /**
     * 推送通知内容, 默认为空
     */
    private String notificationContent;
    /**
     * 推送通知的内容的自定义{@link RemoteViews}
     */
    private RemoteViews notificationContentView;

    /**
     * 是否可以显示通知
     */
    private boolean canShowNotification;


    /**
     * 穿山甲游戏 app id
     */
    private String csjGameAppId;

    /**
     * 穿山甲游戏右下角广告位id
     */
    private String csjGameMinimumAdId;

    /**
     * 监听通知的事件
     */
    private KeepAliveService2.NotificationEventListener onNotificationEventListener;

    /**
     * 是否展示锁屏app logo
     */
    private boolean showLockScreenAppLogo;

    /**
     * 开启保活
     */
    private boolean needKeeplive;
    /**
     * 使用内置的Android
     */
    private boolean useLocalAndroid;

    /**
     * 是否可以输出日志文件，默认为 false 不输出
     */
    private boolean canWriteLogFile;
    /**
     * 广告缓存最大时长，单位：分钟
     */
    private int maxAdCacheMinute;
    /**
     * 保活通知栏 smallIcon
     */
    private int keepLiveNoticeSmallIcon;

    /**
     * 启用保活一像素激活页面
     */
    private boolean enableKeepLiveOnePixelActivity;

    /**
     * 锁屏别名
     */
    private String lockScreenAlias;

    /**
     * 标志
     * <p>
     * {@link SceneAdParams#FlAG_AUDIT_MODE_AUTO}
     */
    private int flags;

    /**
     * 三方统计
     */
    private Class<? extends IThirdPartyStatistics> thirdPartyStatisticsClass;

    /**
     * 退出登录前的提示
     */
    private Class<? extends IBeforeLogoutHint> beforeLogoutHint;

    /**
     * 请求xmoss handler
     */
    private SceneAdSdk.RequestXmossHandler requestXmossHandler;

    /**
     * 当前步骤
     */
    private ValueProvider<String> currentStepHandle;

    /**
     * 审核模式
     */
    private ResultCallback<Boolean> auditModeHandler;

    /**
     * 主页面class
     */
    private Class<? extends Activity> mainActivityClass;

    /**
     * Stores a class, not an instance, of the launch-page checker; nothing here instantiates it,
     * and getLaunchPageChecker returns it as given.
     */
    private Class<? extends PageChecker<Runnable>> launchPageChecker;

    // ------------------------------- 动态ID配置 -------------------------------

    /**
     * 动态ID 配置
     * <p>
     * key => values
     * K1 => APP_ID APP_KEY APP_SECRET  0  1  2
     * K2 => APP_ID APP_KEY APP_SECRET  0  1  2
     * Kn => ...
     */
    private Map<String, List<String>> mAppKeys;

    // ------------------------------- 动态ID配置/ -------------------------------

    public static SceneAdParamsBuilder builder() {
        // Each call returns a fresh builder with every option unset, so building it straight away
        // applies every default* value and leaves the other fields null, false or 0.
        return new SceneAdParamsBuilder();
    }

    /**
     * Package-private, so outside code builds through the builder. Every argument is assigned
     * unchanged, with no defaults or checks, so a value that build passes through, such as a null
     * mAppKeys, is kept. Many neighbouring parameters share a type, so a swapped argument in build
     * would still compile; the order in build must match this list exactly.
     */
    SceneAdParams(int netMode, boolean isDebug, String xiaomiAppId, String gdtAppId, String csjAppId, String csjMediationAppId, String ymNovelAppId, String baiduAppId, String uMiAppId, String uMiAppSecret, String dianjoyAppId, String mercuryMediaId, String mercuryMediaKey, String oneWayAppId, String prdid, String channel, String activityChannel, String userIdentify, String appName, String appVersion, int appVersionCode, int appPversionCode, String wxAppId, String wxSecret, String bQGameAppid, String bQGameAppHost, String rewardUnit, SceneAdSdk.GotoLoginHandler gotoLoginHandler, RequestHeaderProvider requestHeaderHandler, String mobvistaAppId, String mobvistaAppKey, String tuiaAppKey, String tongWanAppKey, String kuaiShouAppId, String hongYiAppId, String sigmobAppId, String sigmobAppKey, String adTalkAppKey, String vloveplayerAppId, String vloveplayerApiKey, String plbAppKey, boolean needInitOaid, boolean needRequestIMEI, boolean enableInnerTrack, boolean autoLogin, String wangMaiAppKey, String wangMaiApptoken, boolean useTTCustomImei, String notificationContent, boolean canShowNotification, String csjGameAppId, String csjGameMinimumAdId, KeepAliveService2.NotificationEventListener onNotificationEventListener, RemoteViews notificationContentView, boolean showLockScreenAppLogo, boolean needKeeplive, boolean useLocalAndroid, boolean canWriteLogFile, int maxAdCacheMinute, int keepLiveNoticeSmallIcon, boolean enableKeepLiveOnePixelActivity, String lockScreenAlias, int flags, Class<? extends IThirdPartyStatistics> thirdPartyStatisticsClass, Class<? extends IBeforeLogoutHint> beforeLogoutHint, SceneAdSdk.RequestXmossHandler requestXmossHandler, ValueProvider<String> currentStepHandle, ResultCallback<Boolean> auditModeHandler, Class<? extends Activity> mainActivityClass, Class<? extends PageChecker<Runnable>> launchPageChecker, Map<String, List<String>> mAppKeys) {
        this.netMode = netMode;
        this.isDebug = isDebug;
        this.xiaomiAppId = xiaomiAppId;
        this.gdtAppId = gdtAppId;
        this.csjAppId = csjAppId;
        this.csjMediationAppId = csjMediationAppId;
        this.ymNovelAppId = ymNovelAppId;
        this.baiduAppId = baiduAppId;
        this.uMiAppId = uMiAppId;
        this.uMiAppSecret = uMiAppSecret;
        this.dianjoyAppId = dianjoyAppId;
        this.mercuryMediaId = mercuryMediaId;
        this.mercuryMediaKey = mercuryMediaKey;
        this.oneWayAppId = oneWayAppId;
        this.prdid = prdid;
        this.channel = channel;
        this.activityChannel = activityChannel;
        this.userIdentify = userIdentify;
        this.appName = appName;
        this.appVersion = appVersion;
        this.appVersionCode = appVersionCode;
        this.appPversionCode = appPversionCode;
        this.wxAppId = wxAppId;
        this.wxSecret = wxSecret;
        this.bQGameAppid = bQGameAppid;
        this.bQGameAppHost = bQGameAppHost;
        this.rewardUnit = rewardUnit;
        this.gotoLoginHandler = gotoLoginHandler;
        this.requestHeaderHandler = requestHeaderHandler;
        this.mobvistaAppId = mobvistaAppId;
        this.mobvistaAppKey = mobvistaAppKey;
        this.tuiaAppKey = tuiaAppKey;
        this.tongWanAppKey = tongWanAppKey;
        this.kuaiShouAppId = kuaiShouAppId;
        this.hongYiAppId = hongYiAppId;
        this.sigmobAppId = sigmobAppId;
        this.sigmobAppKey = sigmobAppKey;
        this.adTalkAppKey = adTalkAppKey;
        this.vloveplayerAppId = vloveplayerAppId;
        this.vloveplayerApiKey = vloveplayerApiKey;
        this.plbAppKey = plbAppKey;
        this.needInitOaid = needInitOaid;
        this.needRequestIMEI = needRequestIMEI;
        this.enableInnerTrack = enableInnerTrack;
        this.autoLogin = autoLogin;
        this.wangMaiAppKey = wangMaiAppKey;
        this.wangMaiApptoken = wangMaiApptoken;
        this.useTTCustomImei = useTTCustomImei;
        this.notificationContent = notificationContent;
        this.canShowNotification = canShowNotification;
        this.csjGameAppId = csjGameAppId;
        this.csjGameMinimumAdId = csjGameMinimumAdId;
        this.onNotificationEventListener = onNotificationEventListener;
        this.notificationContentView = notificationContentView;
        this.showLockScreenAppLogo = showLockScreenAppLogo;
        this.needKeeplive = needKeeplive;
        this.useLocalAndroid = useLocalAndroid;
        this.canWriteLogFile = canWriteLogFile;
        this.maxAdCacheMinute = maxAdCacheMinute;
        this.keepLiveNoticeSmallIcon = keepLiveNoticeSmallIcon;
        this.enableKeepLiveOnePixelActivity = enableKeepLiveOnePixelActivity;
        this.lockScreenAlias = lockScreenAlias;
        this.flags = flags;
        this.thirdPartyStatisticsClass = thirdPartyStatisticsClass;
        this.beforeLogoutHint = beforeLogoutHint;
        this.requestXmossHandler = requestXmossHandler;
        this.currentStepHandle = currentStepHandle;
        this.auditModeHandler = auditModeHandler;
        this.mainActivityClass = mainActivityClass;
        this.launchPageChecker = launchPageChecker;
        // The map is stored by reference: setAppKeysByAdSource, loadPairsFromSP and getMAppKeys
        // all work on this same map object, and so does any instance made from toBuilder.
        this.mAppKeys = mAppKeys;
    }

    /**
     * Collects options through chained setters and turns them into a SceneAdParams in build. Ten
     * options have a companion ...Set flag that records whether their setter ran, so an explicit
     * false, 0 or null can be told apart from never set. The remaining options have no flag and
     * fall back to Java defaults. build does not reset the builder, so it can be changed and built
     * again.
     */
    public static class SceneAdParamsBuilder {
        private String xiaomiAppId;
        private String gdtAppId;
        private String csjAppId;
        private String csjMediationAppId;
        private String ymNovelAppId;
        private String baiduAppId;
        private String uMiAppId;
        private String uMiAppSecret;
        private String dianjoyAppId;
        private String mercuryMediaId;
        private String mercuryMediaKey;
        private String oneWayAppId;
        private String prdid;
        private String channel;
        private String activityChannel;
        private String userIdentify;
        private String appName;
        private String appVersion;
        private int appVersionCode;
        private int appPversionCode;
        private String wxAppId;
        private String wxSecret;
        private String bQGameAppid;
        private String bQGameAppHost;
        private String rewardUnit;
        private SceneAdSdk.GotoLoginHandler gotoLoginHandler;
        private RequestHeaderProvider requestHeaderHandler;
        private String mobvistaAppId;
        private String mobvistaAppKey;
        private String tuiaAppKey;
        private String tongWanAppKey;
        private String kuaiShouAppId;
        private String hongYiAppId;
        private String sigmobAppId;
        private String sigmobAppKey;
        private String adTalkAppKey;
        private String vloveplayerAppId;
        private String vloveplayerApiKey;
        private String plbAppKey;
        private boolean needInitOaid;
        private boolean needRequestIMEI;
        private boolean enableInnerTrack;
        private boolean autoLogin;
        /**
         * Lets build tell an explicit autoLogin(false) from no call; both currently resolve to
         * false because defaultAutoLogin also returns false.
         */
        private boolean autoLoginSet;
        private String wangMaiAppKey;
        private String wangMaiApptoken;
        private boolean useTTCustomImei;
        private boolean useTTCustomImeiSet;
        private String notificationContent;
        private boolean canShowNotification;
        /**
         * canShowNotification's Java default is false but its build default is true, so this flag
         * alone decides which value an untouched builder produces.
         */
        private boolean canShowNotificationSet;
        private String csjGameAppId;
        private String csjGameMinimumAdId;
        private KeepAliveService2.NotificationEventListener onNotificationEventListener;
        private RemoteViews notificationContentView;
        private boolean showLockScreenAppLogo;
        private boolean showLockScreenAppLogoSet;
        private boolean needKeeplive;
        private boolean needKeepliveSet;
        private boolean useLocalAndroid;
        private boolean canWriteLogFile;
        private boolean canWriteLogFileSet;
        private int maxAdCacheMinute;
        /**
         * Separates an explicit maxAdCacheMinute(0) from no call; without the flag an untouched
         * builder would build 0 instead of the default -1.
         */
        private boolean maxAdCacheMinuteSet;
        private int keepLiveNoticeSmallIcon;
        private boolean enableKeepLiveOnePixelActivity;
        private boolean enableKeepLiveOnePixelActivitySet;
        private String lockScreenAlias;
        private int flags;
        private Class<? extends IThirdPartyStatistics> thirdPartyStatisticsClass;
        private Class<? extends IBeforeLogoutHint> beforeLogoutHint;
        private SceneAdSdk.RequestXmossHandler requestXmossHandler;
        private ValueProvider<String> currentStepHandle;
        private ResultCallback<Boolean> auditModeHandler;
        private Class<? extends Activity> mainActivityClass;
        private Class<? extends PageChecker<Runnable>> launchPageChecker;
        private Map<String, List<String>> mAppKeys;
        /**
         * Becomes true once mAppKeys(...) is called, even with null; build then keeps that null
         * instead of creating an empty HashMap.
         */
        private boolean mAppKeysSet;
        private int netMode;
        private boolean netModeSet;
        /**
         * isDebug has no Set flag and no default method, so an untouched builder yields false.
         */
        private boolean isDebug;

        /**
         * Package-private; outside the package a builder comes from SceneAdParams.builder() or
         * toBuilder().
         */
        SceneAdParamsBuilder() {
        }

        /**
         * Marks netMode as set, so build keeps this value even when it is 0 or equals the default
         * 1.
         */
        public SceneAdParamsBuilder netMode(int netMode) {
            this.netMode = netMode;
            this.netModeSet = true;
            return this;
        }

        /**
         * No Set flag is raised here; the value goes straight into build.
         */
        public SceneAdParamsBuilder isDebug(boolean isDebug) {
            this.isDebug = isDebug;
            return this;
        }

        public SceneAdParamsBuilder xiaomiAppId(String xiaomiAppId) {
            this.xiaomiAppId = xiaomiAppId;
            return this;
        }

        public SceneAdParamsBuilder gdtAppId(String gdtAppId) {
            this.gdtAppId = gdtAppId;
            return this;
        }

        public SceneAdParamsBuilder csjAppId(String csjAppId) {
            this.csjAppId = csjAppId;
            return this;
        }

        public SceneAdParamsBuilder csjMediationAppId(String csjMediationAppId) {
            this.csjMediationAppId = csjMediationAppId;
            return this;
        }

        public SceneAdParamsBuilder ymNovelAppId(String ymNovelAppId) {
            this.ymNovelAppId = ymNovelAppId;
            return this;
        }

        public SceneAdParamsBuilder baiduAppId(String baiduAppId) {
            this.baiduAppId = baiduAppId;
            return this;
        }

        public SceneAdParamsBuilder uMiAppId(String uMiAppId) {
            this.uMiAppId = uMiAppId;
            return this;
        }

        public SceneAdParamsBuilder uMiAppSecret(String uMiAppSecret) {
            this.uMiAppSecret = uMiAppSecret;
            return this;
        }

        public SceneAdParamsBuilder dianjoyAppId(String dianjoyAppId) {
            this.dianjoyAppId = dianjoyAppId;
            return this;
        }

        public SceneAdParamsBuilder mercuryMediaId(String mercuryMediaId) {
            this.mercuryMediaId = mercuryMediaId;
            return this;
        }

        public SceneAdParamsBuilder mercuryMediaKey(String mercuryMediaKey) {
            this.mercuryMediaKey = mercuryMediaKey;
            return this;
        }

        public SceneAdParamsBuilder oneWayAppId(String oneWayAppId) {
            this.oneWayAppId = oneWayAppId;
            return this;
        }

        public SceneAdParamsBuilder prdid(String prdid) {
            this.prdid = prdid;
            return this;
        }

        public SceneAdParamsBuilder channel(String channel) {
            this.channel = channel;
            return this;
        }

        public SceneAdParamsBuilder activityChannel(String activityChannel) {
            this.activityChannel = activityChannel;
            return this;
        }

        public SceneAdParamsBuilder userIdentify(String userIdentify) {
            this.userIdentify = userIdentify;
            return this;
        }

        public SceneAdParamsBuilder appName(String appName) {
            this.appName = appName;
            return this;
        }

        public SceneAdParamsBuilder appVersion(String appVersion) {
            this.appVersion = appVersion;
            return this;
        }

        public SceneAdParamsBuilder appVersionCode(int appVersionCode) {
            this.appVersionCode = appVersionCode;
            return this;
        }

        public SceneAdParamsBuilder appPversionCode(int appPversionCode) {
            this.appPversionCode = appPversionCode;
            return this;
        }

        public SceneAdParamsBuilder wxAppId(String wxAppId) {
            this.wxAppId = wxAppId;
            return this;
        }

        public SceneAdParamsBuilder wxSecret(String wxSecret) {
            this.wxSecret = wxSecret;
            return this;
        }

        public SceneAdParamsBuilder bQGameAppid(String bQGameAppid) {
            this.bQGameAppid = bQGameAppid;
            return this;
        }

        public SceneAdParamsBuilder bQGameAppHost(String bQGameAppHost) {
            this.bQGameAppHost = bQGameAppHost;
            return this;
        }

        public SceneAdParamsBuilder rewardUnit(String rewardUnit) {
            this.rewardUnit = rewardUnit;
            return this;
        }

        public SceneAdParamsBuilder gotoLoginHandler(SceneAdSdk.GotoLoginHandler gotoLoginHandler) {
            this.gotoLoginHandler = gotoLoginHandler;
            return this;
        }

        public SceneAdParamsBuilder requestHeaderHandler(RequestHeaderProvider requestHeaderHandler) {
            this.requestHeaderHandler = requestHeaderHandler;
            return this;
        }

        public SceneAdParamsBuilder mobvistaAppId(String mobvistaAppId) {
            this.mobvistaAppId = mobvistaAppId;
            return this;
        }

        public SceneAdParamsBuilder mobvistaAppKey(String mobvistaAppKey) {
            this.mobvistaAppKey = mobvistaAppKey;
            return this;
        }

        public SceneAdParamsBuilder tuiaAppKey(String tuiaAppKey) {
            this.tuiaAppKey = tuiaAppKey;
            return this;
        }

        public SceneAdParamsBuilder tongWanAppKey(String tongWanAppKey) {
            this.tongWanAppKey = tongWanAppKey;
            return this;
        }

        public SceneAdParamsBuilder kuaiShouAppId(String kuaiShouAppId) {
            this.kuaiShouAppId = kuaiShouAppId;
            return this;
        }

        public SceneAdParamsBuilder hongYiAppId(String hongYiAppId) {
            this.hongYiAppId = hongYiAppId;
            return this;
        }

        public SceneAdParamsBuilder sigmobAppId(String sigmobAppId) {
            this.sigmobAppId = sigmobAppId;
            return this;
        }

        public SceneAdParamsBuilder sigmobAppKey(String sigmobAppKey) {
            this.sigmobAppKey = sigmobAppKey;
            return this;
        }

        public SceneAdParamsBuilder adTalkAppKey(String adTalkAppKey) {
            this.adTalkAppKey = adTalkAppKey;
            return this;
        }

        public SceneAdParamsBuilder vloveplayerAppId(String vloveplayerAppId) {
            this.vloveplayerAppId = vloveplayerAppId;
            return this;
        }

        public SceneAdParamsBuilder vloveplayerApiKey(String vloveplayerApiKey) {
            this.vloveplayerApiKey = vloveplayerApiKey;
            return this;
        }

        public SceneAdParamsBuilder plbAppKey(String plbAppKey) {
            this.plbAppKey = plbAppKey;
            return this;
        }

        public SceneAdParamsBuilder needInitOaid(boolean needInitOaid) {
            this.needInitOaid = needInitOaid;
            return this;
        }

        public SceneAdParamsBuilder needRequestIMEI(boolean needRequestIMEI) {
            this.needRequestIMEI = needRequestIMEI;
            return this;
        }

        public SceneAdParamsBuilder enableInnerTrack(boolean enableInnerTrack) {
            this.enableInnerTrack = enableInnerTrack;
            return this;
        }

        /**
         * Raising autoLoginSet means build keeps the value given here instead of calling
         * defaultAutoLogin().
         */
        public SceneAdParamsBuilder autoLogin(boolean autoLogin) {
            this.autoLogin = autoLogin;
            this.autoLoginSet = true;
            return this;
        }

        public SceneAdParamsBuilder wangMaiAppKey(String wangMaiAppKey) {
            this.wangMaiAppKey = wangMaiAppKey;
            return this;
        }

        public SceneAdParamsBuilder wangMaiApptoken(String wangMaiApptoken) {
            this.wangMaiApptoken = wangMaiApptoken;
            return this;
        }

        /**
         * Raising useTTCustomImeiSet makes build keep this value rather than
         * defaultUseTTCustomImei(), which is false.
         */
        public SceneAdParamsBuilder useTTCustomImei(boolean useTTCustomImei) {
            this.useTTCustomImei = useTTCustomImei;
            this.useTTCustomImeiSet = true;
            return this;
        }

        public SceneAdParamsBuilder notificationContent(String notificationContent) {
            this.notificationContent = notificationContent;
            return this;
        }

        /**
         * Only a call here can turn notifications off; without it build uses
         * defaultCanShowNotification(), which is true.
         */
        public SceneAdParamsBuilder canShowNotification(boolean canShowNotification) {
            this.canShowNotification = canShowNotification;
            this.canShowNotificationSet = true;
            return this;
        }

        public SceneAdParamsBuilder csjGameAppId(String csjGameAppId) {
            this.csjGameAppId = csjGameAppId;
            return this;
        }

        public SceneAdParamsBuilder csjGameMinimumAdId(String csjGameMinimumAdId) {
            this.csjGameMinimumAdId = csjGameMinimumAdId;
            return this;
        }

        public SceneAdParamsBuilder onNotificationEventListener(KeepAliveService2.NotificationEventListener onNotificationEventListener) {
            this.onNotificationEventListener = onNotificationEventListener;
            return this;
        }

        public SceneAdParamsBuilder notificationContentView(RemoteViews notificationContentView) {
            this.notificationContentView = notificationContentView;
            return this;
        }

        /**
         * Without this call build uses defaultShowLockScreenAppLogo(), which is true, so the logo
         * flag is on unless set to false here.
         */
        public SceneAdParamsBuilder showLockScreenAppLogo(boolean showLockScreenAppLogo) {
            this.showLockScreenAppLogo = showLockScreenAppLogo;
            this.showLockScreenAppLogoSet = true;
            return this;
        }

        /**
         * Without this call build uses defaultNeedKeeplive(), which is true.
         */
        public SceneAdParamsBuilder needKeeplive(boolean needKeeplive) {
            this.needKeeplive = needKeeplive;
            this.needKeepliveSet = true;
            return this;
        }

        public SceneAdParamsBuilder useLocalAndroid(boolean useLocalAndroid) {
            this.useLocalAndroid = useLocalAndroid;
            return this;
        }

        /**
         * Without this call build uses defaultCanWriteLogFile(), which is false.
         */
        public SceneAdParamsBuilder canWriteLogFile(boolean canWriteLogFile) {
            this.canWriteLogFile = canWriteLogFile;
            this.canWriteLogFileSet = true;
            return this;
        }

        /**
         * Any int is accepted, including 0 and negatives; the Set flag makes build keep it instead
         * of -1.
         */
        public SceneAdParamsBuilder maxAdCacheMinute(int maxAdCacheMinute) {
            this.maxAdCacheMinute = maxAdCacheMinute;
            this.maxAdCacheMinuteSet = true;
            return this;
        }

        public SceneAdParamsBuilder keepLiveNoticeSmallIcon(int keepLiveNoticeSmallIcon) {
            this.keepLiveNoticeSmallIcon = keepLiveNoticeSmallIcon;
            return this;
        }

        /**
         * Without this call build uses defaultEnableKeepLiveOnePixelActivity(), which is true.
         */
        public SceneAdParamsBuilder enableKeepLiveOnePixelActivity(boolean enableKeepLiveOnePixelActivity) {
            this.enableKeepLiveOnePixelActivity = enableKeepLiveOnePixelActivity;
            this.enableKeepLiveOnePixelActivitySet = true;
            return this;
        }

        public SceneAdParamsBuilder lockScreenAlias(String lockScreenAlias) {
            this.lockScreenAlias = lockScreenAlias;
            return this;
        }

        /**
         * Stored as given with no check; FlAG_AUDIT_MODE_AUTO (1) is the one value this class
         * names for it, and an untouched builder passes 0.
         */
        public SceneAdParamsBuilder flags(int flags) {
            this.flags = flags;
            return this;
        }

        public SceneAdParamsBuilder thirdPartyStatisticsClass(Class<? extends IThirdPartyStatistics> thirdPartyStatisticsClass) {
            this.thirdPartyStatisticsClass = thirdPartyStatisticsClass;
            return this;
        }

        public SceneAdParamsBuilder beforeLogoutHint(Class<? extends IBeforeLogoutHint> beforeLogoutHint) {
            this.beforeLogoutHint = beforeLogoutHint;
            return this;
        }

        public SceneAdParamsBuilder requestXmossHandler(SceneAdSdk.RequestXmossHandler requestXmossHandler) {
            this.requestXmossHandler = requestXmossHandler;
            return this;
        }

        public SceneAdParamsBuilder currentStepHandle(ValueProvider<String> currentStepHandle) {
            this.currentStepHandle = currentStepHandle;
            return this;
        }

        public SceneAdParamsBuilder auditModeHandler(ResultCallback<Boolean> auditModeHandler) {
            this.auditModeHandler = auditModeHandler;
            return this;
        }

        public SceneAdParamsBuilder mainActivityClass(Class<? extends Activity> mainActivityClass) {
            this.mainActivityClass = mainActivityClass;
            return this;
        }

        public SceneAdParamsBuilder launchPageChecker(Class<? extends PageChecker<Runnable>> launchPageChecker) {
            this.launchPageChecker = launchPageChecker;
            return this;
        }

        /**
         * Stores the caller's map itself, not a copy; passing null is kept as null because the Set
         * flag is raised regardless.
         */
        public SceneAdParamsBuilder mAppKeys(Map<String, List<String>> mAppKeys) {
            this.mAppKeys = mAppKeys;
            this.mAppKeysSet = true;
            return this;
        }

        /**
         * Resolves each flagged option from this builder or from its default* method, then passes
         * everything to the constructor. Example: a builder with only canShowNotification(false)
         * and maxAdCacheMinute(0) builds netMode 1, autoLogin false, canShowNotification false,
         * showLockScreenAppLogo true, needKeeplive true, maxAdCacheMinute 0,
         * enableKeepLiveOnePixelActivity true and a new empty map.
         */
        public SceneAdParams build() {
            int netMode = this.netMode;
            // The Set flag, not a zero check, chooses the default, so netMode(0) is kept as 0
            // while no call gives 1.
            if (!this.netModeSet) {
                netMode = SceneAdParams.defaultNetMode();
            }
            boolean autoLogin = this.autoLogin;
            if (!this.autoLoginSet) {
                autoLogin = SceneAdParams.defaultAutoLogin();
            }
            boolean useTTCustomImei = this.useTTCustomImei;
            if (!this.useTTCustomImeiSet) {
                useTTCustomImei = SceneAdParams.defaultUseTTCustomImei();
            }
            boolean canShowNotification = this.canShowNotification;
            if (!this.canShowNotificationSet) {
                canShowNotification = SceneAdParams.defaultCanShowNotification();
            }
            boolean showLockScreenAppLogo = this.showLockScreenAppLogo;
            if (!this.showLockScreenAppLogoSet) {
                showLockScreenAppLogo = SceneAdParams.defaultShowLockScreenAppLogo();
            }
            boolean needKeeplive = this.needKeeplive;
            if (!this.needKeepliveSet) {
                needKeeplive = SceneAdParams.defaultNeedKeeplive();
            }
            boolean canWriteLogFile = this.canWriteLogFile;
            if (!this.canWriteLogFileSet) {
                canWriteLogFile = SceneAdParams.defaultCanWriteLogFile();
            }
            int maxAdCacheMinute = this.maxAdCacheMinute;
            if (!this.maxAdCacheMinuteSet) {
                // No call gives -1 from defaultMaxAdCacheMinute; an explicit 0 or negative value
                // passes through unchanged.
                maxAdCacheMinute = SceneAdParams.defaultMaxAdCacheMinute();
            }
            boolean enableKeepLiveOnePixelActivity = this.enableKeepLiveOnePixelActivity;
            if (!this.enableKeepLiveOnePixelActivitySet) {
                enableKeepLiveOnePixelActivity = SceneAdParams.defaultEnableKeepLiveOnePixelActivity();
            }
            Map<String, List<String>> mAppKeys = this.mAppKeys;
            // Every build without mAppKeys(...) creates its own new HashMap, so two objects built
            // from one such builder do not share key entries.
            if (!this.mAppKeysSet) {
                mAppKeys = SceneAdParams.defaultMAppKeys();
            }
            // The resolved local copies replace their fields here; every other this.* value passes
            // through unchanged, in the constructor's parameter order.
            return new SceneAdParams(netMode,
                    this.isDebug,
                    this.xiaomiAppId,
                    this.gdtAppId,
                    this.csjAppId,
                    this.csjMediationAppId,
                    this.ymNovelAppId,
                    this.baiduAppId,
                    this.uMiAppId,
                    this.uMiAppSecret,
                    this.dianjoyAppId,
                    this.mercuryMediaId,
                    this.mercuryMediaKey,
                    this.oneWayAppId,
                    this.prdid,
                    this.channel,
                    this.activityChannel,
                    this.userIdentify,
                    this.appName,
                    this.appVersion,
                    this.appVersionCode,
                    this.appPversionCode,
                    this.wxAppId,
                    this.wxSecret,
                    this.bQGameAppid,
                    this.bQGameAppHost,
                    this.rewardUnit,
                    this.gotoLoginHandler,
                    this.requestHeaderHandler,
                    this.mobvistaAppId,
                    this.mobvistaAppKey,
                    this.tuiaAppKey,
                    this.tongWanAppKey,
                    this.kuaiShouAppId,
                    this.hongYiAppId,
                    this.sigmobAppId,
                    this.sigmobAppKey,
                    this.adTalkAppKey,
                    this.vloveplayerAppId,
                    this.vloveplayerApiKey,
                    this.plbAppKey,
                    this.needInitOaid,
                    this.needRequestIMEI,
                    this.enableInnerTrack,
                    autoLogin,
                    this.wangMaiAppKey,
                    this.wangMaiApptoken,
                    useTTCustomImei,
                    this.notificationContent,
                    canShowNotification,
                    this.csjGameAppId,
                    this.csjGameMinimumAdId,
                    this.onNotificationEventListener,
                    this.notificationContentView,
                    showLockScreenAppLogo,
                    needKeeplive,
                    this.useLocalAndroid,
                    canWriteLogFile,
                    maxAdCacheMinute,
                    this.keepLiveNoticeSmallIcon,
                    enableKeepLiveOnePixelActivity,
                    this.lockScreenAlias,
                    this.flags,
                    this.thirdPartyStatisticsClass,
                    this.beforeLogoutHint,
                    this.requestXmossHandler,
                    this.currentStepHandle,
                    this.auditModeHandler,
                    this.mainActivityClass,
                    this.launchPageChecker,
                    mAppKeys);
        }

        @Override
        public String toString() {
            // Concatenates every builder field, including the key and secret fields, and calls
            // each handler's own toString. The Set flags are not printed, and flagged options show
            // their raw builder values, not the defaults build would pick: an untouched builder
            // prints netMode=0 and maxAdCacheMinute=0.
            return "SceneAdParams.SceneAdParamsBuilder(netMode=" + this.netMode + ", isDebug=" + this.isDebug + ", xiaomiAppId=" + this.xiaomiAppId + ", gdtAppId=" + this.gdtAppId + ", csjAppId=" + this.csjAppId + ", csjMediationAppId=" + this.csjMediationAppId + ", ymNovelAppId=" + this.ymNovelAppId + ", baiduAppId=" + this.baiduAppId + ", uMiAppId=" + this.uMiAppId + ", uMiAppSecret=" + this.uMiAppSecret + ", dianjoyAppId=" + this.dianjoyAppId + ", mercuryMediaId=" + this.mercuryMediaId + ", mercuryMediaKey=" + this.mercuryMediaKey + ", oneWayAppId=" + this.oneWayAppId + ", prdid=" + this.prdid + ", channel=" + this.channel + ", activityChannel=" + this.activityChannel + ", userIdentify=" + this.userIdentify + ", appName=" + this.appName + ", appVersion=" + this.appVersion + ", appVersionCode=" + this.appVersionCode + ", appPversionCode=" + this.appPversionCode + ", wxAppId=" + this.wxAppId + ", wxSecret=" + this.wxSecret + ", bQGameAppid=" + this.bQGameAppid + ", bQGameAppHost=" + this.bQGameAppHost + ", rewardUnit=" + this.rewardUnit + ", gotoLoginHandler=" + this.gotoLoginHandler + ", requestHeaderHandler=" + this.requestHeaderHandler + ", mobvistaAppId=" + this.mobvistaAppId + ", mobvistaAppKey=" + this.mobvistaAppKey + ", tuiaAppKey=" + this.tuiaAppKey + ", tongWanAppKey=" + this.tongWanAppKey + ", kuaiShouAppId=" + this.kuaiShouAppId + ", hongYiAppId=" + this.hongYiAppId + ", sigmobAppId=" + this.sigmobAppId + ", sigmobAppKey=" + this.sigmobAppKey + ", adTalkAppKey=" + this.adTalkAppKey + ", vloveplayerAppId=" + this.vloveplayerAppId + ", vloveplayerApiKey=" + this.vloveplayerApiKey + ", plbAppKey=" + this.plbAppKey + ", needInitOaid=" + this.needInitOaid + ", needRequestIMEI=" + this.needRequestIMEI + ", enableInnerTrack=" + this.enableInnerTrack + ", autoLogin=" + this.autoLogin + ", wangMaiAppKey=" + this.wangMaiAppKey + ", wangMaiApptoken=" + this.wangMaiApptoken + ", useTTCustomImei=" + this.useTTCustomImei + ", notificationContent=" + this.notificationContent + ", canShowNotification=" + this.canShowNotification + ", csjGameAppId=" + this.csjGameAppId + ", csjGameMinimumAdId=" + this.csjGameMinimumAdId + ", onNotificationEventListener=" + this.onNotificationEventListener + ", notificationContentView=" + this.notificationContentView + ", showLockScreenAppLogo=" + this.showLockScreenAppLogo + ", needKeeplive=" + this.needKeeplive + ", useLocalAndroid=" + this.useLocalAndroid + ", canWriteLogFile=" + this.canWriteLogFile + ", maxAdCacheMinute=" + this.maxAdCacheMinute + ", keepLiveNoticeSmallIcon=" + this.keepLiveNoticeSmallIcon + ", enableKeepLiveOnePixelActivity=" + this.enableKeepLiveOnePixelActivity + ", lockScreenAlias=" + this.lockScreenAlias + ", flags=" + this.flags + ", thirdPartyStatisticsClass=" + this.thirdPartyStatisticsClass + ", beforeLogoutHint=" + this.beforeLogoutHint + ", requestXmossHandler=" + this.requestXmossHandler + ", currentStepHandle=" + this.currentStepHandle + ", auditModeHandler=" + this.auditModeHandler + ", mainActivityClass=" + this.mainActivityClass + ", launchPageChecker=" + this.launchPageChecker + ", mAppKeys=" + this.mAppKeys + ")";
        }
    }

    /**
     * The default* methods supply build's values for options whose setter was never called;
     * netMode resolves to 1, which getNetMode then returns.
     */
    private static int defaultNetMode() {
        return 1;
    }

    /**
     * Same result as the Java default, so autoLogin is false whether or not the setter ran with
     * false.
     */
    private static boolean defaultAutoLogin() {
        return false;
    }

    private static boolean defaultUseTTCustomImei() {
        return false;
    }

    /**
     * Resolves an untouched canShowNotification to true, the reverse of its Java default.
     */
    private static boolean defaultCanShowNotification() {
        return true;
    }

    private static boolean defaultShowLockScreenAppLogo() {
        return true;
    }

    /**
     * Resolves an untouched needKeeplive to true.
     */
    private static boolean defaultNeedKeeplive() {
        return true;
    }

    private static boolean defaultCanWriteLogFile() {
        return false;
    }

    /**
     * -1 is what getMaxAdCacheMinute returns whenever maxAdCacheMinute(...) was never called; this
     * class gives the value no further meaning.
     */
    private static int defaultMaxAdCacheMinute() {
        return -1;
    }

    private static boolean defaultEnableKeepLiveOnePixelActivity() {
        return true;
    }

    /**
     * Returns a new mutable HashMap on every call, so setAppKeysByAdSource and the loaders can add
     * entries to a default-built config.
     */
    private static Map<String, List<String>> defaultMAppKeys() {
        return new HashMap<>();
    }

    /**
     * Decrypts one stored value with RSAUtils.decryptByPrivate and the key string fixed in this
     * method; loadPairsFromSP calls it once per non-empty source value and treats an empty result
     * as nothing to load.
     */
    private String decode(String encode) {
        return RSAUtils.decryptByPrivate(encode, "YOUR_RSA_PRIVATE_KEY");
    }

    /**
     * 本地未配置时，从下发的动态ID中按位置取值
     */
    private String get(String str, String adSource, int pos) {
        // Fetched before the empty check, so the cache map is requested even when the local value
        // wins; this fallback reads the DynamicIdCache map rather than the mAppKeys field.
        Map<String, List<String>> map = DynamicIdCache.getInstance().getDynamicIdMap();

        // A non-empty local value always wins; an empty string counts as unset, the same as null.
        if (!TextUtils.isEmpty(str)) {
            return str;
        }
        // Source keys are matched exactly, case included, against the string each getter passes.
        if (map.containsKey(adSource)) {
            List<String> stringList = map.get(adSource);
            // The list's size must exceed pos: for pos 1 it needs at least two entries. Example:
            // local value null, list [a, b, c], pos 1 returns b; with list [a] the check fails and
            // the original null is returned.
            if (null != stringList && stringList.size() > pos) {
                return stringList.get(pos);
            }
        }
        // Falls back to the original local value, so the result can be null or an empty string
        // when neither source has one.
        return str;
    }

    /**
     * Turns one decrypted JSON object into a three-entry list ordered APP_ID, APP_KEY, APP_SECRET
     * and adds it under adSource unless mAppKeys already holds that source.
     */
    private void loadDynamicIdFromJson(String adSource, String json) {
        try {
            JSONObject jsonObject = new JSONObject(json);
            // optString with an empty default turns a missing field into an empty string, so the
            // list always has three entries; for example {"appId":"x"} yields [x, "", ""].
            String appId = jsonObject.optString("appId", "");
            String appKey = jsonObject.optString("appKey", "");
            String appSecret = jsonObject.optString("appSecret", "");
            List<String> tempStrings = new ArrayList<>();
            tempStrings.add(appId);
            tempStrings.add(appKey);
            tempStrings.add(appSecret);
            // Existing entries win, whether set locally or by an earlier load, so loading the same
            // stored JSON twice changes nothing the second time.
            if (mAppKeys.containsKey(adSource)) {
                LogUtils.logw(null, "adSource : " + adSource + "已存在本地appkey 配置，则忽略下发的配置");
            } else {
                mAppKeys.put(adSource, tempStrings);
                LogUtils.logi(null, "load dynamic ids , adSource :　" + adSource);
            }
        } catch (JSONException e) {
            // A malformed value is reported by stack trace and skipped; the caller's loop goes on
            // to the next source.
            e.printStackTrace();
        }
    }

    /**
     * Adds a fixed ID and key plus an empty secret for one hard-coded source, with the same
     * keep-existing rule as loadDynamicIdFromJson.
     */
    private void loadTestKeys() {
        List<String> mobvistaKeys = new ArrayList<>();
        mobvistaKeys.add("YOUR_MOBVISTA_APP_ID");
        mobvistaKeys.add("YOUR_MOBVISTA_APP_KEY");
        mobvistaKeys.add("");
        // Both branches log the list contents, so the skipped values are visible in the warning
        // too.
        if (mAppKeys.containsKey("mobvista")) {
            LogUtils.logw(null, "adSource : mobvista已存在本地appkey 配置，则忽略下发的配置 ： " + Arrays.toString(mobvistaKeys.toArray(new String[0])));
        } else {
            mAppKeys.put("mobvista", mobvistaKeys);
            LogUtils.logi(null, "load dynamic ids , adSource :　mobvista values : " + Arrays.toString(mobvistaKeys.toArray(new String[0])));
        }
    }

    /**
     * SP 中加载动态ID到ID 配置中
     */
    public void loadPairsFromSP() {
        // The store is obtained with SceneAdSdk.getApplication(), so that must be available when
        // this runs. The stored text is one JSON object whose keys are ad sources and whose values
        // are encrypted strings passed to decode.
        String json = DynamicAdStore.getInstance(SceneAdSdk.getApplication()).getDynamicJson();
        // Null or empty stored JSON loads nothing and leaves mAppKeys as it was.
        if (!TextUtils.isEmpty(json)) {
            JSONObject jsonObject = null;
            try {
                jsonObject = new JSONObject(json);
                // keys() yields a raw Iterator; each JSON key is a String, hence the cast.
                Iterator iterator = jsonObject.keys();
                while (iterator.hasNext()) {
                    String adSource = (String) iterator.next();
                    // optString gives an empty string for a missing value, which the next check
                    // skips.
                    String json_i = jsonObject.optString(adSource);
                    if (!TextUtils.isEmpty(json_i)) {
                        // 解密
                        json_i = decode(json_i);
                        // A value that decrypts to empty is skipped instead of being parsed.
                        if (!TextUtils.isEmpty(json_i)) {
                            loadDynamicIdFromJson(adSource, json_i);
                        }
                    }
                }
            } catch (JSONException e) {
                // Only a failure to parse the outer object reaches here, and then no source is
                // loaded; per-source parse errors are caught inside loadDynamicIdFromJson.
                e.printStackTrace();
            }
        }
    }

    /**
     * value 支持单个传入，也支持数组传入
     *
     * @param adSource ADSource 常量
     * @param values   appid  appkey  appsecret
     */
    public void setAppKeysByAdSource(String adSource, String... values) {
        // A new list is always stored: null or no values store an empty list, and an existing
        // entry for adSource is replaced, unlike the JSON loaders which keep it. Example: ("K1",
        // "id", "key") stores [id, key], so index APP_SECRET (2) is past its end.
        List<String> tempStrings = new ArrayList<>();
        if (null != values && values.length > 0) {
            tempStrings.addAll(Arrays.asList(values));
        }
        mAppKeys.put(adSource, tempStrings);
    }

    /**
     * @param adSource ADSource 常量
     * @param values   appid  appkey  appsecret
     */
    public void setAppKeysByAdSource(String adSource, List<String> values) {
        // Stores whatever list is passed, replacing any entry; later edits to that list by the
        // caller show through getKeysByAdSource.
        mAppKeys.put(adSource, values);
    }

    /**
     * 获取结果有可能为空
     * <p>
     * List=>> 0=>appid 1=>key 2=>secret
     *
     * @param adSource 广告来源
     * @return 根据 adSource 返回 ids
     */
    public List<String> getKeysByAdSource(String adSource) {
        // Returns the stored list itself, or null when adSource has no entry; positions follow
        // APP_ID, APP_KEY, APP_SECRET, but a list from setAppKeysByAdSource may be shorter than
        // three.
        return mAppKeys.get(adSource);
    }

    public String getActivityChannel() {
        // Returns the current value, which setActivityChannel can change after build.
        return activityChannel;
    }

    public String getAdTalkAppKey() {
        // Local value first, then position 0 of this getter's dynamic source entry.
        return get(adTalkAppKey, "AdTalk", 0);
    }

    public String getAppName() {
        return appName;
    }

    public int getAppPversionCode() {
        return appPversionCode;
    }

    public String getAppVersion() {
        return appVersion;
    }

    public int getAppVersionCode() {
        return appVersionCode;
    }

    public ResultCallback<Boolean> getAuditModeHandler() {
        return auditModeHandler;
    }

    public String getBQGameAppHost() {
        return bQGameAppHost;
    }

    public String getBQGameAppid() {
        return bQGameAppid;
    }

    public String getBaiduAppId() {
        // Follows the same local-then-dynamic rule through get, at position 0.
        return get(baiduAppId, "baidu", 0);
    }

    public Class<? extends IBeforeLogoutHint> getBeforeLogoutHint() {
        return beforeLogoutHint;
    }

    public String getChannel() {
        return channel;
    }

    public String getCsjAppId() {
        // Local value first, then position 0 of the dynamic entry for the source key written here;
        // each getter that calls get follows this pattern with its own key and position.
        return get(csjAppId, "CSJ", 0);
    }

    public String getCsjGameAppId() {
        return csjGameAppId;
    }

    public String getCsjGameMinimumAdId() {
        return csjGameMinimumAdId;
    }

    public String getCsjMediationAppId() {
        return get(csjMediationAppId, "CSJMediation", 0);
    }

    public ValueProvider<String> getCurrentStepHandle() {
        return currentStepHandle;
    }

    public String getDianjoyAppId() {
        // Returned as set, with no dynamic fallback, unlike the getters that call get.
        return dianjoyAppId;
    }

    public int getFlags() {
        // Value given to flags(...), or 0 if it was never called.
        return flags;
    }

    public String getGdtAppId() {
        return get(gdtAppId, "GDT", 0);
    }

    public SceneAdSdk.GotoLoginHandler getGotoLoginHandler() {
        return gotoLoginHandler;
    }

    public String getHongYiAppId() {
        return get(hongYiAppId, "HongYi", 0);
    }

    public int getKeepLiveNoticeSmallIcon() {
        return keepLiveNoticeSmallIcon;
    }

    public String getKuaiShouAppId() {
        return get(kuaiShouAppId, "KuaiShou", 0);
    }

    public Class<? extends PageChecker<Runnable>> getLaunchPageChecker() {
        return launchPageChecker;
    }

    public String getLockScreenAlias() {
        return lockScreenAlias;
    }

    public Map<String, List<String>> getMAppKeys() {
        // Returns the live map, so changes through it alter this config and any instance made by
        // toBuilder that shares it.
        return mAppKeys;
    }

    public Class<? extends Activity> getMainActivityClass() {
        return mainActivityClass;
    }

    public int getMaxAdCacheMinute() {
        // -1 when maxAdCacheMinute was never set on the builder.
        return maxAdCacheMinute;
    }

    public String getMercuryMediaId() {
        return get(mercuryMediaId, "YiXuan", 0);
    }

    public String getMercuryMediaKey() {
        // Position 1 of the same source entry whose position 0 feeds getMercuryMediaId, so one
        // dynamic list supplies both values.
        return get(mercuryMediaKey, "YiXuan", 1);
    }

    public String getMobvistaAppId() {
        return get(mobvistaAppId, "mobvista", 0);
    }

    public String getMobvistaAppKey() {
        // Position 1 of the entry whose position 0 feeds getMobvistaAppId.
        return get(mobvistaAppKey, "mobvista", 1);
    }

    public int getNetMode() {
        // 1 when netMode was never set on the builder.
        return netMode;
    }

    public String getNotificationContent() {
        return notificationContent;
    }

    public RemoteViews getNotificationContentView() {
        return notificationContentView;
    }

    public KeepAliveService2.NotificationEventListener getOnNotificationEventListener() {
        return onNotificationEventListener;
    }

    public String getOneWayAppId() {
        return get(oneWayAppId, "OneWay", 0);
    }

    public String getPlbAppKey() {
        return get(plbAppKey, "Plb", 0);
    }

    public String getPrdid() {
        return prdid;
    }

    public RequestHeaderProvider getRequestHeaderHandler() {
        return requestHeaderHandler;
    }

    public SceneAdSdk.RequestXmossHandler getRequestXmossHandler() {
        return requestXmossHandler;
    }

    public String getRewardUnit() {
        return rewardUnit;
    }

    public String getSigmobAppId() {
        return get(sigmobAppId, "Sigmob", 0);
    }

    public String getSigmobAppKey() {
        // Position 1 of the entry whose position 0 feeds getSigmobAppId.
        return get(sigmobAppKey, "Sigmob", 1);
    }

    public Class<? extends IThirdPartyStatistics> getThirdPartyStatisticsClass() {
        return thirdPartyStatisticsClass;
    }

    public String getTongWanAppKey() {
        return get(tongWanAppKey, "TongWan", 0);
    }

    public String getTuiaAppKey() {
        // The source key passed to get differs from the field name; the lookup uses this string
        // exactly.
        return get(tuiaAppKey, "tuia2", 0);
    }

    public String getUMiAppId() {
        return uMiAppId;
    }

    public String getUMiAppSecret() {
        return uMiAppSecret;
    }

    public String getUserIdentify() {
        // Returns the current value, which setUserIdentify can change after build.
        return userIdentify;
    }

    public String getVloveplayerApiKey() {
        // Position 1, while getVloveplayerAppId reads position 0 of the same entry.
        return get(vloveplayerApiKey, "Vloveplay", 1);
    }

    public String getVloveplayerAppId() {
        return get(vloveplayerAppId, "Vloveplay", 0);
    }

    public String getWangMaiAppKey() {
        return wangMaiAppKey;
    }

    public String getWangMaiApptoken() {
        return wangMaiApptoken;
    }

    public String getWxAppId() {
        return wxAppId;
    }

    public String getWxSecret() {
        return wxSecret;
    }

    public String getXiaomiAppId() {
        // Returned as set; no dynamic fallback.
        return xiaomiAppId;
    }

    public String getYmNovelAppId() {
        return ymNovelAppId;
    }

    public boolean isAutoLogin() {
        // false unless autoLogin(true) was set on the builder.
        return autoLogin;
    }

    public boolean isCanShowNotification() {
        // true unless canShowNotification(false) was set on the builder.
        return canShowNotification;
    }

    public boolean isCanWriteLogFile() {
        return canWriteLogFile;
    }

    public boolean isDebug() {
        // false unless isDebug(true) was set; this option has no build default.
        return isDebug;
    }

    public boolean isEnableInnerTrack() {
        return enableInnerTrack;
    }

    public boolean isEnableKeepLiveOnePixelActivity() {
        // true unless enableKeepLiveOnePixelActivity(false) was set on the builder.
        return enableKeepLiveOnePixelActivity;
    }

    public boolean isNeedInitOaid() {
        return needInitOaid;
    }

    public boolean isNeedKeeplive() {
        // true unless needKeeplive(false) was set on the builder.
        return needKeeplive;
    }

    public boolean isNeedRequestIMEI() {
        return needRequestIMEI;
    }

    public boolean isShowLockScreenAppLogo() {
        // true unless showLockScreenAppLogo(false) was set on the builder.
        return showLockScreenAppLogo;
    }

    public boolean isUseLocalAndroid() {
        return useLocalAndroid;
    }

    public boolean isUseTTCustomImei() {
        return useTTCustomImei;
    }

    /**
     * 转成Builder开放给外部使用。
     */
    public SceneAdParamsBuilder toBuilder() {
        // Calls every setter, so all Set flags become true and a later build keeps these values
        // rather than re-applying defaults. mAppKeys is passed by reference, so this object, the
        // builder and whatever it builds share one map, and key changes on one show in all.
        // Example: after setUserIdentify("u2"), toBuilder().build() carries u2.
        return new SceneAdParamsBuilder()
                .netMode(netMode)
                .isDebug(isDebug)
                .xiaomiAppId(xiaomiAppId)
                .gdtAppId(gdtAppId)
                .csjAppId(csjAppId)
                .csjMediationAppId(csjMediationAppId)
                .ymNovelAppId(ymNovelAppId)
                .baiduAppId(baiduAppId)
                .uMiAppId(uMiAppId)
                .uMiAppSecret(uMiAppSecret)
                .dianjoyAppId(dianjoyAppId)
                .mercuryMediaId(mercuryMediaId)
                .mercuryMediaKey(mercuryMediaKey)
                .oneWayAppId(oneWayAppId)
                .prdid(prdid)
                .channel(channel)
                .activityChannel(activityChannel)
                .userIdentify(userIdentify)
                .appName(appName)
                .appVersion(appVersion)
                .appVersionCode(appVersionCode)
                .appPversionCode(appPversionCode)
                .wxAppId(wxAppId)
                .wxSecret(wxSecret)
                .bQGameAppid(bQGameAppid)
                .bQGameAppHost(bQGameAppHost)
                .rewardUnit(rewardUnit)
                .gotoLoginHandler(gotoLoginHandler)
                .requestHeaderHandler(requestHeaderHandler)
                .mobvistaAppId(mobvistaAppId)
                .mobvistaAppKey(mobvistaAppKey)
                .tuiaAppKey(tuiaAppKey)
                .tongWanAppKey(tongWanAppKey)
                .kuaiShouAppId(kuaiShouAppId)
                .hongYiAppId(hongYiAppId)
                .sigmobAppId(sigmobAppId)
                .sigmobAppKey(sigmobAppKey)
                .adTalkAppKey(adTalkAppKey)
                .vloveplayerAppId(vloveplayerAppId)
                .vloveplayerApiKey(vloveplayerApiKey)
                .plbAppKey(plbAppKey)
                .needInitOaid(needInitOaid)
                .needRequestIMEI(needRequestIMEI)
                .enableInnerTrack(enableInnerTrack)
                .autoLogin(autoLogin)
                .wangMaiAppKey(wangMaiAppKey)
                .wangMaiApptoken(wangMaiApptoken)
                .useTTCustomImei(useTTCustomImei)
                .notificationContent(notificationContent)
                .canShowNotification(canShowNotification)
                .csjGameAppId(csjGameAppId)
                .csjGameMinimumAdId(csjGameMinimumAdId)
                .onNotificationEventListener(onNotificationEventListener)
                .notificationContentView(notificationContentView)
                .showLockScreenAppLogo(showLockScreenAppLogo)
                .needKeeplive(needKeeplive)
                .useLocalAndroid(useLocalAndroid)
                .canWriteLogFile(canWriteLogFile)
                .maxAdCacheMinute(maxAdCacheMinute)
                .keepLiveNoticeSmallIcon(keepLiveNoticeSmallIcon)
                .enableKeepLiveOnePixelActivity(enableKeepLiveOnePixelActivity)
                .lockScreenAlias(lockScreenAlias)
                .flags(flags)
                .thirdPartyStatisticsClass(thirdPartyStatisticsClass)
                .beforeLogoutHint(beforeLogoutHint)
                .requestXmossHandler(requestXmossHandler)
                .currentStepHandle(currentStepHandle)
                .auditModeHandler(auditModeHandler)
                .mainActivityClass(mainActivityClass)
                .launchPageChecker(launchPageChecker)
                .mAppKeys(mAppKeys);
    }

    /**
     * 用户标识设置
     *
     * @param userIdentify 用户标识
     */
    public void setUserIdentify(String userIdentify) {
        // Replaces the value in place; callers see it on their next getUserIdentify, and a
        // toBuilder taken afterwards copies it.
        this.userIdentify = userIdentify;
    }

    /**
     * 活动渠道 修改
     *
     * @param activityChannel 活动渠道
     */
    public void setActivityChannel(String activityChannel) {
        // Along with setUserIdentify, the only field setter on a built object; mAppKeys contents
        // can also change through the key methods.
        this.activityChannel = activityChannel;
    }

}
