/*
 * Weather lock screen page that may also cover the system lock. onCreate picks one of three style
 * views from LockScreenSettings, fills its weather area from cached JSON, asks the view model for
 * local ad data and observes it, then registers time, screen and system-dialog receivers.
 * setLockData applies ad data; onNewIntent calls it with cached JSON when ads were not yet shown.
 * Home or recent-apps presses finish the page, finish asks the view model for ad info, and
 * onDestroy unregisters both receivers.
 */
package com.obraren.wallpaper.activity;

import android.app.KeyguardManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.AnimationDrawable;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;

import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.util.BarUtils;
import com.obraren.base.utils.AppContextHolder;
import com.obraren.base.utils.JsonUtils;
import com.obraren.base.utils.AppConfigStore;
import com.obraren.business.activity.BaseLoadingActivity;
import com.obraren.sceneadsdk.base.common.ad.SceneAdPath;
import com.obraren.sceneadsdk.statistics.ActivityStatistics;
import com.obraren.wallpaper.OrientationHook;
import com.obraren.wallpaper.R;
import com.obraren.wallpaper.model.bean.LockScreenAdBean;
import com.obraren.wallpaper.utils.LockScreenSettings;
import com.obraren.main.utils.CoinStringUtils;
import com.obraren.wallpaper.view.LockScreenLayout;
import com.obraren.wallpaper.view.LockScreenViewStyle1;
import com.obraren.wallpaper.view.LockScreenViewStyle2;
import com.obraren.wallpaper.view.LockScreenViewStyle3;
import com.obraren.wallpaper.viewmodel.LockScreenDataViewModel;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.SensorsTrackService;

/**
 * 锁屏界面
 */
public class LockScreenActivity extends BaseLoadingActivity {

    private static final String INTENT_KEY_SHOW_AD = "intent_key_show_ad";

    private static final String TAG = "LockScreenActivity";
    /**
     * Created with the activity so onDestroy always has an instance to unregister.
     */
    private RecentAppReceiver mRecentAppReceiver = new RecentAppReceiver();
    private BroadcastReceiver mTimePickerBroadcast = new TimePickerReceiver(this);
    private AnimationDrawable animationDrawable;
    LockScreenAdBean mLockScreenAdBean;
    LockScreenViewStyle1 mLockScreenViewStyle1;
    LockScreenViewStyle2 mLockScreenViewStyle2;
    LockScreenViewStyle3 mLockScreenViewStyle3;
    // 1.样式一 2.样式二 其他.样式三
    int mViewStyle;
    private LockScreenDataViewModel mLockScreenDataViewModel;
    private boolean mHasModuleShow;
    /**
     * Starts from the launch intent and becomes true once setLockData applies ad data; onNewIntent
     * reloads ads only while it is false.
     */
    private boolean mIsShowAd;

    /**
     * Set at the end of initData; setLockData reads it for the show statistic.
     */
    private SceneAdPath mAdPath;

    /**
     * 从外部启动锁屏界面
     */
    public static void startActivity(Context context, boolean isShowAd) {
        Intent intent = new Intent(context, LockScreenActivity.class);
        intent.putExtra(INTENT_KEY_SHOW_AD, isShowAd);
        // setFlags replaces any flags; NEW_TASK is needed when context is not an activity.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override
    protected void initBeforeContentView() {
        super.initBeforeContentView();
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        OrientationHook.hookOrientation(this);
        super.onCreate(savedInstanceState);
        BarUtils.setStatusBarVisibility(this, true);
        BarUtils.setNavBarVisibility(this, false);
        // Keyguard flags go in before setContentView so the page appears over the lock.
        setCoverSystemKeyguard();
        setContentView(R.layout.activity_lockscreen);
        mLockScreenDataViewModel = new LockScreenDataViewModel(getApplication());
        // A missing extra means ads are shown.
        mIsShowAd = getIntent().getBooleanExtra(INTENT_KEY_SHOW_AD, true);
        // initView must come before initData, which writes weather into the chosen view, and the
        // observer is attached before initData starts the local ad load.
        initView();
        initObsever();
        initData();
        registerReceiver();
        // Gets a tracking service through ARouter by path and logs a lock screen display event.
        SensorsTrackService sensorService = (SensorsTrackService) ARouter.getInstance().build("/main/provider/WeatherSensorService").navigation();
        sensorService.sensorsTrackWithEventStateType("weather_power", "power_state", "锁屏展示");
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (!mHasModuleShow) {
            mHasModuleShow = true;
        }
    }

    private void initView() {
        // 1 selects style one, 2 style two, any other value style three; only the chosen field is
        // set, so later code checks the style and null together.
        mViewStyle = LockScreenSettings.getIns(AppContextHolder.get().getContext()).getLockScreenViewStyle();
        if (mViewStyle == 1) {
            mLockScreenViewStyle1 = (LockScreenViewStyle1) findViewById(R.id.lockScreenView);
            mLockScreenViewStyle1.show(mIsShowAd);
            mLockScreenViewStyle1.setVisibility(View.VISIBLE);
        } else if (mViewStyle == 2) {
            mLockScreenViewStyle2 = (LockScreenViewStyle2) findViewById(R.id.lockScreenViewStyle2);
            mLockScreenViewStyle2.show(mIsShowAd);
            mLockScreenViewStyle2.setVisibility(View.VISIBLE);
        }else {
            mLockScreenViewStyle3 = (LockScreenViewStyle3) findViewById(R.id.lockScreenViewStyle3);
            mLockScreenViewStyle3.show(mIsShowAd);
            mLockScreenViewStyle3.setVisibility(View.VISIBLE);
        }
        LockScreenLayout lockScreenLayout = findViewById(R.id.container2);
        // The handler receives events from the container layout.
        lockScreenLayout.setHanlder(new LockScreenHandler(this));



    }

    private void initData() {
        // Text that fails to parse is logged and leaves the weather area as it is.
        String localWeatherBean = AppConfigStore.getLockScreeenWeatherData(this);
        JSONObject jsonObject = null;
        try {
            jsonObject = new JSONObject(localWeatherBean);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        if (jsonObject != null) {
            int min = jsonObject.optInt("min", 0);
            int max = jsonObject.optInt("max", 0);
            String weatherChangeDesc = jsonObject.optString("weatherChangeDesc", "");
            String daytimeWeather = jsonObject.optString("daytimeWeather", "");
            String forecastKeypoint = jsonObject.optString("forecastKeypoint", "");
            String temp = jsonObject.optString("temperature", "");
            String skycon = jsonObject.optString("skycon", "");
            String skyconType = jsonObject.optString("skyconType", "");
            String avgDesc = jsonObject.optString("avgDesc", "");
            int aqi = jsonObject.optInt("aqi", 0);
            // Example: min 18 and max 26 give "18~26° " followed by weatherChangeDesc passed
            // through getAssignLengthString with limit 6 and suffix "...".
            String tmpContent = String.format("%s~%s° %s", min, max,
                    CoinStringUtils.getAssignLengthString(weatherChangeDesc, 6, "..."));
            if (mViewStyle == 1 && mLockScreenViewStyle1 != null) {
                mLockScreenViewStyle1.updateWeatherView(tmpContent, daytimeWeather, aqi, avgDesc);
            } else if (mViewStyle == 2 && mLockScreenViewStyle2 != null) {
                // Style two takes the sky condition, temperature and forecast key point instead of
                // the range text.
                mLockScreenViewStyle2.updateWeatherView(skycon, skyconType, temp, forecastKeypoint);
            } else if(mLockScreenViewStyle3 != null) {
                mLockScreenViewStyle3.updateWeatherView(tmpContent, daytimeWeather, aqi, avgDesc);
            }
        }
        mLockScreenDataViewModel.getLockScreenADDataFromLocal();
        // Entrance 40009 and source 30015 label the show statistic sent in setLockData.
        mAdPath = new SceneAdPath("40009", "30015");
    }

    private void initObsever() {
        mLockScreenDataViewModel.getLockScreenAdLiveData().observe(this, new LockScreenAdObserver(this));
    }

    /**
     * 覆盖系统锁屏
     */
    private void setCoverSystemKeyguard() {
        // When covering the system lock is turned off, the window stays as it is.
        if (!LockScreenSettings.isCoverSystemLock(this)) {
            return;
        }
        try {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED
                    | WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD);
            // requestDismissKeyguard needs API 26, and is used only when no secure keyguard is
            // set; failures there and in the flag calls are swallowed.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && !LockScreenSettings.isHaveSecureKeyguard(this)) {
                //8.0及以上里生效
                try {
                    KeyguardManager keyguardManager = (KeyguardManager)getSystemService(Context.KEYGUARD_SERVICE);
                    keyguardManager.requestDismissKeyguard(this, new KeyguardDismissCallback(this));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } catch (Exception e) {

        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // The activity is reused, so keyguard handling is redone for each new launch.
        setCoverSystemKeyguard();
        // Ads already applied are not reapplied; a new intent without the extra counts as wanting
        // ads.
        if (!mIsShowAd) {
            boolean hasAd = intent.getBooleanExtra(INTENT_KEY_SHOW_AD, true);
            if (hasAd) {
                String localAdData = AppConfigStore.getLockScreeenADData(AppContextHolder.get().getContext());
                if (localAdData != null && !TextUtils.isEmpty(localAdData)) {
                    //有广告数据 设置广告
                    mLockScreenAdBean = JsonUtils.fromJson(localAdData, LockScreenAdBean.class);
                    setLockData();
                } else {
                    //缓存没有广告数据
                    mLockScreenDataViewModel.getLockScreenADDataFromLocal();
                }
            }
        }
    }

    /**
     * Sends ad flow data to the active style view only when showLockScreenAd is set, and floating
     * bubbles only when the list is non-empty. The show statistic and mIsShowAd = true follow for
     * any non-null bean, even when neither part was shown.
     */
    final void setLockData() {
        if (mLockScreenAdBean != null) {
            String adId = mLockScreenAdBean.adId;
            int adStyle = mLockScreenAdBean.adStyle;
            if (mLockScreenAdBean.showLockScreenAd) {
                if (mViewStyle == 1 && mLockScreenViewStyle1 != null) {
                    mLockScreenViewStyle1.updateAdFlowView(adId, adStyle);
                } else if (mViewStyle == 2 && mLockScreenViewStyle2 != null) {
                    mLockScreenViewStyle2.updateAdFlowView(adId, adStyle);
                } else if (mLockScreenViewStyle3 != null){
                    mLockScreenViewStyle3.updateAdFlowView(adId, adStyle);
                }
            }
            List<LockScreenAdBean.WeatherFloatingBubblesBean> weatherFloatingBubbles = mLockScreenAdBean.weatherFloatingBubbles;
            if (weatherFloatingBubbles != null && weatherFloatingBubbles.size() > 0) {
                if (mViewStyle == 1 && mLockScreenViewStyle1 != null) {
                    mLockScreenViewStyle1.updateFloatBubblesView(weatherFloatingBubbles);
                } else if (mViewStyle == 2 && mLockScreenViewStyle2 != null) {
                    mLockScreenViewStyle2.updateFloatBubblesView(weatherFloatingBubbles);
                } else if (mLockScreenViewStyle3 != null){
                    mLockScreenViewStyle3.updateFloatBubblesView(weatherFloatingBubbles);
                }
            }
            ActivityStatistics.getIns(LockScreenActivity.this).uploadActivityShow(mAdPath.getActivityEntrance()
                    , mAdPath.getActivitySource());
            mIsShowAd = true;
        }
    }

    private void registerReceiver() {
        IntentFilter timeChangeFilter = new IntentFilter();
        // TIME_TICK, like the screen on and off actions, reaches only receivers registered at run
        // time, hence registration here.
        timeChangeFilter.addAction(Intent.ACTION_TIME_TICK); // 每分钟的时间改变
        timeChangeFilter.addAction(Intent.ACTION_TIME_CHANGED); // 时间改变
        timeChangeFilter.addAction(Intent.ACTION_DATE_CHANGED); // 日期改变
        timeChangeFilter.addAction(Intent.ACTION_TIMEZONE_CHANGED); // 时区改变
        timeChangeFilter.addAction(Intent.ACTION_SCREEN_ON); //屏幕变亮
        timeChangeFilter.addAction(Intent.ACTION_SCREEN_OFF); //屏幕熄灭
        timeChangeFilter.addAction(Intent.ACTION_USER_PRESENT);//屏幕解锁
        registerReceiver(mTimePickerBroadcast, timeChangeFilter);
        IntentFilter homeFilter = new IntentFilter(Intent.ACTION_CLOSE_SYSTEM_DIALOGS);
        registerReceiver(mRecentAppReceiver, homeFilter);
    }


    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (hasFocus) {
            // The system can bring the navigation bar back, so it is hidden again each time focus
            // returns.
            BarUtils.setNavBarVisibility(this, false);
        }
    }

    @Override
    public void onBackPressed() {
    }

    @Override
    public void finish() {
        super.finish();
        // Runs after super.finish, asking the view model for ad info while the page closes.
        mLockScreenDataViewModel.getLockScreenAdInfo();
        overridePendingTransition(R.anim.lockersdk_alpha_in, R.anim.lockersdk_alpha_out);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mTimePickerBroadcast != null) {
            unregisterReceiver(mTimePickerBroadcast);
        }
        if (animationDrawable != null) {
            animationDrawable.stop();
            animationDrawable = null;
        }
        if (mRecentAppReceiver != null) {
            unregisterReceiver(mRecentAppReceiver);
            mRecentAppReceiver = null;
        }
    }

    /**
     * Closes the lock screen on home or recent-apps presses, taken from the reason extra of
     * ACTION_CLOSE_SYSTEM_DIALOGS; other reasons, or a missing reason or action, are ignored.
     */
    class RecentAppReceiver extends BroadcastReceiver {
        final String reasonExtra = "reason";
        final String recentAppsReason = "recentapps";
        final String homeKeyReason = "homekey";

        @Override
        public void onReceive(Context context, Intent intent) {
            final String action = intent.getAction();
            final String reason = intent.getStringExtra(reasonExtra);
            if (action != null && reason != null) {
                switch (action) {
                    case Intent.ACTION_CLOSE_SYSTEM_DIALOGS:
                        if (reason.equals(recentAppsReason) || reason.equals(homeKeyReason)) {
                            finish();
                        }
                        break;
                }
            }

        }
    }
}
