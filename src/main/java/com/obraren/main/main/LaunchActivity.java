/*
 * Runs the cold-start splash flow: it settles the privacy agreement (stored flag or a
 * server-driven dialog), starts SDK initialization, asks for the phone and then the storage
 * permission, looks up a city by IP with fallbacks, saves that city, and then opens MainActivity.
 * Each step hands off to the next from asynchronous callbacks, so control moves as a chain rather
 * than in order within onCreate. Two async branches, SDK initialization and the city chain, meet
 * in startMainActivity through the hasInitSDK and canGotoMain fields, and whichever finishes
 * second makes the jump. EventBus registration spans onCreate to onDestroy so a privacy event can
 * reopen the agreement dialog.
 */
package com.obraren.main.main;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;

import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.blankj.utilcode.util.StringUtils;
import com.hjq.permissions.OnPermission;
import com.hjq.permissions.XXPermissions;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.obraren.base.utils.AppConfigStore;
import com.obraren.base.utils.AppContextHolder;
import com.obraren.base.utils.DateTimeUtils;
import com.obraren.base.utils.FullscreenUtils;
import com.obraren.base.utils.ProcessUtils;
import com.obraren.business.activity.BaseActivity;
import com.obraren.business.net.NetCallback;
import com.obraren.business.router.ProviderRouter;
import com.obraren.business.utils.AnalysisUtil;
import com.obraren.business.utils.AppPreferences;
import com.blankj.utilcode.util.LogUtils;
import com.obraren.main.R;
import com.obraren.main.main.dialog.ProtocolDialog;
import com.obraren.main.main.dialog.ProtocolDialog2;
import com.obraren.main.main.service.WeatherMainService;
import com.obraren.main.main.viewmodel.LaunchViewModel;
import com.obraren.main.utils.WeatherSensorUtils;
import com.obraren.main.weather.appwidgets.WidgetUpdateService;
import com.obraren.main.weather.citymanager.CitySearchActivity;
import com.obraren.sceneadsdk.base.common.ad.SceneAdPath;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

import unnamed.CityController;
import unnamed.CityInfo;
import unnamed.DebugConfig;
import unnamed.DialogShowState;
import unnamed.HomeApi;
import unnamed.OaidManager;
import unnamed.PrivacyDialogEvent;
import unnamed.SdkInitCallback;
import unnamed.WeatherRepository;

/**
 * Registered under this ARouter path so other modules can open the splash screen by path instead
 * of by class.
 */
@Route(path = "/main/LaunchActivity")
public class LaunchActivity extends BaseActivity {
    /**
     * Equals 86,400,000 ms. A stored denial younger than this stops the permission being asked
     * again; for example, a denial 3 hours ago gives 10,800,000 < 86,400,000, so the request is
     * skipped.
     */
    private static final long TIME_24_HOUR = 24 * 60 * 60 * 1000;
    /**
     * Request code for CitySearchActivity, opened when no city could be resolved; onActivityResult
     * matches on it to read the chosen city.
     */
    private static final int REQUEST_CODE_SET_CITY_WITH_NOT_LOCATION = 1100;
    /**
     * Created in onCreate before any permission step; it is used later in the chain for the AB
     * config request and auditing initialization.
     */
    private LaunchViewModel mLaunchViewModel;

    /**
     * Set only by the SDK init callback; startMainActivity returns early until it is true.
     */
    private boolean hasInitSDK = false;
    /**
     * Set on every startMainActivity call, so an SDK init that finishes later knows the city chain
     * has already ended and can make the jump itself.
     */
    private boolean canGotoMain = false;
    /**
     * Allows one trip through requestNextLoc after a failed city insert; a second insert failure
     * goes straight to main.
     */
    private boolean hasRequestNextLoc = false;
    /**
     * Full-screen view behind the agreement dialog; it is hidden on consent, and while it stays
     * visible a tap on it reopens the dialog.
     */
    private View mCoverLayout;

    /**
     * 申请本地存储权限(只针对测试环境适用)
     */
    private void applyDebugStoragePermission() {
        // Asked only in debug builds, before the privacy step; initPrivacy continues the flow on a
        // full grant, on denial, or when the request throws.
        try {
            XXPermissions.with(this)
                    .permission(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)
                    .request(new OnPermission() {
                        @Override
                        public void hasPermission(List<String> granted, boolean isAll) {
                            // A partial grant arrives here with isAll false and does not call
                            // initPrivacy from this callback.
                            if (isAll) {
                                initPrivacy();
                            }
                        }

                        @Override
                        public void noPermission(List<String> denied, boolean quick) {
                            initPrivacy();
                        }
                    });
        } catch (Exception ex) {
            initPrivacy();
        }
    }

    /**
     * 申请存储权限
     */
    private void applyStoragePermission() {
        // Storage follows the phone step in the chain, so the phone timers are closed here
        // whichever way that step ended.
        AnalysisUtil.endTime("申请电话权限");
        AnalysisUtil.endTime("app启动到电话权限");

        // Runs once the phone step has an outcome (granted, denied, skipped within 24 hours, or
        // thrown), and before storage is asked.
        doAfterObtainImei();

        AnalysisUtil.startTime("申请存储权限");
        WeatherSensorUtils.weatherStateJxTrack("申请存储权限");
        // If both storage permissions are already held, the chain moves on without prompting or
        // tracking.
        if (!XXPermissions.isHasPermission(getApplicationContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)) {
            String storageTime = AppConfigStore.getDeniedStoragePermissionTime();

            // Skips the prompt when a denial was stored less than 24 hours ago. For example,
            // stored 1,000,000 and now 50,000,000 gives 49,000,000 < 86,400,000, so the chain
            // moves on. An empty stored time always prompts.
            if (!StringUtils.isEmpty(storageTime) && System.currentTimeMillis() - Long.parseLong(storageTime) < TIME_24_HOUR) {
                applyLocationPermission();
                WeatherSensorUtils.weatherStateJxTrack("拒绝过存储权限小于24小时");
            } else {
                try {
                    XXPermissions.with(this).permission(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                            Manifest.permission.READ_EXTERNAL_STORAGE).request(new OnPermission() {
                        @Override
                        public void hasPermission(List<String> granted, boolean isAll) {
                            // Granted entries are tracked, but the chain moves on from here only
                            // when every requested permission was granted.
                            onTrackPremission(granted, true);
                            if (isAll) {
                                applyLocationPermission();
                            }
                        }

                        @Override
                        public void noPermission(List<String> denied, boolean quick) {
                            // The denial time is stored as a millisecond string, which the 24-hour
                            // check above parses back with Long.parseLong.
                            AppConfigStore.saveDeniedStoragePermissionTime(System.currentTimeMillis() + "");
                            onTrackPremission(denied, false);
                            applyLocationPermission();
                        }
                    });
                } catch (Exception e) {
                    // If the request itself throws, both storage permissions are tracked as failed
                    // and the chain still moves on.
                    List<String> permissions = new ArrayList<>();
                    permissions.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
                    permissions.add(Manifest.permission.READ_EXTERNAL_STORAGE);
                    onTrackPremission(permissions, false);
                    applyLocationPermission();
                }
            }
        } else {
            applyLocationPermission();
        }
    }


    /**
     * 获取imei后更新数据和自动登录
     */
    private void doAfterObtainImei() {
        // Issues the OAID/IMEI notice, auto login and the user AB config request; the timer is
        // closed right after these calls are made.
        AnalysisUtil.startTime("imei后请求接口异步");
        OaidManager.getInstance().hasRequestIMEI();
        ProviderRouter.getInstance().getAccountProvider().autoLogin();
        mLaunchViewModel.getUserAbConfig();
        AnalysisUtil.endTime("imei后请求接口异步");
    }


    /**
     * 存储权限处理完成后初始化审核状态并加载城市
     */
    private void applyLocationPermission() {
        AnalysisUtil.endTime("申请存储权限");
        AnalysisUtil.endTime("app启动到存储权限");
        // This step requests no permission itself: it starts auditing initialization and then the
        // city lookup.
        mLaunchViewModel.initAuditing();
        initLocationAndStartMain();
    }

    /**
     * 申请电话权限
     */
    private void applyPhonePermission() {
        AnalysisUtil.startTime("申请电话权限");
        WeatherSensorUtils.weatherStateJxTrack("申请电话权限");
        // If the phone permission is already held, the chain goes straight to the storage step.
        if (!XXPermissions.isHasPermission(getApplicationContext(), Manifest.permission.READ_PHONE_STATE)) {
            String phoneTime = AppConfigStore.getDeniedPhonePermissionTime();
            // Uses the same 24-hour suppression as storage, read from the stored phone denial
            // time.
            if (!StringUtils.isEmpty(phoneTime) && System.currentTimeMillis() - Long.parseLong(phoneTime) < TIME_24_HOUR) {
                applyStoragePermission();
                WeatherSensorUtils.weatherStateJxTrack("拒绝过电话权限小于24小时");
            } else {
                try {
                    XXPermissions.with(this).permission(Manifest.permission.READ_PHONE_STATE).request(new OnPermission() {
                        @Override
                        public void hasPermission(List<String> granted, boolean isAll) {
                            // Only one permission is asked here, so any grant callback moves on to
                            // storage without checking isAll.
                            onTrackPremission(granted, true);
                            applyStoragePermission();
                        }

                        @Override
                        public void noPermission(List<String> denied, boolean quick) {
                            // Stores the denial time so the next launch within 24 hours skips this
                            // prompt.
                            AppConfigStore.saveDeniedPhonePermissionTime(System.currentTimeMillis() + "");
                            onTrackPremission(denied, false);
                            applyStoragePermission();
                        }
                    });
                } catch (Exception ex) {
                    // If the request throws, the phone permission is tracked as failed and storage
                    // is still asked.
                    List<String> permissions = new ArrayList<>();
                    permissions.add(Manifest.permission.READ_PHONE_STATE);
                    onTrackPremission(permissions, false);
                    applyStoragePermission();
                }
            }
        } else {
            applyStoragePermission();
        }
    }

    /**
     * 同意隐私协议之后初始化sdk并申请权限
     */
    private void applyPermissionAfterPrivacy() {
        // Consent is saved first, so later launches take the direct branch in initPrivacy and skip
        // the server request.
        AppConfigStore.saveProtocolDialogAgreeKey(true);
        WeatherSensorUtils.weatherStateJxTrack("隐私协议确认后，重新初始化sdk");

        // SDK init runs alongside the permission chain. Its callback may fire before or after the
        // city chain reaches startMainActivity, which is why each side checks the other's flag.
        ProviderRouter.getInstance().getAppBuildConfig().initializationOnAgreePrivacyCheckInit(new SdkInitCallback() {
            @Override
            public void hasInit() {
                LogUtils.d("Don_analysis", "hasInit sdk");
                hasInitSDK = true;
                if (canGotoMain) {
                    startMainActivity();
                }
            }
        });


        // Runtime permissions start at API 23. On older versions the chain jumps to the city
        // lookup, which also skips doAfterObtainImei and initAuditing.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            applyPhonePermission();
        } else {
            WeatherSensorUtils.weatherStateJxTrack("不需要申请权限");
            initLocationAndStartMain();
        }
    }

    /**
     * 初始化位置，用于天气初始加载显示
     */
    private void initLocationAndStartMain() {
        // Resets the next-location flag for this launch; requestNextLoc sets it to true only when
        // it falls back to the last located city.
        AppConfigStore.putISRequestNextLoc(AppContextHolder.get().getContext(), false);

        requestCityByIP();
    }

    /**
     * 处理隐私协议，根据本地是否同意判断是否申请权限
     */
    private void initPrivacy() {
        AnalysisUtil.startTime("隐私协议政策弹窗");
        //本地已同意直接申请权限，否则请求服务端下发的隐私协议开关配置用于显示隐私协议弹框
        if (AppConfigStore.getProtocolDialogAgreeKey()) {
            applyPermissionAfterPrivacy();
        } else {
            AnalysisUtil.startTime("请求隐私协议接口");
            // On a request error the flow continues through applyPermissionAfterPrivacy without
            // showing a dialog.
            HomeApi.getInstance().privacyAgreement(new NetCallback<JSONObject>() {
                @Override
                public void error(String errorMessage) {
                    applyPermissionAfterPrivacy();
                }

                @Override
                public void success(JSONObject data) {
                    if (data != null) {
                        boolean isShowDialog = data.optBoolean("isShowDialog");
                        // The isShowDialog value is also stored as the natural-channel preference
                        // and reported to tracking.
                        AppPreferences.setNaturalChannel(isShowDialog);

                        Map<String, Object> channelMap = new HashMap<>();
                        channelMap.put("channel_state", isShowDialog);
                        WeatherSensorUtils.weatherStateJxTrackWithParams("是否自然量渠道", channelMap);

                        String privacyContent = data.optString("content");

                        // The content is stored even when no dialog follows, so gotoPrivacyDialog
                        // can show it later from the stored copy.
                        AppConfigStore.saveProtocolContent(AppContextHolder.get().getContext(), privacyContent);

                        AnalysisUtil.endTime("请求隐私协议接口");

                        //当自然量时显示隐私弹框
                        if (isShowDialog && !StringUtils.isEmpty(privacyContent)) {
                            // Both conditions are needed; a true flag with empty content goes on
                            // without a dialog.
                            showProtocolDialogConfig(privacyContent);
                        } else {
                            applyPermissionAfterPrivacy();
                        }


                    } else {
                        applyPermissionAfterPrivacy();
                    }
                }
            });
        }
    }

    /**
     * 权限跟踪jxTrack
     */
    private void onTrackPremission(List<String> permissions, boolean isGot) {
        // Each entry is matched by substring against the phone, write-storage and coarse-location
        // names. READ_EXTERNAL_STORAGE matches none of them, so [WRITE, READ] denied emits a
        // single storage-failed event. An empty list emits nothing.
        if (permissions.size() > 0) {
            for (int i = 0; i < permissions.size(); i++) {
                if (permissions.get(i).contains(Manifest.permission.READ_PHONE_STATE)) {
                    // 手机
                    WeatherSensorUtils.weatherStateJxTrack(isGot ? "获取手机信息成功" : "获取手机信息失败");
                } else if (permissions.get(i).contains(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                    // 存储
                    WeatherSensorUtils.weatherStateJxTrack(isGot ? "获取存储信息成功" : "获取存储信息失败");
                } else if (permissions.get(i).contains(Manifest.permission.ACCESS_COARSE_LOCATION)) {
                    // 位置
                    WeatherSensorUtils.weatherStateJxTrack(isGot ? "获取地理位置成功" : "获取地理位置失败");
                }
            }
        }
    }

    /**
     * IP获取城市
     */
    private void requestCityByIP() {
        // The error branch and a success without a city both fall back to the fixed name 北京市, so
        // the chain goes on with some city.
        WeatherRepository.getInstance().getCityByIp(new NetCallback<JSONObject>() {
            @Override
            public void error(String errorMessage) {
                WeatherSensorUtils.weatherStateJxTrack("ip获取城市失败");
                requestSearchData("北京市");

                AppConfigStore.saveDebugLog(getCurrenTime() + "："+ "ip获取城市失败error");
            }

            @Override
            public void success(JSONObject jsonObject) {
                if (jsonObject != null) {
                    // optString returns an empty string for a missing key, so a response without a
                    // city takes the fallback branch below.
                    String city = jsonObject.optString("city");
                    String province = jsonObject.optString("province");
                    if (city != null && !TextUtils.isEmpty(city)) {
                        WeatherSensorUtils.weatherStateJxTrack("ip获取城市成功");
                        requestSearchData(city);

                        LogUtils.d("Don", "launch ip 定位获取城市成功 de 城市：" + city);

                        AppConfigStore.saveDebugLog(getCurrenTime() + "："+ "ip获取城市成功");
                    } else {
                        WeatherSensorUtils.weatherStateJxTrack("ip获取城市失败");
                        requestSearchData("北京市");

                        AppConfigStore.saveDebugLog(getCurrenTime() + "："+ "ip获取城市失败");
                    }
                }
            }
        });
    }


    /**
     * 获取上次定位城市
     */
    private void requestNextLoc() {
        // Reached only from a failed city insert. The last located city is retried through
        // requestSearchData, and the flag stored below records that this launch used that
        // fallback.
        String fstCity = AppConfigStore.getLastLocCity(LaunchActivity.this);
        if (fstCity != null && !TextUtils.isEmpty(fstCity)) {
            AppConfigStore.putISRequestNextLoc(AppContextHolder.get().getContext(), true);

            WeatherSensorUtils.weatherStateJxTrack("IP失败获取上次城市成功");

            requestSearchData(fstCity);

            AppConfigStore.saveDebugLog(getCurrenTime() + "："+ "IP失败获取上次城市成功");
        } else {
            // With no last city, the user picks one in CitySearchActivity; the extra marks the
            // no-location mode, and onActivityResult resumes the chain with the result.
            Intent intent = new Intent(LaunchActivity.this, CitySearchActivity.class);
            intent.putExtra("EXTRA_NOT_LOCATION_CITY", true);
            startActivityForResult(intent, REQUEST_CODE_SET_CITY_WITH_NOT_LOCATION);

            WeatherSensorUtils.weatherStateJxTrack("进入城市添加页");

            AppConfigStore.saveDebugLog(getCurrenTime() + "："+ "进入城市添加页");
        }
    }

    private void requestSearchData(String city) {
        AnalysisUtil.startTime("定位城市入库");
        // The name with a trailing % is the only search argument, so 北京市 becomes 北京市%; only the
        // first returned city is used.
        CityController.getInstance(AppContextHolder.get().getContext()).requestSearchData(
                new String[]{city + "%"}, new CityController.CityListCallback() {
                    @Override
                    public void onFailed(String errorMessage) {
                        // A failed lookup here, like an empty result below, goes straight to main
                        // without saving a city.
                        startMainActivity();
                        WeatherSensorUtils.weatherStateJxTrack("最后城市设置失败-入库返回失败");
                    }

                    @Override
                    public void onSuccess(List<CityInfo> data) {
                        if (data != null && !data.isEmpty()) {
                            String code = data.get(0).getCityCode();
                            String province = data.get(0).getProvince();
                            String aLevelCity = data.get(0).getDistrict_cn();
                            String currentCity = data.get(0).getName__cn();
                            // A city counts as first when no remind has been set yet; in that case
                            // a remind is registered for the code and the flag is passed to the
                            // insert.
                            Boolean isFirst = !AppConfigStore.getHaveSetRemind(LaunchActivity.this);
                            if (isFirst) {
                                WeatherRepository.getInstance().addCityRemind(code, null);
                            }
                            // Writes the chosen city as the first city record; the insert's
                            // callbacks decide between saving preferences and the fallback path.
                            CityController.getInstance(LaunchActivity.this).insertOrUpdateFstCityData(code,
                                    province, aLevelCity, currentCity, isFirst, new CityController.CityInfoCallback() {
                                        @Override
                                        public void onFailed(String errorMessage) {
                                            AppConfigStore.saveDebugLog(getCurrenTime() + "："+ "保存到数据库 insertOrUpdateFstCityData 异常");

                                            WeatherSensorUtils.weatherStateJxTrack("ip获取城市失败");
                                            WeatherSensorUtils.weatherStateJxTrack("最后城市设置失败-入库失败");
                                            // If the database insert fails, the flow falls back to
                                            // the last located city, or to the city search page
                                            // when there is none. A later failure goes to main.
                                            if (hasRequestNextLoc) {
                                                startMainActivity();
                                            } else {
                                                hasRequestNextLoc = true;
                                                requestNextLoc();
                                            }
                                        }

                                        @Override
                                        public void onSuccess(CityInfo data) {
                                            AppConfigStore.saveDebugLog(getCurrenTime() + "："+ "保存到数据库 insertOrUpdateFstCityData 成功");

                                            // The code and display name from the lookup result
                                            // become the current city in preferences before main
                                            // opens.
                                            AppConfigStore.saveCityCode(LaunchActivity.this, code);
                                            AppConfigStore.saveCity(LaunchActivity.this, currentCity);
                                            // Reads the road stored under the searched name and
                                            // writes it under the current city.
                                            String currentCityRoad = AppConfigStore.getCityRoad(AppContextHolder.get().getContext(), city);
                                            AppConfigStore.saveCityRoad(LaunchActivity.this, currentCity, currentCityRoad);

                                            WeatherSensorUtils.weatherStateJxTrack("最后城市设置成功");
                                            AnalysisUtil.endTime("定位城市入库");
                                            startMainActivity();
                                        }
                                    });

                        } else {
                            startMainActivity();
                        }
                    }
                });
    }


    /**
     * Timestamp prefix for debug log entries, in hour-minute-second form.
     */
    private String getCurrenTime() {
        return DateTimeUtils.formatssSTime(System.currentTimeMillis(), DateTimeUtils.FormatTimeType.HHmmss_en);
    }


    /**
     * 显示隐私协议弹框
     *
     * @param dialogContent 隐私协议内容
     */
    private void showProtocolDialogConfig(String dialogContent) {
        WeatherSensorUtils.weatherStateJxTrack("新人流程触发隐私协议");
        ProtocolDialog mProtocolDialog = new ProtocolDialog(this, dialogContent);
        // Confirming hides the cover and resumes the chain; any other outcome shows the follow-up
        // dialog.
        mProtocolDialog.setOnProtocolDialogListener(isSure -> {
            if (isSure) {
                if (mCoverLayout != null) {
                    mCoverLayout.setVisibility(View.GONE);

                    AnalysisUtil.endTime("隐私协议政策弹窗");
                    applyPermissionAfterPrivacy();
                    return;
                }
            }

            showProtocolFailedDialog();
        });
        // While the cover stays visible after a refusal, tapping it reopens the agreement dialog;
        // the click is also passed to the analytics auto-track helper.
        mCoverLayout.setOnClickListener(view -> {
            mProtocolDialog.show();
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
        });

        mProtocolDialog.show();
    }

    /**
     * 未同意隐私协议时的提示弹窗
     */
    private void showProtocolFailedDialog() {
        ProtocolDialog2 mProtocolDialog2 = new ProtocolDialog2(this);
        // Confirming here also resumes the chain; declining leaves the cover in place, so the
        // agreement dialog can be reopened.
        mProtocolDialog2.setOnProtocolDialogListener(isSure -> {
            if (isSure) {
                applyPermissionAfterPrivacy();
            }
        });
        mProtocolDialog2.show();
    }



    private void startMainActivity() {
        // Set before the SDK check, so an SDK init callback that fires later knows it should call
        // back in.
        canGotoMain = true;

        LogUtils.d("Don_analysis", "startMainActivity sdkcanGotoMain:" + canGotoMain + ",hasInitSDK:" + hasInitSDK);
        // For example, if the city chain ends first, canGotoMain becomes true and this returns;
        // when hasInit later fires, it sees canGotoMain and calls again, now passing. If the SDK
        // finished first, this first call goes through.
        if (!hasInitSDK) {
            return;
        }

        AnalysisUtil.startTime("跳转MainActivity");

        AppConfigStore.saveDebugLog(getCurrenTime()+":startMainActivity");
        WeatherSensorUtils.weatherStateJxTrack("跳转到MainActivity");
        String currentProcessName = ProcessUtils.getCurProcessName(getApplication());
        // The weather service is started only in the main process, whose name equals the package
        // name.
        if (!TextUtils.isEmpty(currentProcessName) && currentProcessName.equals(getApplication().getPackageName())) {
            startMainService();
        }
        startActivity(new Intent(LaunchActivity.this, MainActivity.class));
        // Finishing removes the splash from the back stack, so pressing back in main does not
        // return here; the override of finish also closes the cold-start timer.
        finish();
        AnalysisUtil.endTime("跳转MainActivity");
    }

    /**
     * 启动天气服务
     */
    private void startMainService() {
        try {
            Context context = getApplicationContext();
            Intent intent = new Intent();
            intent.setClass(context, WeatherMainService.class);
            intent.setAction("com.obraren.luckweather.main.WeatherMainService.ACTION_APPBROADCAST");
            // Starts the main weather service with its broadcast action; any exception in this
            // block is caught, so the jump to main goes on.
            context.startService(intent);
            LogUtils.d("WeatherMainService", "MainActivity 启动主服务");
            boolean addAppWidgets = AppConfigStore.getAddAppWidgets(AppContextHolder.get().getContext());
            LogUtils.d("WeatherMainService", "是否添加过微件" + addAppWidgets);
            // The widget update service is started only when the stored flag says widgets were
            // added.
            if (addAppWidgets) {
                Intent widgetIntent = new Intent(context, WidgetUpdateService.class);
                widgetIntent.setAction("ACTION_GOTO_UPDATE_WIDGET_WEATHER_ACTION");
                startService(widgetIntent);
                LogUtils.d("WeatherMainService", "MainActivity 启动WeatherMainService服务");
            }
        } catch (Exception e) {
        }
    }

    //收到隐私弹窗事件时重新显示隐私协议弹框
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void gotoPrivacyDialog(PrivacyDialogEvent event) {
            // Uses the content stored by initPrivacy; nothing is shown when none was stored.
            String privacyContent = AppConfigStore.getProtocolContent(AppContextHolder.get().getContext());
            if (!StringUtils.isEmpty(privacyContent)) {
                showProtocolDialogConfig(privacyContent);
            }
        }

    @Override
    public void finish() {
        super.finish();
        // Both exits call this, the brought-to-front exit in onCreate and the jump to main, so the
        // timer started in onCreate is closed either way.
        AnalysisUtil.endTime("冷启动页耗时");
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the city search result resumes the chain; a cancelled search or an empty city does
        // nothing further here.
        if (requestCode == REQUEST_CODE_SET_CITY_WITH_NOT_LOCATION) {
            String resultCity = null;
            if (data != null) {
                resultCity = data.getStringExtra("EXTRA_NOT_LOCATION_CITY_RESULT");
            }

            if (resultCity != null && !TextUtils.isEmpty(resultCity)) {
                AppConfigStore.saveDebugLog(getCurrenTime() + "："+ "城市设置成功");

                // The chosen name goes back into requestSearchData; a further insert failure then
                // goes to main, because hasRequestNextLoc is already set.
                requestSearchData(resultCity);

                WeatherSensorUtils.weatherStateJxTrack("城市设置成功");
            }
        }
    }

    @SuppressLint("ResourceAsColor")
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    @Override
    protected void onCreate(Bundle savedInstanceState) {

        // Started before anything else and closed in finish.
        AnalysisUtil.startTime("冷启动页耗时");
        // Registered before the early finish below; onDestroy unregisters in both cases.
        EventBus.getDefault().register(this);
        AppPreferences.setAppAbProgress(true);

        Intent intent = getIntent();
        if (intent != null){
            // A non-zero fromNotify extra is reported as a widget launch; anything else is
            // reported as a direct launch.
            int i = intent.getIntExtra("fromNotify", 0);
            if (i != 0){
                //  在这里可以通知数据统计,可以知道是从通知打开来的
                Map<String, Object> startMap = new HashMap<>();
                startMap.put("App_Launch", "Widget");
                WeatherSensorUtils.weatherStateJxTrackWithParams("APP启动来源",startMap);
            }else {
                Map<String, Object> startMap = new HashMap<>();
                startMap.put("App_Launch", "直接启动");
                WeatherSensorUtils.weatherStateJxTrackWithParams("APP启动来源",startMap);
            }
        }

        // Full-screen flags are applied to the window before super.onCreate and setContentView
        // install the layout.
        FullscreenUtils.fullscreen(this);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_launch);

        // Must be found before initPrivacy runs, because the dialog flow hides this view and sets
        // its click listener.
        mCoverLayout = findViewById(R.id.cover_layout);

        WeatherSensorUtils.weatherStateJxTrack("冷启动页面展示");

        int fstLaunchCount = AppConfigStore.getFstLaunchCount(AppContextHolder.get().getContext());
        // Counted on every creation, including launches that finish right below.
        AppConfigStore.saveFstLaunchCount(AppContextHolder.get().getContext(), ++fstLaunchCount);

        mLaunchViewModel = new LaunchViewModel(getApplication());
        // When the launch only brought an existing task to the front, the splash closes without
        // running the privacy and permission chain again.
        if ((getIntent().getFlags() & Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT) != 0) {
            finish();
            return;
        }

        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            Parcelable parcelable = bundle.getParcelable("start_from");
            if (parcelable instanceof SceneAdPath) {
                SceneAdPath sceneAdPath = (SceneAdPath) parcelable;

            }
        }


        // Debug builds ask for storage first and then reach initPrivacy; release builds start at
        // the privacy step.
        if (DebugConfig.isDebug()) {
            applyDebugStoragePermission();
        } else {
            initPrivacy();
        }


        // Reset at the end of creation, after the chain has been started.
        DialogShowState.getInstance().setIsShow(false);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in onCreate, so the destroyed activity no longer receives
        // privacy events.
        EventBus.getDefault().unregister(this);
    }

}
