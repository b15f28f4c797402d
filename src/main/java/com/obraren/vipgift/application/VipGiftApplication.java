/*
 * Runs the app's startup sequence from onCreate: crash reporting, the base delegate, routing, the
 * default EventBus with four generated subscriber indexes, analytics and Umeng pre-init, the ad
 * SDK configuration, device-ID lookup, local data, the step counter, the recharge receiver, and
 * finally background third-party SDK setup. Most steps are wrapped in
 * AnalysisUtil.startTime/endTime pairs keyed by the same label string, so each label's start must
 * run before its end. The constructor hands the Application to ReleaseAppDelegate, whose app
 * reference every initializer here uses. Device-ID lookup is asynchronous, and its callbacks close
 * timers opened before it and pass the OAID on.
 */
package com.obraren.vipgift.application;

import android.app.Application;
import android.content.Context;
import android.text.TextUtils;
import android.util.Base64;

import androidx.annotation.NonNull;

import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.util.MetaDataUtils;
import com.oppo.news.BaiduAdManager;
import com.obraren.main.main.MainActivity;
import com.sensorsdata.analytics.android.sdk.SensorsDataAPI;
import com.umeng.commonsdk.UMConfigure;
import com.obraren.base.utils.AppContextHolder;
import com.obraren.base.utils.CacheResetUtils;
import com.obraren.base.utils.DeflateUtils;
import com.obraren.sceneadsdk.base.utils.OaidHelper;
import com.obraren.base.utils.ServiceTimeManager;
import com.obraren.base.utils.ToastUtils;
import com.obraren.business.crashreport.CrashReporter;
import com.obraren.business.net.ServerRequestHelper;
import com.obraren.business.router.ProviderRouter;
import com.obraren.business.router.RouteRegistry;
import com.obraren.business.scenead.ADSdkPageLaunchChecker;
import com.obraren.business.statistics.AppListReporter;
import com.obraren.business.utils.AnalysisUtil;
import com.obraren.business.utils.AppConfig;
import com.obraren.business.utils.SharedPreferencesHelper;
import com.obraren.business.utils.AnalyticsHelper;
import com.obraren.main.utils.WeatherSensorUtils;
import com.obraren.recharge.RechargeManagement;
import com.obraren.sceneadsdk.adcore.core.RequestHeaderProvider;
import com.obraren.sceneadsdk.adcore.core.SceneAdParams;
import com.obraren.sceneadsdk.adcore.core.SceneAdSdk;
import com.obraren.vipgift.R;
import com.obraren.vipgift.stepcounter.StepCounterManager;
import com.xunmeng.pap.action.PAPAction;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

import unnamed.AdApiProvider;
import unnamed.AppKeys;
import unnamed.ChannelUtils;
import unnamed.CityController;
import unnamed.DebugConfig;
import unnamed.EventBusSubscriberIndex;
import unnamed.FeatureEventBusIndex;
import unnamed.LoginManager;
import unnamed.ModuleEventBusIndex;
import unnamed.OaidManager;
import unnamed.ThreadUtils;
import unnamed.ToolboxEventBusIndex;

/**
 * 类描述: 应用程序初始化入口 <br>
 *
 */
public class VipGiftApplication extends ReleaseAppDelegate {

    private final boolean initialized = false;

    /**
     * Does nothing beyond handing the Application to ReleaseAppDelegate; all setup here waits for
     * onCreate.
     */
    public VipGiftApplication(Application application) {
        super(application);
    }

    private void initThirdPartyAds() {
        // The work is posted to a global work thread, so it may still be running after onCreate
        // returns; code must not assume these SDKs are ready when startup finishes.
        ThreadUtils.runInGlobalWorkThread(new Runnable() {
            @Override
            public void run() {
                AppListReporter.updateUserInstallAppList();
                PAPAction.init(app, AppKeys.PDD_APPPMID, AppKeys.PDD_SECRETKEY, DebugConfig.isDebug());
                BaiduAdManager.initBaidu(app);
                AdApiProvider.getDyAdApi().init(AppContextHolder.get().getContext(), AppKeys.DUOYOU_APPID, AppKeys.DUOYOU_APPSECRET);
            }
        });
    }

    /**
     * 初始化ARouter
     */
    private void initARouter() {
        // The label must match the endTime call below exactly, or the duration is not paired.
        AnalysisUtil.startTime("initARouter 初始化");
        // Routes are registered before ARouter.init runs; keep this order when adding routes.
        RouteRegistry.register();
        ARouter.init(app);
        AnalysisUtil.endTime("initARouter 初始化");
    }

    /**
     * 初始化商业化SDK
     */
    private void initSceneAdSdk() {
        // Called by the ad SDK when it needs a logged-in user; it starts automatic login with a
        // source label and a null callback.
        SceneAdSdk.GotoLoginHandler gotoLoginHandler = new SceneAdSdk.GotoLoginHandler() {
            @Override
            public void gotoLogin() {
                LoginManager.getInstance().authorizeAutoLogin("商业化sdk", app, null);
            }
        };

        // Builds the request-header JSON each time the SDK asks, so header values are read at
        // request time rather than captured once.
        RequestHeaderProvider requestHeaderProvider = new RequestHeaderProvider() {
            @Override
            public JSONObject getRequestHeader() {
                return ServerRequestHelper.getPheadJson(app);
            }
        };

        // The locally stored activity channel is preferred; a null or empty value falls back to
        // the APK channel.
        String activityChannel = ProviderRouter.getInstance().getAccountProvider().getActivityChannelLocal();
        if (TextUtils.isEmpty(activityChannel)) {
            //本地活动渠道为空时使用APK渠道
            activityChannel = ChannelUtils.getChannelFromApk(app);
        }
        // The chosen channel is reported as a Sensors Data event; any failure is only printed and
        // does not stop SDK setup.
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("update_activity_channel_value", activityChannel);
            SensorsDataAPI.sharedInstance().track("set_activity_channel_to_scenesdk", jsonObject);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Test server gives 0, pre-release server gives 1's neighbour 2, anything else stays 1;
        // the test check wins if both checks were true.
        int netmode = 1;
        if (ServerRequestHelper.isTestServerAddress()) {
            netmode = 0;
        } else if (ServerRequestHelper.isPreServerAddress()) {
            netmode = 2;
        }
        // channel always uses the APK channel, while activityChannel may be the stored value
        // chosen above; isDebug and useLocalAndroid both follow the debug flag.
        SceneAdParams params = SceneAdParams.builder()
                .isDebug(DebugConfig.isDebug())
                .netMode(netmode)
                .needKeeplive(true)
                .xiaomiAppId(AppKeys.XIAOMI_APP_ID)
                .gdtAppId(AppKeys.QZX_GDT_APP_ID)
                .csjAppId(AppKeys.QZX_CSJ_APP_ID)
                .prdid("your_prdid")
                .kuaiShouAppId(AppKeys.KUAI_SHOU_APP_ID)
                .channel(ChannelUtils.getChannelFromApk(app.getApplicationContext()))
                .appVersion("1.1.7")
                .appVersionCode(117)
                .activityChannel(activityChannel)
                .appName(app.getResources().getString(R.string.app_name))
                .userIdentify("")
                .gotoLoginHandler(gotoLoginHandler)
                .uMiAppId(AppKeys.UMI_APP_ID)
                .uMiAppSecret(AppKeys.UMI_APP_SECRET)
                .wxAppId(AppKeys.WX_APP_ID)
                .baiduAppId(AppKeys.SDK_BAIDU_APPID)
                .tuiaAppKey(AppKeys.SDK_TUIA_APPKEY)
                .requestHeaderHandler(requestHeaderProvider)
                .currentStepHandle(null)
                .notificationContent(app.getResources().getString(R.string.fade_notification_tip))
                .canShowNotification(false)
                .ymNovelAppId(AppKeys.SDK_YM_NOVEL_APP_ID)
                .bQGameAppid(AppKeys.BQGAME_APP_ID)
                .bQGameAppHost(AppKeys.BQGAME_APP_HOST)
                .tongWanAppKey(AppKeys.SDK_TONGWAN_APPKEY)
                .mobvistaAppId(AppKeys.MOBVISTA_APP_ID)
                .mobvistaAppKey(AppKeys.MOBVISTA_APP_KEY)
                .kuaiShouAppId(AppKeys.KUAI_SHOU_APP_ID)
                .mercuryMediaId(AppKeys.MERCURY_MEDIA_ID)
                .mercuryMediaKey(AppKeys.MERCURY_MEDIA_KEY)
                .oneWayAppId(AppKeys.ONE_WAY_APP_ID)
                .mainActivityClass(MainActivity.class)
                .launchPageChecker(ADSdkPageLaunchChecker.class)
                .rewardUnit("金币")
                .useLocalAndroid(DebugConfig.isDebug())
                .build();
        SceneAdSdk.preInit(app, params);
    }

    /**
     * 初始化计步服务加解压
     */
    private void initStepService() {
        AnalysisUtil.startTime("initStepService 初始化");
        // The manager gets a callback that supplies server time and a string codec for its stored
        // data.
        StepCounterManager.initInstance(app, new StepCounterManager.StepCounterCallback() {
            @Override
            public long currentTimeMillis() {
                // Step timestamps follow ServiceTimeManager's server time rather than the device
                // clock.
                return ServiceTimeManager.getInstance().getServiceTime();
            }

            @Override
            public String compress(String source) {
                // Deflates the text, Base64-encodes it with NO_WRAP so there are no line breaks,
                // and reads the ASCII output as UTF-8; null input or any exception yields null,
                // which callers must handle.
                if (source != null) {
                    try {
                        return new String(Base64.encode(DeflateUtils.compressByDeflate(source, 0, true),
                                Base64.NO_WRAP), "UTF-8");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                return null;
            }

            @Override
            public String decompress(String source) {
                if (source != null) {
                    try {
                        // Reverses compress: Base64-decode with NO_WRAP, then inflate with the
                        // same 0 and true arguments, so "abc" compressed and then decompressed
                        // gives "abc" again; text that is not valid Base64 throws, is caught, and
                        // yields null.
                        return DeflateUtils.decompressByDeflater(Base64.decode(source, Base64.NO_WRAP),
                                0, true);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                return null;
            }
        });
        AnalysisUtil.endTime("initStepService 初始化");
    }

    @Override
    public void onCreate() {
        // Closed at the end of onCreate, so the duration covers the synchronous steps only, not
        // the background ad setup or the OAID callbacks.
        AnalysisUtil.startTime("application初始化");
        // Registered first, ahead of the base delegate's onCreate and every other step.
        new CrashReporter().register();
        super.onCreate();
        initARouter();
        AnalysisUtil.startTime("eventbus 初始化");
        // installDefaultEventBus throws if the default EventBus already exists, so this must run
        // before anything calls EventBus.getDefault().
        EventBus.builder()
                .addIndex(new EventBusSubscriberIndex())
                .addIndex(new ModuleEventBusIndex())
                .addIndex(new FeatureEventBusIndex())
                .addIndex(new ToolboxEventBusIndex())
                .installDefaultEventBus();
        AnalysisUtil.endTime("eventbus 初始化");
        // Must precede initSceneAdSdk, which tracks an event through
        // SensorsDataAPI.sharedInstance().
        AnalyticsHelper.initSensorData(app);
        ToastUtils.showDebugToast(app, "神策初始化");
        AnalysisUtil.startTime("预初始化umsdk initUM");
        // Pre-init only, with the app key read from manifest meta-data; String.valueOf turns a
        // null channel into the text "null".
        UMConfigure.preInit(app, MetaDataUtils.getMetaDataInApp("UMENG_APPKEY"),
                String.valueOf(ChannelUtils.getChannelFromApk(app)));
        AnalysisUtil.endTime("预初始化umsdk initUM");
        ToastUtils.showDebugToast(app, "预初始化umsdk initUM");
        initSceneAdSdk();
        SdkInitializer.checkInit(null);
        // Starts the asynchronous OAID lookup; onCreate continues without waiting for its result.
        collectDeviceIds(app);
        CacheResetUtils.resetIfCache(app);
        CityController.getInstance(app).readDb4Asser();
        AnalysisUtil.startTime("PreferencesManager初始化");
        SharedPreferencesHelper.init();
        AnalysisUtil.endTime("PreferencesManager初始化");
        initStepService();
        RechargeManagement.getInstance().registerReceiver(app, DebugConfig.isDebug());
        // Runs last and off the main thread, after the synchronous setup above.
        initThirdPartyAds();
        WeatherSensorUtils.weatherStateJxTrack("App冷启动初始化");
        AnalysisUtil.endTime("application初始化");
    }

    /**
     * Opens four timers; the error path closes the general and failure timers, the success path
     * closes the general and success timers, so the timer for the other outcome is left open.
     */
    private void collectDeviceIds(final Context context) {
        AnalysisUtil.startTime("getDeviceIds 初始化");
        AnalysisUtil.startTime("识别用户类型时间");
        AnalysisUtil.startTime("识别用户类型成功时间");
        AnalysisUtil.startTime("识别用户类型失败时间");
        new OaidHelper(new OaidHelper.OaidCallback() {
            @Override
            public void OnError(int errorCode) {
                AnalysisUtil.endTime("getDeviceIds 初始化");
                long durationTime = AnalysisUtil.endTime("识别用户类型时间");
                long durationTime2 = AnalysisUtil.endTime("识别用户类型失败时间");
                Map<String, Object> params = new HashMap<>();
                // Integer division of the long duration: 2500 becomes 2, and anything under 1000
                // becomes 0.
                params.put("Track_Time", durationTime / 1000);
                WeatherSensorUtils.weatherStateJxTrackWithParams("识别用户类型时间", params);
                Map<String, Object> params2 = new HashMap<>();
                params2.put("Track_Time", durationTime2 / 1000);
                WeatherSensorUtils.weatherStateJxTrackWithParams("识别用户类型失败时间", params2);
                // Called on both paths so OaidManager is told the request ended whether or not an
                // ID was found.
                OaidManager.getInstance().hasRequestOAID();
                if (DebugConfig.isDebug()) {
                    // Only debug builds show the numeric error code in a toast.
                    ToastUtils.showSingleToast(context, "getDeviceIds:OnErrorCode-->" + errorCode, true);
                }
            }

            @Override
            public void OnOAIDAvalid(@NonNull final String oaid) {
                AnalysisUtil.endTime("getDeviceIds 初始化");
                long durationTime = AnalysisUtil.endTime("识别用户类型时间");
                long durationTime2 = AnalysisUtil.endTime("识别用户类型成功时间");
                Map<String, Object> params = new HashMap<>();
                params.put("Track_Time", durationTime / 1000);
                WeatherSensorUtils.weatherStateJxTrackWithParams("识别用户类型时间", params);
                Map<String, Object> params2 = new HashMap<>();
                params2.put("Track_Time", durationTime2 / 1000);
                WeatherSensorUtils.weatherStateJxTrackWithParams("识别用户类型成功时间", params2);
                // Stored in AppConfig and passed to SceneAdSdk, which was pre-initialized earlier
                // in onCreate; this callback may arrive after onCreate has returned.
                AppConfig.getInstance().setOAID(oaid);
                SceneAdSdk.oaid(oaid);
                OaidManager.getInstance().hasRequestOAID();
            }
        }).getDeviceIds(context);
    }

}
