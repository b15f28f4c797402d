/*
 * Receives the broadcasts scheduled by AlarmScheduler and dispatches on the intent action. The
 * weather, index-ad and red-rain actions start RefreshService with a matching flag, and the
 * network check shows a toast when offline. The notification-click action unlocks the screen,
 * opens the main page through an ARouter service, collapses the status bar and tracks the click.
 * The hourly refresh action loads city weather on a worker thread and schedules itself again, so
 * one first alarm keeps the cycle going.
 */
package com.obraren.business.broadcast;

import android.app.KeyguardManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.alibaba.android.arouter.launcher.ARouter;
import com.obraren.base.utils.StatusBarUtils;
import com.obraren.base.utils.AppContextHolder;
import com.obraren.base.utils.ToastUtils;
import com.obraren.business.service.RefreshService;
import com.blankj.utilcode.util.LogUtils;
import com.obraren.business.utils.NetworkUtils2;

import java.util.HashMap;
import java.util.Map;

import unnamed.IMainService;
import unnamed.SensorsTrackService;
import unnamed.ThreadUtils;

/**
 * 通用广播接收者
 *
 */
public class GeneralReceiver extends BroadcastReceiver {

    /**
     * 60000 * 5 = 300,000 ms, five minutes.
     */
    public static final long TIME_INTERVAL = 60000 * 5;

    @Override
    public void onReceive(Context context, Intent intent) {
        // A null or unknown action matches no branch and is ignored, since each test calls equals
        // on the constant.
        String action = intent.getAction();

        if (AlarmScheduler.ACTION_ALARM.equals(action)) {
            startRefreshService(context, RefreshService.FLAG_UPDATE_CURRENT_CITY_WEATHER);
        } else if (AlarmScheduler.ACTION_CHECK_NETWORK.equals(action)) {
            if (!NetworkUtils2.IsNetWorkEnable(AppContextHolder.get().getContext())) {
                ToastUtils.showSingleToast(AppContextHolder.get().getContext(), "网络问题，请稍后再来");
            }
        } else if (AlarmScheduler.ACTION_ALARM_INDEX_AD.equals(action)) {
            // 广告按时刷新
            startRefreshService(context, RefreshService.FLAG_UPDATE_INDEX_AD);
        } else if (AlarmScheduler.ACTION_ALARM_UPDATE_RED_RAIN.equals(action)) {
            startRefreshService(context, RefreshService.FLAG_UPDATE_RED_RAIN);
        } else if (AlarmScheduler.ACTION_CLICK_NOTIFY_RED_PACKET.equals(action)) {
            KeyguardManager km = (KeyguardManager) context.getSystemService(Context.KEYGUARD_SERVICE);
            // The keyguard is disabled only around launching the main page and collapsing the
            // status bar, then re-enabled before the click is tracked.
            KeyguardManager.KeyguardLock kl = km.newKeyguardLock("");
            //解锁
            kl.disableKeyguard();

            IMainService mallService = (IMainService) ARouter.getInstance().build("/mall/provider/MainService").navigation();
            mallService.startMainActivity2RedPacket(context);

            //收起通知
            StatusBarUtils.collapseStatusBar(context);
            kl.reenableKeyguard();

            Map<String, Object> map = new HashMap<>();
            map.put("silen_name", "整点红包");
            SensorsTrackService sensorsTrackService = (SensorsTrackService) ARouter.getInstance().build("/main/provider/WeatherSensorService").navigation();
            sensorsTrackService.weatherStateJxTrackWithParams("静默通知点击", map);

        } else if (AlarmScheduler.ACTION_ALARM_REFRESH_RED_PACKET.equals(action)) {
            LogUtils.d("WeatherMainService", "定时闹钟——1小时刷新主服务的定位和实时天气接口 到来了");
            ThreadUtils.runInGlobalWorkThread(checkWeatherRunnable);

            LogUtils.d("WeatherMainService", "GeneralReceiver 启动定时闹钟——1小时刷新主服务的定位和实时天气接口");
            // Rescheduled on each receipt: 60 × 60 × 1000 = 3,600,000 ms after this alarm was
            // handled, so the next run is timed from handling, not from the previous trigger.
            AlarmScheduler.getInstance(context).workOnReceiverAlarmManager(AlarmScheduler.ACTION_ALARM_REFRESH_RED_PACKET, 60L * 60L * 1000L);
        }
    }

    /**
     * 更新，需要启动服务
     *
     * @param context
     * @param action
     */
    private void startRefreshService(Context context, String action) {
        try {
            // The RefreshService flag travels as the intent action, and any exception from
            // startService is caught so that onReceive still returns normally.
            Intent intent2 = new Intent(context, RefreshService.class);
            intent2.setAction(action);
            intent2.setFlags(Intent.FLAG_INCLUDE_STOPPED_PACKAGES);
            context.startService(intent2);
        } catch (Exception e) {
        }
    }

    /**
     * Runs on the global worker thread, so the ARouter lookup and the weather load happen off the
     * receiver's thread.
     */
    private Runnable checkWeatherRunnable = new Runnable() {
        @Override
        public void run() {
            LogUtils.d("WeatherMainService", "mCheckUpdateWeatherRunable，检查添加的首个城市，后刷新实时天气接口");
            loadCityWeather();
        }
    };

    /**
     * 加载城市天气数据
     */
    private void loadCityWeather() {
        IMainService mallService = (IMainService) ARouter.getInstance().build("/mall/provider/MainService").navigation();
        mallService.loadCityWeatherData();
    }
}
