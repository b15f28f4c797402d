package com.obraren.vipgift.application;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.abcde.xmoss.XmossSdk;
import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.util.MetaDataUtils;
import com.bytedance.sdk.dp.DPSdk;
import com.bytedance.sdk.dp.DPSdkConfig;
import com.obraren.main.main.MainActivity;
import com.sensorsdata.analytics.android.sdk.SensorsDataAPI;
import com.umeng.analytics.MobclickAgent;
import com.umeng.commonsdk.UMConfigure;
import com.umeng.socialize.PlatformConfig;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareConfig;
import com.obraren.base.utils.AppConfigStore;
import com.obraren.base.utils.AppContextHolder;
import com.obraren.base.utils.ToastUtils;
import com.obraren.business.cocos.bridge_interface.WebBridgeApi;
import com.obraren.business.download.update.UpdateNotificationHelper;
import com.obraren.business.net.ServerRequestHelper;
import com.obraren.business.notification.WeatherNotifier;
import com.obraren.business.router.ProviderRouter;
import com.obraren.business.scenead.ADSdkPageLaunchChecker;
import com.obraren.business.statistics.UserPropertyUpdater;
import com.obraren.business.utils.AnalysisUtil;
import com.obraren.business.utils.AppConfig;
import com.obraren.business.utils.AppPreferences;
import com.blankj.utilcode.util.LogUtils;
import com.obraren.main.main.keepalive.KeepAliveService;
import com.obraren.main.main.service.WeatherMainService;
import com.obraren.main.utils.WeatherSensorUtils;
import com.obraren.sceneadsdk.adcore.ad.source.AdSource;
import com.obraren.sceneadsdk.adcore.core.RequestHeaderProvider;
import com.obraren.sceneadsdk.adcore.core.SceneAdParams;
import com.obraren.sceneadsdk.adcore.core.SceneAdSdk;
import com.obraren.sceneadsdk.adcore.core.SourceManager;
import com.obraren.sceneadsdk.adcore.logout.IBeforeLogoutHint;
import com.obraren.vipgift.R;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.AppKeys;
import unnamed.ChannelUtils;
import unnamed.DebugConfig;
import unnamed.DPSdkHelper;
import unnamed.SdkInitCallback;
import unnamed.LoginManager;
import unnamed.PushService2;

/**
 * 处理 初始化sdk条件
 */
public class SdkInitializer {

    public static volatile boolean hasInit = false;
    private static Application appContext;
    public static volatile boolean hasInitAdSDK = false;
    /**
     * 初始化sdk
     */
    private static void initSceneAdSdk() {
        AnalysisUtil.startTime("商业化sdk初始化");

        SceneAdSdk.GotoLoginHandler loginHandler = new SceneAdSdk.GotoLoginHandler() {
            @Override
            public void gotoLogin() {
                LoginManager.getInstance().authorizeAutoLogin("商业化sdk", appContext,null);
            }
        };

        RequestHeaderProvider requestHeaderProvider = new RequestHeaderProvider() {
            @Override
            public JSONObject getRequestHeader() {
                return ServerRequestHelper.getPheadJson(appContext);
            }
        };

        String activityChannel = ProviderRouter.getInstance().getAccountProvider().getActivityChannelLocal();
        if (TextUtils.isEmpty(activityChannel)) {
            activityChannel = ChannelUtils.getChannelFromApk(appContext);
        }
        try {
            JSONObject object = new JSONObject();
            object.put("update_activity_channel_value", activityChannel);
            SensorsDataAPI.sharedInstance().track("set_activity_channel_to_scenesdk", object);
        } catch (Exception e) {
            e.printStackTrace();
        }
        int netMode;
        if (ServerRequestHelper.isTestServerAddress()) {
            netMode = 0; //测试环境
        } else if (ServerRequestHelper.isPreServerAddress()) {
            netMode = 2; //沙盒环境
        } else {
            netMode = 1;//正式环境
        }

        SceneAdParams params = SceneAdParams.builder()
                .isDebug(DebugConfig.isDebug())
                .netMode(netMode)
                .needKeeplive(true)//开启保活
                .xiaomiAppId(AppKeys.XIAOMI_APP_ID)
                .gdtAppId(AppKeys.QZX_GDT_APP_ID)//广点通appId
                .csjAppId(AppKeys.QZX_CSJ_APP_ID)//穿山甲appId
                .prdid("25008")
                .kuaiShouAppId(AppKeys.KUAI_SHOU_APP_ID)//快手联盟AppId
                .channel(ChannelUtils.getChannelFromApk(appContext.getApplicationContext()))
                .appVersion("1.1.7")
                .appVersionCode(117)
                .activityChannel(activityChannel)
                .appName(appContext.getResources().getString(R.string.app_name))
                .userIdentify("")
                .gotoLoginHandler(loginHandler)
                .uMiAppId(AppKeys.UMI_APP_ID)
                .uMiAppSecret(AppKeys.UMI_APP_SECRET)
                .wxAppId(AppKeys.WX_APP_ID)
                .baiduAppId(AppKeys.SDK_BAIDU_APPID)
                .tuiaAppKey(AppKeys.SDK_TUIA_APPKEY)
                .requestHeaderHandler(requestHeaderProvider)
                .currentStepHandle(null)
                .notificationContent(appContext.getResources().getString(R.string.fade_notification_tip))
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
                .beforeLogoutHint(BeforeLogoutHint.class)
                .build();
        SceneAdSdk.init(appContext, params);
        SceneAdSdk.setNeedLockerScreen(true);//设置开启锁屏
        SceneAdSdk.setShowLockWelfareEntrance(false);//关闭锁屏福利入口

        String oaid = AppConfig.getInstance().getOAID();
        if (!TextUtils.isEmpty(oaid)) {
            SceneAdSdk.oaid(oaid);
        }

        if (DebugConfig.isDebug()) {
            SceneAdSdk.deviceId(ServerRequestHelper.getPhoneId(appContext.getApplicationContext()));
        }
        AppConfig.getInstance().setAdSdkPageLaunchChecker(new ADSdkPageLaunchChecker());

        //埋点设置是否支持广点通联盟
        AdSource adSource = SourceManager.getInstance().getAdSource("GDT");
        UserPropertyUpdater.updateUserPackSupportGDT(adSource != null);
        try {
            JSONObject object = new JSONObject();
            object.put("key", "GDT_SDK");
            object.put("value", adSource != null);
            WebBridgeApi.putWebValue(object);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        AnalysisUtil.endTime("商业化sdk初始化");
    }

    private static void initDpSdk() {
        AnalysisUtil.startTime("initDpSDK 初始化");

        DPSdkConfig config = new DPSdkConfig.Builder()
                .debug(DebugConfig.isDebug())
                .needInitAppLog(true)
                .partner(AppKeys.BYTE_DANCE_DP_PARTNER)
                .secureKey(AppKeys.BYTE_DANCE_DP_SECUREKEY)
                .appId(AppKeys.BYTE_DANCE_DP_APPID)
                .initListener(new DPSdkConfig.InitListener() {
                    @Override
                    public void onInitComplete(boolean b) {
                        DPSdkHelper.getInstance().setInitSucceed(b);
                        LogUtils.d("DPHolder", "init result=" + b);
                    }
                })
                .build();
        DPSdk.init(appContext, config);

        AnalysisUtil.endTime("initDpSDK 初始化");
    }

    /**
     * 检查并初始化sdk
     */
    public static synchronized void checkInit(@Nullable SdkInitCallback callback) {
        if (hasInit && AppContextHolder.get().getApplication() != null){
            if (callback != null) {
                WeatherSensorUtils.weatherStateJxTrack("已经初始化过sdk了");
                LogUtils.d("Don_analysis","已经初始化过sdk了");
                callback.hasInit();
            }
            return;
        }

        if(AppConfigStore.getProtocolDialogAgreeKey()){
            WeatherSensorUtils.weatherStateJxTrack("同意隐私弹窗开始初始化sdk");
            // 初始化各种中台sdk和天气服务
            doInit(callback);
        }
    }

    /**
     * 初始化xmossSdk
     */
    private static void initXmossSdk() {
        XmossSdk.setLogcatEnabled(DebugConfig.isDebug());
        XmossSdk.setWriteLogFile(DebugConfig.isDebug());
        XmossSdk.init(appContext, ChannelUtils.getActivityChannel(appContext), AppKeys.PRODUCT_ID, DebugConfig.isDebug());
        WeatherSensorUtils.weatherStateJxTrack(AppPreferences.isNaturalChannel()?"自然量初始化外广sdk":"非自然量初始化外广sdk");
    }

    /**
     * 初始化umsdk
     */
    private static void initUmengSdk() {
        AnalysisUtil.startTime("正式初始化umsdk initUM");

        //控制台log输出
        UMConfigure.setLogEnabled(DebugConfig.isDebug());
        String  uMengAppKey = MetaDataUtils.getMetaDataInApp("UMENG_APPKEY");
        UMConfigure.init(appContext, uMengAppKey, String.valueOf(ChannelUtils.getChannelFromApk(appContext)), UMConfigure.DEVICE_TYPE_PHONE, null);
        //采用自动页面采集模式
        MobclickAgent.setPageCollectionMode(MobclickAgent.PageMode.LEGACY_AUTO);
        
        UMShareAPI.get(appContext.getApplicationContext());

        UMShareConfig config = new UMShareConfig();
        config.isNeedAuthOnGetUserInfo(true);
        UMShareAPI.get(appContext.getApplicationContext()).setShareConfig(config);

        //微信设置
        PlatformConfig.setWeixin(AppKeys.WX_APP_ID, AppKeys.WX_APP_SECRET);
        // QQ和Qzone
        PlatformConfig.setQQZone(AppKeys.QQZone_APP_ID, AppKeys.QQZone_APP_KEY);

        //sina
        PlatformConfig.setSinaWeibo(AppKeys.WB_APP_KEY, AppKeys.WB_APP_SECRET, AppKeys.WB_APP_REDIRECTURL);

        AnalysisUtil.endTime("正式初始化umsdk initUM");
        ToastUtils.showDebugToast(appContext, "正式初始化umsdk initUM");
    }
    /**
     * 启动保活服务
     */
    private static void startKeepAliveService() {
        AnalysisUtil.startTime("启动保活服务的方法 初始化");
        try {
            Intent intent = new Intent(appContext.getApplicationContext(), KeepAliveService.class);
            appContext.startService(intent);
        } catch (Exception e) {
        }
        AnalysisUtil.endTime("启动保活服务的方法 初始化");
    }


    private static void startWeatherService(){
        AnalysisUtil.startTime("startMainService 初始化");
        try {
            Context applicationContext = appContext.getApplicationContext();
            Intent intent = new Intent();
            intent.setClass(applicationContext, WeatherMainService.class);
            intent.setAction("com.obraren.luckweather.main.WeatherMainService.ACTION_APPBROADCAST");
            applicationContext.startService(intent);
        } catch (Exception e) {
        }
        AnalysisUtil.endTime("startMainService 初始化");
    }


    public static boolean isHasInitAdSDK() {
        return hasInitAdSDK;
    }

    /**
     * 初始化sdk
     */
    private static void doInit(@Nullable SdkInitCallback callback) {
        if (hasInit) {
            return;
        }

        appContext = AppContextHolder.get().getApplication();

        if (appContext == null){
            return;
        }

        initUmengSdk();

        //商业化平台sdk
        initSceneAdSdk();

        initDpSdk();

        //天气模块
        startWeatherService();

        //启动保活服务
        startKeepAliveService();

        //初始化外广sdk
        initXmossSdk();

        hasInitAdSDK = true;
        PushService2 pushService = (PushService2) ARouter.getInstance().build("/push/provider/PushProviderService").navigation();
        pushService.addNotificationChannel(appContext);
        WeatherNotifier.getInstance(appContext).addNotificationChannel(UpdateNotificationHelper.getNotificationChannelBean(), true, true);
        pushService.registerPushOnApplication(appContext);

        hasInit = true;

        if (callback != null){
            callback.hasInit();
        }

        WeatherSensorUtils.weatherStateJxTrack("初始化完毕商业化sdk");
    }
}
