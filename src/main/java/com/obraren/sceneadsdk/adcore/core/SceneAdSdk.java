/*
 * Acts as the static entry point of the ad SDK. It keeps one shared SceneAdParams and the init
 * flags, and every public call reads them. A host calls either preInit for partial setup or init
 * for the full one. Both stop early in processes listed in IProcess.DONE_INIT_PROCESS. Both run
 * initOnlyOnceTime, which registers TopActivityTracker in the main process, and init then starts
 * worker-thread tasks through asyncInit. Methods that call verifyInstance throw until init has set
 * sIsInit. An activity channel passed before init is held in a cache and replayed by postInit at
 * the end of init.
 */
package com.obraren.sceneadsdk.adcore.core;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.os.SystemClock;
import android.text.TextUtils;

import androidx.annotation.MainThread;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.PermissionUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.Utils;
import com.bytedance.applog.AppLog;
import com.bytedance.applog.InitConfig;
import com.liulishuo.filedownloader.FileDownloader;
import com.obraren.sceneadsdk.BuildConfig;
import com.obraren.sceneadsdk.adcore.ad.controller.AccountController;
import com.obraren.sceneadsdk.adcore.ad.controller.ActivityChannelController;
import com.obraren.sceneadsdk.adcore.ad.source.AdSource;
import com.obraren.sceneadsdk.adcore.base.views.base.BaseFragment;
import com.obraren.sceneadsdk.adcore.config.SdkConfigManager;
import com.obraren.sceneadsdk.adcore.global.IProcess;
import com.obraren.sceneadsdk.adcore.predownload.PreDownloadManager;
import com.obraren.sceneadsdk.adcore.web.SceneWebFragment;
import com.obraren.sceneadsdk.base.BaseModuleInit;
import com.obraren.sceneadsdk.base.beans.GeneralWinningDialogBean;
import com.obraren.sceneadsdk.base.beans.qzxsign.QzxSignInDialogBean;
import com.obraren.sceneadsdk.base.beans.sign.SignInDialogBean;
import com.obraren.sceneadsdk.base.beans.wx.IWxCallback;
import com.obraren.sceneadsdk.base.beans.wx.WxUserLoginResult;
import com.obraren.sceneadsdk.base.common.ad.SceneAdPath;
import com.obraren.sceneadsdk.base.net.NetConfig;
import com.obraren.sceneadsdk.base.sdk.SdkStatusHelper;
import com.obraren.sceneadsdk.base.services.ISupportService;
import com.obraren.sceneadsdk.base.services.IUserService;
import com.obraren.sceneadsdk.base.services.IWeChatService;
import com.obraren.sceneadsdk.base.services.ServiceLocator;
import com.obraren.sceneadsdk.base.utils.OaidHelper;
import com.obraren.base.utils.ProcessUtils;
import com.obraren.sceneadsdk.base.utils.device.Machine;
import com.obraren.sceneadsdk.base.utils.log.LogUtils;
import com.obraren.sceneadsdk.debug.DebugPageDialog;
import com.obraren.sceneadsdk.deviceActivate.DeviceActivateCallback;
import com.obraren.sceneadsdk.deviceActivate.DeviceActivateManager;
import com.obraren.sceneadsdk.deviceActivate.PrejudgeNatureCallback;
import com.obraren.sceneadsdk.encode.EncodeUtils;
import com.obraren.sceneadsdk.lockscreen.LockScreenManager;
import com.obraren.sceneadsdk.lockscreen.LockerScreenManager;
import com.obraren.sceneadsdk.privacyAgreement.AgreedCallback;
import com.obraren.sceneadsdk.sensorsdata.SensorsActivityCallback;
import com.obraren.sceneadsdk.sensorsdata.SensorsDataManager;
import com.obraren.sceneadsdk.sensorsdata.StatisticsDataAUtils;
import com.obraren.sceneadsdk.statistics.StatisticsManager;

import java.lang.ref.WeakReference;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

import net.keep.NetHolder;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;
import org.litepal.LitePal;

import unnamed.AppForegroundEvent;
import unnamed.AppOpenStatusManager;
import unnamed.AppOpenTimeStore;
import unnamed.AppSessionManager;
import unnamed.ActivityEventHandler;
import unnamed.AdCacheManager;
import unnamed.AdStartupInitializer;
import unnamed.ChannelUtils;
import unnamed.CsjGameSdk;
import unnamed.CsjUroiManager;
import unnamed.DynamicIdCache;
import unnamed.HeartbeatManager;
import unnamed.ImageLoaderInitializer;
import unnamed.KeepAliveService2;
import unnamed.LogConfig;
import unnamed.PreferenceStore;
import unnamed.RewardLauncher;
import unnamed.ThreadUtils;
import unnamed.UserIdentifyEvent;
import unnamed.WebPageEvent;
import unnamed.WebPageMessage;
import unnamed.WxLoginCallback;

public class SceneAdSdk {

    /**
     * Set by init and preInit, even in processes that checkNeedInit excludes; getApplication falls
     * back to Utils.getApp() while this is still null.
     */
    private static Application sApplication;
    /**
     * Becomes true only after init has built SourceManager; preInit never sets it, so methods
     * guarded by verifyInstance still throw after preInit alone.
     */
    private static boolean sIsInit = false;
    /**
     * True when preInit ran while init had not; init resets it to false. Because init skips
     * initOnlyOnceTime while it is true, a preInit followed by init registers the lifecycle
     * callbacks just once.
     */
    private static boolean sIsOnlyPreInit = false;
    /**
     * Created lazily by registerFacade; each call adds a new CoinController, and unRegisterFacade
     * removes it again.
     */
    private static List<CoinController> sceneAdFacadList;
    /**
     * Keeps registerInstallReceiver from registering a second receiver in the same process.
     */
    private static boolean sIsRegisterInstallReceiver;
    /**
     * Holds the channel from updateActivityChannel calls made before init; a later call overwrites
     * it, so only the last value survives for postInit.
     */
    private static String sActivityChannelCache = null;

    /**
     * Shared by nearly every method. Getters such as getUserIdentify, isLogin, getWxAppId and
     * initCsjUroiSdk dereference it without a null check, so init or preInit must run first.
     */
    private static SceneAdParams params;

    /**当前活动的Activity，可能为空*/
    private static WeakReference<Activity> topActivityWf = null;

    /**
     * Set by initCsjUroiSdk and never cleared.
     */
    private static boolean sHasCsjUroiSdkInit;

    private SceneAdSdk() {
    }

    /**
     * Supplied through SceneAdParams and invoked by the static requestXmossConfig when one is set.
     */
    public interface RequestXmossHandler {
        void requestXmossConfig();
    }

    /**
     * Registered only in the main process by initOnlyOnceTime. It follows the newest activity for
     * getTopActivity and counts started activities to detect moves between foreground and
     * background.
     */
    private static final class TopActivityTracker implements Application.ActivityLifecycleCallbacks {

        /**
         * Counts activities between onStart and onStop. Example: A starts (1, foreground event), B
         * starts (2), A stops (1), B stops (0, background event).
         */
        private int startedCount;

        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            // Tracks the activity already at creation, so getTopActivity returns it before it
            // reaches onResume.
            resetTopActivity(activity);
            ActivityEventHandler.handle(activity);
        }

        @Override
        public void onActivityDestroyed(Activity activity) {
            // Clears only when the destroyed activity is the one held, so destroying a background
            // activity keeps the current top.
            if (topActivityWf != null && topActivityWf.get() == activity) {
                topActivityWf.clear();
            }
        }

        @Override
        public void onActivityPaused(Activity activity) {
        }

        @Override
        public void onActivityResumed(Activity activity) {
            resetTopActivity(activity);
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        }

        @Override
        public void onActivityStarted(Activity activity) {
            resetTopActivity(activity);
            startedCount++;
            if (startedCount == 1) {
                // Runs on every 0 to 1 transition, so device activation is requested each time the
                // app returns to the foreground, not only at first launch.
                DeviceActivateManager.getInstance().deviceActivate();
                EventBus.getDefault().post(new AppForegroundEvent(1));
            }
        }

        @Override
        public void onActivityStopped(Activity activity) {
            startedCount--;
            if (startedCount == 0) {
                // Posted when the last started activity stops, which is when the app moves to the
                // background.
                EventBus.getDefault().post(new AppForegroundEvent(2));
            }
        }

        /**
         * Clears the held reference when it points elsewhere, then wraps the given activity when
         * the slot is empty or collected. With A held, passing B clears A and stores B; passing A
         * again keeps the same reference object.
         */
        public void resetTopActivity(Activity curActivity) {
            if (topActivityWf != null && topActivityWf.get() != curActivity) {
                topActivityWf.clear();
            }
            if (topActivityWf == null || topActivityWf.get() == null) {
                topActivityWf = new WeakReference<>(curActivity);
            }
        }
    }

    public static Application getApplication() {
        if (sApplication != null) {
            return sApplication;
        } else {
            // Lets callers made before init or preInit still get an Application from the utility
            // library.
            return Utils.getApp();
        }
    }

    /**
     * Returns null before any activity is tracked, after the tracked activity is destroyed, and in
     * non-main processes, where no tracker is registered.
     */
    public static Activity getTopActivity() {
        return topActivityWf != null ? topActivityWf.get() : null;
    }

    /**
     * 初始化 SDK
     * @param application applicationContext
     * @param params 初始化 SDK 的必要参数
     */
    @MainThread
    public static void init(Application application, SceneAdParams params) {
        // A call made after a successful init returns here. A call that stopped at checkNeedInit
        // leaves sIsInit false, so a later call repeats the steps up to that check.
        if (sIsInit) {
            return;
        }

        // Runs first so that Utils.getApp and the other utility helpers used later have an
        // Application.
        Utils.init(application);

        sApplication = application;
        LogUtils.setDebug(params.isDebug());

        SceneAdSdk.params = params;
        BaseModuleInit.init(application);
        ServiceLocator.init(application);

        // Runs before the process check, so the first open time is saved in every process,
        // including excluded ones.
        AppOpenTimeStore.saveFirstOpenAppTime(application);

        // SystemClock.currentThreadTimeMillis counts CPU time spent on this thread, so the
        // duration logged at the end leaves out time spent waiting.
        final long startMill = SystemClock.currentThreadTimeMillis();

        // Excluded processes stop here. params and the base modules are set, but sIsInit stays
        // false.
        if (!checkNeedInit(application)) {
            return;
        }

        // 关闭 Android P 反射弹窗
        closeAndroidPDialog();

        // Skipped when preInit has already run the one-time setup.
        if (!sIsOnlyPreInit) {
            SceneAdSdk.initOnlyOnceTime();
        }
        DynamicIdCache.init(sApplication);
        // Each ad source is registered only when its app id is non-empty. The last source is
        // registered when either its id or its key is non-empty, and both values are passed.
        if (!TextUtils.isEmpty(params.getCsjAppId())) {
            params.setAppKeysByAdSource("CSJ", params.getCsjAppId());
        }
        if (!TextUtils.isEmpty(params.getGdtAppId())) {
            params.setAppKeysByAdSource("GDT", params.getGdtAppId());
        }
        if (!TextUtils.isEmpty(params.getKuaiShouAppId())) {
            params.setAppKeysByAdSource("KuaiShou", params.getKuaiShouAppId());
        }
        if (!TextUtils.isEmpty(params.getMobvistaAppId()) || !TextUtils.isEmpty(params.getMobvistaAppKey())) {
            params.setAppKeysByAdSource("mobvista", params.getMobvistaAppId(), params.getMobvistaAppKey());
        }

        params.loadPairsFromSP();

        LitePal.initialize(application);

        ImageLoaderInitializer.initImageLoaderConfig(sApplication);

        LogUtils.logi(null, "SceneAd init begin");

        // sIsInit becomes true only after SourceManager is built, so onActivityStart, which passes
        // verifyInstance first, always finds an instance to query.
        SourceManager.buildInstance(params);
        sIsInit = true;
        sIsOnlyPreInit = false;
        LogUtils.logi(null, "SceneAd init finish");

        DeviceActivateManager.getInstance().init();

        // Launch statistics and the worker-thread setup run only in the main process; other
        // eligible processes end with the synchronous steps.
        if (isMainProcess(sApplication)) {
            StatisticsManager.getIns(application).doLaunchStatistics();
            asyncInit(application);
        }

        // 设置缓存时效
        if (params.getMaxAdCacheMinute() >= 0) {
            AdCacheManager.getDefault().setMaxCacheTime(params.getMaxAdCacheMinute());
        }

        if (!TextUtils.isEmpty(params.getCsjGameAppId())) {
            initCSJGameSdk();
        } else {
            LogUtils.logw(null, "未配置CSJ小游戏 AppId，跳过CSJ 小游戏初始化");
        }

        // Runs after sIsInit is true. Otherwise updateActivityChannel would put the cached channel
        // back into the cache instead of applying it.
        postInit();

        final long startMillAfterInit = SystemClock.currentThreadTimeMillis();
        LogUtils.logd(null, "初始化时间 ： " + (startMillAfterInit - startMill));
    }

    /**
     * Runs in the main process or in any process whose name starts with the package name plus
     * ":miniapp". With package com.x, "com.x:miniapp1" qualifies and "com.x:push" does not. The
     * implementation is created by reflection with a public no-argument constructor. Any failure,
     * including a missing class or a failed cast, only logs an error and skips the game SDK.
     */
    private static void initCSJGameSdk() {
        String packageName = sApplication.getPackageName();
        String miniGameProcessName = packageName + ":miniapp";
        String curProcessName = getCurrentProcessName();

        boolean isEligibleProcess = curProcessName.equals(packageName)
                || curProcessName.startsWith(miniGameProcessName);

        if (!isEligibleProcess) {
            LogUtils.logw(null, "非指定进程 ，不初始化csj游戏 SDK : " + curProcessName);
            return;
        }

        LogUtils.logi(null, "开始初始化CSJ 小游戏sdk " + curProcessName);
        CsjGameSdk gameSdk = null;
        try {
            gameSdk = (CsjGameSdk) Class.forName("com.obraren.sceneadsdk.csjgame.CSJGameSDK").newInstance();
        } catch (Exception e) {
            LogUtils.loge(null, "请添加 csjgame 依赖");
        }

        if (gameSdk != null) {
            gameSdk.init(sApplication);
        }
    }

    /**
     * Caches the current process name; a null or empty value causes a fresh lookup on the next
     * call.
     */
    private static String sCurrentProcessName;

    private static String getCurrentProcessName() {
        if (TextUtils.isEmpty(sCurrentProcessName)) {
            sCurrentProcessName = ProcessUtils.getCurProcessName(sApplication);
        }
        return sCurrentProcessName;
    }

    /**
     * 初始化快手激活回调SDK
     */
    private static ActivateInfo sKuaiShouCallbackInfo;

    /**
     * Only stores the URL and start time. hasInitKuaiShouCallbackSdk reports true only when the
     * stored URL is non-empty.
     */
    public static void initKuaiShouCallbackSdk(String callbackUrl, long startCallbackTime) {
        sKuaiShouCallbackInfo = new ActivateInfo(callbackUrl, startCallbackTime);
    }

    public static ActivateInfo getKuaiShouCallbackInfo() {
        return sKuaiShouCallbackInfo;
    }

    public static boolean hasInitKuaiShouCallbackSdk() {
        return sKuaiShouCallbackInfo != null && !TextUtils.isEmpty(sKuaiShouCallbackInfo.getCallbackUrl());
    }

    public static boolean hasCsjUroiSdkInit() {
        return sHasCsjUroiSdkInit;
    }

    /**
     * A null or empty channel becomes "未知" before the AppLog library is set up. Reading
     * params.isDebug requires params to be set already.
     */
    public static void initCsjUroiSdk(String appId, @Nullable String channel) {
        if (channel == null || channel.length() == 0) {
            channel = "未知";
        }
        InitConfig logConfig = new InitConfig(appId, channel);
        AppLog.init(getApplication(), logConfig);
        CsjUroiManager.init(getApplication(), appId);
        CsjUroiManager.openDebug(params.isDebug());

        sHasCsjUroiSdkInit = true;
    }

    /**
     * Returns an empty string while params is unset rather than null.
     */
    public static String getActivityChannel() {
        if (params != null) {
            return params.getActivityChannel();
        }
        return "";
    }

    private static MdidInfo sMdidInfo = new MdidInfo();

    /**
     * Each id setter writes into the one shared MdidInfo and returns that same instance, so values
     * set here are the ones getMdidInfo returns later.
     */
    public static MdidInfo aaid(String value) {
        sMdidInfo.setAaid(value);
        return sMdidInfo;
    }

    public static MdidInfo oaid(String oaid) {
        sMdidInfo.setOaid(oaid);
        return sMdidInfo;
    }

    public static MdidInfo udid(String udid) {
        sMdidInfo.setUdid(udid);
        return sMdidInfo;
    }

    public static MdidInfo vaid(String vaid) {
        sMdidInfo.setVaid(vaid);
        return sMdidInfo;
    }

    public static MdidInfo deviceId(String deviceId) {
        sMdidInfo.setDeviceid(deviceId);
        return sMdidInfo;
    }


    public static MdidInfo getMdidInfo() {
        return sMdidInfo;
    }


    /**
     * Uses the device id stored through deviceId, falling back to the Android ID when that is null
     * or empty.
     */
    public static String getDeviceId(Context context) {
        String deviceid = getMdidInfo().getDeviceid();
        if (TextUtils.isEmpty(deviceid)) {
            deviceid = Machine.getAndroidId(context);
        }
        return deviceid;
    }

    public static String getSDKStatusJson(Context context) {
        return SdkStatusHelper.getCommonStatusJson(context);
    }

    private static String sStartFrom;

    public static void setStartFrom(String startFrom) {
        sStartFrom = startFrom;
    }

    public static String getStartFrom() {
        return sStartFrom;
    }

    /**
     * 是否是调试环境
     * 如果没有配置该参数，则认为是调试环境
     */
    public static boolean isDebug() {
        if (params == null) {
            return true;
        } else {
            return params.isDebug();
        }

    }

    /**
     * 账号登录，结果回调给 {@link IWxCallback}
     */
    private static void accountLogin() {
        // Success passes the result to sWxCallback and failure passes null. If no callback is
        // registered when the response arrives, the result is only logged.
        ServiceLocator.getService(IUserService.class).loginByAdHead(new Response.Listener<WxUserLoginResult>() {
            @Override
            public void onResponse(WxUserLoginResult wxUserLoginResult) {
                LogUtils.logi(null, "login result : " + wxUserLoginResult.toString());
                LogUtils.logi(null, "账号创建成功 : " + wxUserLoginResult.toString());
                if (sWxCallback != null) {
                    sWxCallback.loginCallback(wxUserLoginResult);
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                LogUtils.loge(null, "账号创建失败 : " + volleyError.getMessage());
                if (sWxCallback != null) {
                    sWxCallback.loginCallback(null);
                }
            }
        });
    }

    /**
     * The greedy pattern keeps the text after the last colon, so "com.x:push" becomes "push". A
     * main-process name with no colon stays whole. Any exception leaves the result true, so init
     * continues.
     */
    private static boolean checkNeedInit(Application application) {
        boolean result = true;
        try {
            String process = ProcessUtils.getCurProcessName(application);
            if (process != null) {
                process = process.replaceAll(".*:(.*)", "$1");
                if (IProcess.DONE_INIT_PROCESS.contains(process)) {
                    result = false;
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        return result;
    }

    /**
     * Only on API 28 and above. Each reflective block catches its own exception and only prints
     * it, so a failure never stops init.
     */
    private static void closeAndroidPDialog() {
        if (Build.VERSION.SDK_INT < 28) {
            return;
        }
        try {
            Class aClass = Class.forName("android.content.pm.PackageParser$Package");
            Constructor declaredConstructor = aClass.getDeclaredConstructor(String.class);
            declaredConstructor.setAccessible(true);
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            // Gets the current ActivityThread through its static accessor and sets its
            // mHiddenApiWarningShown field to true.
            Class cls = Class.forName("android.app.ActivityThread");
            Method declaredMethod = cls.getDeclaredMethod("currentActivityThread");
            declaredMethod.setAccessible(true);
            Object activityThread = declaredMethod.invoke(null);
            Field mHiddenApiWarningShown = cls.getDeclaredField("mHiddenApiWarningShown");
            mHiddenApiWarningShown.setAccessible(true);
            mHiddenApiWarningShown.setBoolean(activityThread, true);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 异步初始化
     */
    private static void asyncInit(final Application application) {
        // Runs on a global worker thread, so the steps below finish after init has returned.
        // Keep-alive starts when params is null or asks for it, and only when the account is not
        // marked as logged out.
        ThreadUtils.runInGlobalWorkThread(() -> {
            if (params == null || params.isNeedKeeplive()) {
                boolean accountPass = !AccountController.getInstance(application).checkAccountIsLogout();
                if (accountPass) {
                    KeepAliveService2.init(application);
                }
            }
            // The remote config request is started before the session, open-status, pre-download
            // and startup managers are set up.
            SdkConfigManager.getInstance(application).requestConfig(null);
            AppSessionManager.getInstance(sApplication);
            AppOpenStatusManager.getIns(application).init();
            // 初始化预下载功能
            PreDownloadManager.init(application);
            AdStartupInitializer.init(application, BuildConfig.VERSION_CODE);

            // The params checks here mean autoGetOAID and autoGetIMEI are reached only when
            // enabled, so their IllegalStateException guards are not triggered from this path.
            if (params != null && params.isNeedInitOaid()) {
                autoGetOAID();
            }

            if (params != null && params.isNeedRequestIMEI()) {
                autoGetIMEI();
            }
            if (params != null && params.isAutoLogin()) {
                accountLogin();
            }
            // The heartbeat starts after every optional step has been launched.
            HeartbeatManager.startHeartbeat();
        });
    }

    /**
     * Requires init and a GotoLoginHandler in params; the handler decides what login means for the
     * host.
     */
    public static void gotoLogin() {
        verifyInstance();
        params.getGotoLoginHandler().gotoLogin();
    }

    public static void applicationAttach(Application application) {
        // Runs independently of init, so hosts can set up NetHolder earlier in the application
        // lifecycle.
        NetHolder.init(application);
    }

    public static void applicationCreate(Context application) {
    }

    /**
     * 预初始化 SDK，不做完整初始化
     */
    @MainThread
    public static void preInit(Application application, SceneAdParams params) {
        // Stored before the process check, so getApplication and registerInstallReceiver have an
        // Application even in excluded processes.
        sApplication = application;

        if (!checkNeedInit(application)) {
            return;
        }

        SceneAdSdk.params = params;
        LogUtils.setDebug(params.isDebug());
        BaseModuleInit.init(application);
        ServiceLocator.init(application);

        // Runs the one-time setup only when init has not already done so, and marks the SDK as
        // pre-initialized.
        if (!sIsInit) {
            sIsOnlyPreInit = true;
            SceneAdSdk.initOnlyOnceTime();
        }

        DeviceActivateManager.getInstance().init();

        // In the main process, preInit only fetches the OAID and logs in. IMEI, keep-alive, config
        // and ad sources wait for init.
        if (isMainProcess(sApplication)) {
            // 自动获取 oaid 并自动登录
            if (params != null && params.isNeedInitOaid()) {
                SceneAdSdk.autoGetOAID();
            }

            if (params != null && params.isAutoLogin()) {
                SceneAdSdk.accountLogin();
            }
        }
    }

    /**
     * Reads params.isEnableInnerTrack before the later null check, so params must be set; both
     * callers set it first. In non-main processes only the log flag, audit flags and
     * FileDownloader are set up.
     */
    private static void initOnlyOnceTime() {
        boolean isMainProcess = isMainProcess(sApplication);
        if (isMainProcess) {
            // 初始化获取顶部 Activity
            sApplication.registerActivityLifecycleCallbacks(new TopActivityTracker());
        }
        if (params.isEnableInnerTrack() && isMainProcess) {
            sApplication.registerActivityLifecycleCallbacks(new SensorsActivityCallback());
            StatisticsDataAUtils.initUserProperties();
            StatisticsDataAUtils.registerSuperProperties();
        }

        if (params != null) {
            LogConfig.NEED_LOG = params.isDebug();
            AuditModeManager.getInstance().setFlags(params.getFlags());
        }

        FileDownloader.setup(sApplication);
    }

    private static boolean isMainProcess(Context context) {
        // The main process is the one whose name equals the package name; a name with a suffix
        // such as ":push" does not match.
        return TextUtils.equals(ProcessUtils.getCurProcessName(context), context.getPackageName());
    }

    public static void updateActivityChannel(String channel) {
        // Before init the value is cached even when empty, replacing any earlier cached channel.
        // postInit ignores an empty cache.
        if (!sIsInit) {
            sActivityChannelCache = channel;
            return;
        }
        verifyInstance();
        // After init an empty channel is ignored; a non-empty one updates params and is sent to
        // ActivityChannelController.
        if (TextUtils.isEmpty(channel)) {
            return;
        }

        if (params != null) {
            params.setActivityChannel(channel);
        }
        ActivityChannelController.getInstance(sApplication).updateUserActivityChannel(channel);
    }

    public static boolean hasSdkInit() {
        return sIsInit;
    }

    public static boolean isOnlyPreInit() {
        return sIsOnlyPreInit;
    }

    public static boolean isLogin() {
        // A user counts as logged in when the stored identify string is non-empty.
        return !TextUtils.isEmpty(params.getUserIdentify());
    }

    public static void updateUserIdentify(String userIdentify) {
        verifyInstance();
        String oldUserIdentify = params.getUserIdentify();
        params.setUserIdentify(userIdentify);
        // An event is posted only when the value changes. TextUtils.equals treats two nulls as
        // equal, so setting "a" over "a" or null over null posts nothing.
        if (!TextUtils.equals(oldUserIdentify, userIdentify)) {
            EventBus.getDefault().post(new UserIdentifyEvent(1, userIdentify));
        }
    }

    public static String getUserIdentify() {
        return params.getUserIdentify();
    }

    /**
     * Uses the params channel, then the channel read from the APK, then "0". The result is
     * therefore never empty.
     */
    public static String getCurChannel() {
        String channel = null;

        if (params != null) {
            channel = params.getChannel();
        }

        if (sApplication != null && TextUtils.isEmpty(channel)) {
            channel = ChannelUtils.getChannelFromApk(sApplication);
        }

        if (TextUtils.isEmpty(channel)) {
            channel = "0";
        }

        return channel;
    }


    public static String getPrdid() {
        if (params != null) {
            return params.getPrdid();
        } else {
            return "";
        }
    }


    public static String getAppVersion() {
        verifyInstance();
        return params.getAppVersion();
    }

    public static int getAppVersionCode() {
        verifyInstance();
        return params.getAppVersionCode();
    }

    public static boolean isInAuditMode() {
        return AuditModeManager.getInstance().isAuditMode();
    }

    public static void setAuditMode(boolean isAudit) {
        AuditModeManager.getInstance().setAuditMode(isAudit);
    }

    /**
     * 注册微信授权登录回调
     * @param listener 回调接口 {@link IWxCallback}
     */
    public static void setWebAuthorizeListener(IWxCallback listener) {
        // The same stored callback also receives the results of accountLogin.
        SceneAdSdk.sWxCallback = listener;
        ServiceLocator.getService(IWeChatService.class).setWebWxLoginCallback(sWxCallback);
    }

    private static IWxCallback sWxCallback;
    /**
     * 调起微信授权登录
     * @param context {@link Context}
     * @param callback {@link IWxCallback}
     */
    public static void callWxLoginAuthorization(Context context, IWxCallback callback) {
        ServiceLocator.getService(IWeChatService.class).callWxLoginAuthorize(context, 1, callback);
    }


    public static String getWxAppId() {
        return params.getWxAppId();
    }

    /**
     * 打开调试页面
     */
    public static void openDebugPage(Activity activity) {
        // Works after either preInit or init; only when neither has run does it log a warning and
        // return.
        if (!sIsOnlyPreInit && !hasSdkInit()) {
            LogUtils.logw(null, "请先初始化再调用 SceneAdSdk.openDebugPage");
            return;
        }
        new DebugPageDialog(activity).show();
    }

    public static boolean isTest() {
        // Without params netMode returns 1, so isTest reports false before initialization.
        return netMode() != 1;
    }

    public static int netMode() {
        if (params != null) {
            return params.getNetMode();
        } else {
            return 1;
        }
    }

    public static SceneAdParams getParams() {
        return params;
    }
    public static void setParams(SceneAdParams params) {
        SceneAdSdk.params = params;
    }

    // 注册积分实例
    public static CoinController registerFacade(Context context, CoinListener listener) {
        // Requires init. Every call adds a new controller, so two registrations with the same
        // listener produce two entries.
        verifyInstance();
        if (sceneAdFacadList == null) {
            sceneAdFacadList = new ArrayList<>();
        }

        CoinController sceneAdFacade = new CoinController(context, listener);
        sceneAdFacadList.add(sceneAdFacade);

        return sceneAdFacade;
    }

    /**
     * 注销积分实例
     */
    public static void unRegisterFacade(CoinController facade) {
        verifyInstance();
        // Unregistering a controller that is not in the list, or calling before any registration,
        // does nothing beyond the init check.
        if (sceneAdFacadList != null && sceneAdFacadList.contains(facade)) {
            sceneAdFacadList.remove(facade);
        }
    }

    /**
     * 打开积分任务页面
     *
     * @param extendedObject 跳转参数
     */
    public static void launch(Context context, String extendedObject) {
        RewardLauncher.launch(context, extendedObject);
    }

    public static void checkPrivacyAgreement(Activity activity, AgreedCallback agreedCallback) {
        DeviceActivateManager.getInstance().prejudgePrivacyAgreement(activity, agreedCallback);
    }

    public static void deviceActivate() {
        DeviceActivateManager.getInstance().deviceActivate();
    }

    public static void deviceActivate(int activeLevel, DeviceActivateCallback callback) {
        DeviceActivateManager.getInstance().deviceActivate(activeLevel, callback);
    }

    public static void deviceActivate(int activeLevel) {
        DeviceActivateManager.getInstance().deviceActivate(activeLevel);
    }

    @Deprecated
    public static void triggerBehavior() {
        DeviceActivateManager.getInstance().requestBehavior("6");
    }

    public static void triggerBehavior(int behaviorType) {
        DeviceActivateManager.getInstance().requestLevel(behaviorType);
    }

    /**
     * 在activity回调里主动调用这个方法
     */
    public static void onActivityStart(Activity activity) {
        // Requires init; each ad source gets the activity in list order.
        verifyInstance();
        List<AdSource> adSourceList = SourceManager.getInstance().getAdSourceList();
        for (int i = 0; i < adSourceList.size(); i++) {
            AdSource adSource = adSourceList.get(i);
            adSource.initWhenActivityStart(activity);
        }
    }

    /**
     * Only a completed init passes; after preInit alone this still throws.
     */
    private static void verifyInstance() {
        if (!sIsInit) {
            throw new RuntimeException("please call the init() method first!");
        }
    }

    /**********************************************
     ********* 广告服务相关  **********
     **********************************************/

    /**
     * 广告服务-轮盘
     */
    public static Fragment generateWheelFragment(SceneAdPath path) {
        // Unlike the two-argument overload, this one skips verifyInstance and always shows the
        // back button.
        return ServiceLocator.getService(ISupportService.class).generateWheelFragment(path, true);
    }

    public static Fragment generateWheelFragment(SceneAdPath path, boolean isShowBackBtn) {
        verifyInstance();
        return ServiceLocator.getService(ISupportService.class).generateWheelFragment(path, isShowBackBtn);
    }

    /**
     * 广告服务-通用签到
     */
    public static void showSignInDialog(String welfareId, SceneAdPath sceneAdPath) {
        ServiceLocator.getService(ISupportService.class).showSignInDialog(welfareId, sceneAdPath);
    }

    public static void showSignInDialog(SignInDialogBean bean, SceneAdPath sceneAdPath) {
        ServiceLocator.getService(ISupportService.class).showSignInDialog(bean, sceneAdPath);
    }

    /**
     * 广告服务-签到
     */
    public static void showQzxSignInDialog(QzxSignInDialogBean bean, SceneAdPath sceneAdPath) {
        ServiceLocator.getService(ISupportService.class).showQzxSignInDialog(bean, sceneAdPath);
    }

    /**
     * 广告服务-中奖弹窗
     */
    public static void showGeneralWinningDialog(String welfareId, @NonNull SceneAdPath sceneAdPath) {
        ServiceLocator.getService(ISupportService.class).showGeneralWinningDialog(welfareId, sceneAdPath);
    }

    public static void showGeneralWinningDialog(GeneralWinningDialogBean winningBean, @NonNull SceneAdPath sceneAdPath) {
        ServiceLocator.getService(ISupportService.class).showGeneralWinningDialog(winningBean, sceneAdPath);
    }

    /**
     * 广告服务-中奖
     */
    public static void showGeneralWinningDialog2(GeneralWinningDialogBean bean, @NonNull SceneAdPath sceneAdPath) {
        ServiceLocator.getService(ISupportService.class).showGeneralWinningDialog2(bean, sceneAdPath);
    }

    ////////////// 统计事件相关 /////////////

    public static void pageShowStatistic(String pageTitle) {

        // Uses sApplication directly, which is null until init or preInit runs.
        StatisticsManager.getIns(sApplication).doPageShowStatistics(pageTitle);
    }

    /**
     * @param duration = System.currentTimeMillis() - startTime
     */
    public static void pageHideStatistic(String pageTitle, long duration) {
        StatisticsManager.getIns(sApplication).doPageHideStatistics(pageTitle, duration);
    }

    /**
     * 配置加载接口，强制触发一次
     */
    public static void requestXmossConfig() {
        // Does nothing when params or its RequestXmossHandler is missing.
        if (params != null && params.getRequestXmossHandler() != null) {
            params.getRequestXmossHandler().requestXmossConfig();
        }
    }

    public static void setNeedLockerScreen(boolean isOpen) {
        // Ignored before init. The first stored flag holds the choice and the second records that
        // the app set it locally; then the manager is updated and the choice is reported.
        if (sIsInit) {
            if (sApplication != null) {
                PreferenceStore preferenceStore = new PreferenceStore(sApplication, "scenesdkother");
                preferenceStore.putBoolean("adSdkCanShowLockScreen", isOpen);
                preferenceStore.putBoolean("key_can_show_lock_screen_set_by_local", true);
            }

            LockerScreenManager.getInstance(sApplication).setNeedLockerScreen(isOpen);
            LockScreenManager.getInstance(sApplication).uploadLockEvent(isOpen ? "默认打开" : "默认关闭", false);
        }
    }

    /**
     * 是否显示锁屏福利入口
     **/
    public static void setShowLockWelfareEntrance(boolean isShow) {
        // Ignored before init; the choice is stored in the same preference file and passed to the
        // manager.
        if (sIsInit) {
            PreferenceStore preferenceStore = new PreferenceStore(sApplication, "scenesdkother");
            preferenceStore.putBoolean("adSdkShowLockWelfareEntrance", isShow);
            LockerScreenManager.getInstance(sApplication).setShowLockWelfareEntrance(isShow);
        }
    }

    /**
     * 获取SDK统一签名
     * @param requestBody 请求体
     */
    public static String signRequestBody(@NonNull String requestBody) {
        return EncodeUtils.signRequestBody(requestBody);
    }

    /**
     * 获取请求包头
     * @param context context
     * @return 带时间戳和签名的 json 字符串
     */
    public static String createRequestHeaderStr(Context context) {
        JSONObject requestHeaderJSONObj = NetConfig.getPheadJson(context);
        // The timestamp is added before the signature is computed, so the signature covers it. If
        // a JSONException occurs, whatever was added so far is returned, possibly without a
        // signature.
        try {
            requestHeaderJSONObj.put("timestamp", System.currentTimeMillis());
            String sign = EncodeUtils.generateSign(requestHeaderJSONObj);
            requestHeaderJSONObj.put("signature", sign);
        } catch (JSONException ignore) {
        }

        return requestHeaderJSONObj.toString();
    }

    /**
     *  进行先验性质(自然量或非自然量)的预判断
     */
    public static void prejudgeNatureChannel(PrejudgeNatureCallback callback) {
        DeviceActivateManager.getInstance().prejudgeNatureChannel(callback);
    }

    public static void uploadAppStartEvent() {
        StatisticsManager.getIns(sApplication).doAppStartStatistics();
    }


    /**
     * 埋点事件上报
     */
    public static void track(String action, JSONObject properties){
        // Accepted after preInit or init; before both it only logs a warning. profileSet and
        // profileSetOnce follow the same rule.
        if(isOnlyPreInit() || hasSdkInit()){
            SensorsDataManager.getInstance().track(action, properties);
        } else {
            LogUtils.logw(null,"请先初始化再调用 SceneAdSdk.track");
        }
    }

    public static void profileSet(JSONObject properties){
        if(isOnlyPreInit() || hasSdkInit()){
            SensorsDataManager.getInstance().profileSet(properties);
        } else {
            LogUtils.logw(null,"请先初始化再调用 SceneAdSdk.profileSet");
        }
    }

    public static void profileSetOnce(JSONObject properties){
        if(isOnlyPreInit() || hasSdkInit()){
            SensorsDataManager.getInstance().profileSetOnce(properties);
        } else {
            LogUtils.logw(null,"请先初始化再调用 SceneAdSdk.profileSetOnce");
        }
    }

    /**
     * 申请读取手机状态权限，并上报设备激活
     */
    public static void autoGetIMEI() {
        // Throws IllegalStateException unless params enabled IMEI requests. On a denied rationale
        // the request is shown again, and the outcome picks activation level 1 for granted or 2
        // for denied.
        if (!params.isNeedRequestIMEI()) {
            throw new IllegalStateException("请先设置 SceneAdParams.builder().needRequestIMEI(true)");
        }
        PermissionUtils.permission("android.permission-group.PHONE")
                .rationale((activity, shouldRequest) -> shouldRequest.again(true))
                .callback(new PermissionUtils.FullCallback() {
                    @Override
                    public void onGranted(List<String> permissionsGranted) {
                        DeviceActivateManager.getInstance().deviceActivate(1);
                    }

                    @Override
                    public void onDenied(List<String> permissionsDeniedForever, List<String> permissionsDenied) {
                        DeviceActivateManager.getInstance().deviceActivate(2);
                    }
                })
                .theme(ScreenUtils::setFullScreen)
                .request();
    }

    /**
     * 获取设备 oaid，并上报设备激活
     */
    public static void autoGetOAID() {

        // Throws IllegalStateException unless params enabled OAID. A failure activates with level
        // 4; success first stores the OAID with oaid() and then activates with level 3, so
        // activation can read it.
        if (!params.isNeedInitOaid()) {
            throw new IllegalStateException("请先设置 SceneAdParams.builder().needInitOaid(true)");
        }
        /* 获取 OAID */
        OaidHelper oaidHelper = new OaidHelper(new OaidHelper.OaidCallback() {
            @Override
            public void OnError(int errCode) {
                DeviceActivateManager.getInstance().deviceActivate(4);
            }

            @Override
            public void OnOAIDAvalid(@NonNull String oaid) {
                SceneAdSdk.oaid(oaid);
                LogUtils.logw(null, "oaid : " + oaid);
                DeviceActivateManager.getInstance().deviceActivate(3);
            }
        });
        oaidHelper.getDeviceIds(sApplication);
    }

    private static void postInit() {
        // Clears the cache after replaying it, so a second call does not send the channel again.
        if (!TextUtils.isEmpty(sActivityChannelCache)) {
            updateActivityChannel(sActivityChannelCache);
            sActivityChannelCache = null;
        }
    }

    /**
     * 公用的 p 头
     */
    public static JSONObject getRequestHeader() {
        // A host-supplied handler takes priority; otherwise a minimal header with phoneid, prdid
        // and platform is built.
        if (params != null && params.getRequestHeaderHandler() != null) {
            return params.getRequestHeaderHandler().getRequestHeader();
        } else {
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("phoneid", Machine.getAndroidId(sApplication));
                jsonObject.put("prdid", getPrdid());
                jsonObject.put("platform", "android");
            } catch (JSONException jsonException) {
                jsonException.printStackTrace();
            }
            return jsonObject;
        }
    }

    private static WxLoginCallback sWxLoginCallback;

    public static void registerWxWebLoginCallback(WxLoginCallback wxLoginCallback) {
        // Only stored here and handed out by getWxLoginCallback.
        sWxLoginCallback = wxLoginCallback;
    }

    public static WxLoginCallback getWxLoginCallback() {
        return sWxLoginCallback;
    }

    public static void notifyWebPageMessage(String action, String data) {
        WebPageMessage webPageMessage = new WebPageMessage(action, data);
        // Wraps the action and data in a WebPageMessage and posts it with event type 0.
        EventBus.getDefault().post(new WebPageEvent(0, webPageMessage));
    }

    /**
     * 注册安装包安装事件
     */
    public static void registerInstallReceiver() {
        // Registers at most once per process. Package-added broadcasts carry a "package:" data
        // URI, so the filter needs that scheme to match. Uses sApplication, so init or preInit
        // must have run.
        if (!sIsRegisterInstallReceiver) {
            AppInstallReceiver appInstallReceiver = new AppInstallReceiver();
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction("android.intent.action.PACKAGE_ADDED");
            intentFilter.addDataScheme("package");
            intentFilter.setPriority(1000);
            sApplication.registerReceiver(appInstallReceiver, intentFilter);
            sIsRegisterInstallReceiver = true;
        }
    }

    /**
     * 刷新广告配置
     */
    public static void refreshOutAdConfig() {
        // Uses getApplication, so it still has a context before init through the utility fallback.
        SdkConfigManager.getInstance(getApplication()).requestConfig(null);
    }

    public static BaseFragment generateIntegralWallFragment() {
        SceneWebFragment sceneWebFragment = SceneWebFragment.newInstance();
        // The URL is the second host plus a fixed path, with showbackbtn=0 to hide the page's back
        // button.
        sceneWebFragment.setUrl(NetConfig.getHost2() + "scenead-frontend/export-quantity/task-list?showbackbtn=0");
        return sceneWebFragment;
    }

    /**
     * 打开轮盘
     */
    public static void openWheel(final String wheelId, SceneAdPath path) {
        verifyInstance();
        ServiceLocator.getService(ISupportService.class).openWheel(wheelId, path);
    }

    public static void openLogoutPage(Activity activity) {
        // Requires a full init; preInit alone only logs a warning.
        if (!SceneAdSdk.hasSdkInit()) {
            LogUtils.logw(null, "请先初始化再调用 openLogoutPage");
            return;
        }
        try {
            // Builds {"type":"webview","param":{"htmlUrl":...,"withHead":true}} and hands it to
            // RewardLauncher, the same route launch() uses. Any exception is only printed.
            JSONObject extendedObject = new JSONObject();
            extendedObject.put("type", "webview");

            JSONObject jsonObject = new JSONObject();
            jsonObject.put("htmlUrl", NetConfig.getHost2() + "scenead-frontend/logout/agreement?appname=" + AppUtils.getAppName());
            jsonObject.put("withHead", true);
            extendedObject.put("param", jsonObject);
            RewardLauncher.launch(activity, extendedObject.toString());
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    public static void checkUserLogout(Activity activity) {
        // Accepts preInit or init, unlike restoreAccount and openLogoutPage, which need a full
        // init.
        if (!isOnlyPreInit() && !hasSdkInit()) {
            LogUtils.logw(null, "请先初始化再调用 checkUserLogout");
            return;
        }
        AccountController.getInstance(activity).accountCheckStatus(activity);
    }

    public static boolean checkUserLogoutOffline() {
        // Returns false, meaning not logged out, when neither preInit nor init has run.
        if (!isOnlyPreInit() && !hasSdkInit()) {
            LogUtils.logw(null, "请先初始化再调用 checkUserLogout");
            return false;
        }
        return AccountController.getInstance(sApplication).checkAccountIsLogout();
    }

    /**
     * 恢复用户的注销信息
     * @param context context
     */
    public static void restoreAccount(Context context) {
        // Requires a full init; preInit alone only logs a warning.
        if (!SceneAdSdk.hasSdkInit()) {
            LogUtils.logw(null, "请先初始化再调用 restoreAccount");
            return;
        }

        AccountController.getInstance(context).restoreAccount();
    }

    /**
     * Supplied through SceneAdParams and invoked by gotoLogin.
     */
    public interface GotoLoginHandler {
        void gotoLogin();
    }

}
