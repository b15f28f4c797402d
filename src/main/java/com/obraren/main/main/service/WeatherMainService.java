/*
 * Runs in the background with no binding and keeps the app's data fresh. On creation, and again on
 * every start command, it posts one shared task to a worker thread; that task asks two fresh
 * AppViewModel instances to fetch data. onCreate also registers three receivers: screen on/off,
 * the hourly refresh-alarm action, and time and network system broadcasts. The system receiver
 * refreshes the weather notification when the time changes and reruns the fetch task when the
 * network comes back, at most once per five minutes. onDestroy unregisters each receiver that
 * onCreate registered, so the fields holding them must stay in step.
 */
package com.obraren.main.main.service;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.IBinder;
import android.widget.RemoteViews;

import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;

import com.blankj.utilcode.util.NetworkUtils;
import com.obraren.base.utils.AppConfigStore;
import com.obraren.base.utils.AppContextHolder;
import com.obraren.business.R;
import com.obraren.business.broadcast.AlarmScheduler;
import com.obraren.business.broadcast.GeneralReceiver;
import com.obraren.business.notification.WeatherNotifier;
import com.blankj.utilcode.util.LogUtils;
import com.obraren.main.main.receiver.AutoBoostReceiver;
import com.obraren.main.main.viewmodel.AppViewModel;
import com.obraren.main.weather.appwidgets.WidgetUpdateService;

import unnamed.DebugConfig;
import unnamed.ThreadUtils;

/**
 * 后台保活服务
 */
public class WeatherMainService extends Service {

    private static final String TAG = "WeatherMainService";

    /**
     * Read once when the instance is built; it only gates the log in onStartCommand.
     */
    private final boolean debugEnabled = DebugConfig.isDebug();

    /**
     * Action strings for intents sent to this service. No code here filters on them or reads them,
     * so senders must match the string values, not the constant names. The value here ends in
     * ACTION_APPBROADCAST.
     */
    public static final String ACTION_APPONCREATE = "com.obraren.luckweather.main.WeatherMainService.ACTION_APPBROADCAST";//application#oncreate

    public static final String ACTION_RETURN_APP = "com.obraren.luckweather.main.WeatherMainService.ACTION_RETURN_APP";//返回app
    public static final String ACTION_KEEPALIVE = "com.obraren.luckweather.main.WeatherMainService.ACTION_KEEPALIVE";//自动拉活动作
    /**
     * 1秒（单位毫秒）
     */
    private static final int DEFAULT_INTERVAL = 1 * 1000;
    /**
     * Set by registerScreenReceiver during onCreate and stays null before that, which is why
     * onDestroy checks it before unregistering.
     */
    private AutoBoostReceiver receiver;

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        // Returning null refuses binding, so the service only runs through startService and
        // onStartCommand.
        return null;
    }

    /**
     * One task is shared by onCreate, onStartCommand and the connectivity branch. It always runs
     * on ThreadUtils' global worker thread, so refreshAppData must not touch views.
     */
    private Runnable mCheckUpdateWeatherRunable = new Runnable() {
        @Override
        public void run() {
            LogUtils.d(TAG, "mCheckUpdateWeatherRunable，检查添加的首个城市，后刷新实时天气接口");
            refreshAppData();
        }
    };

    private void refreshAppData() {
        // Each call builds its own AppViewModel on the Application and keeps no reference. Results
        // are only what the view model itself stores or publishes.
        new AppViewModel(getApplication()).fetchRedPackageIndex();
        new AppViewModel(getApplication()).requestCity();
    }


    @Override
    public void onCreate() {
        super.onCreate();

        LogUtils.d(TAG, "运行主服务");

        //注册广播接收者
        registerScreenReceiver();
        //检测更新天气内容
        ThreadUtils.runInGlobalWorkThread(mCheckUpdateWeatherRunable);

        // WidgetUpdateService is started only when the stored flag says widgets were added. Any
        // exception from startService, such as the IllegalStateException that Android 8+ throws
        // for a background start, is swallowed so onCreate still reaches the registrations below.
        boolean addAppWidgets = AppConfigStore.getAddAppWidgets(AppContextHolder.get().getContext());
        LogUtils.d(TAG, "是否添加过微件" + addAppWidgets);
        if (addAppWidgets) {
            try {
                Intent intentWidget = new Intent(this.getApplicationContext(), WidgetUpdateService.class);
                startService(intentWidget);
            } catch (Exception e) {
            }
        }


        // 注册红包刷新广播接收者
        registerGeneralReceiver();
        // 启动每小时的定时闹钟
        scheduleRefreshAlarm();
        // 注册系统广播接收者
        registerSystemReceiver();
        // 进入前台
        startForegroundNotification();
        // Right after startForegroundNotification posts the notification, this takes the service
        // out of the foreground and removes the notification. Below Android O, startForeground was
        // never called and this call has no visible effect.
        stopForeground(true);

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        //关闭通知栏show
        stopForeground(true);

        // unregisterReceiver throws IllegalArgumentException for a receiver that isn't registered.
        // These checks only guard the fields, so onCreate must have run its registrations first.
        if (receiver != null) {
            unregisterReceiver(receiver);
        }

        if (null != systemEventReceiver) {
            unregisterReceiver(systemEventReceiver);
        }

        // 取消注册红包刷新广播接收者
        unregisterGeneralReceiver();
    }

    /**
     * The incoming intent is never read, so a null intent from a system restart is harmless. The
     * super result is the Service default, START_STICKY on current target SDKs, which lets the
     * system recreate the service after killing it.
     */
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (debugEnabled){
            LogUtils.d("MainService -- onStartCommand");
        }
        //检测更新天气内容
        ThreadUtils.runInGlobalWorkThread(mCheckUpdateWeatherRunable);
        return super.onStartCommand(intent, flags, startId);
    }

    private void scheduleRefreshAlarm() {
        LogUtils.d(TAG, "启动定时闹钟——1小时刷新主服务的定位和实时天气接口");

        AlarmScheduler scheduler = AlarmScheduler.getInstance(this);
        // The action string must match the literal used as the filter in registerGeneralReceiver,
        // or the hourly alarm reaches no receiver. INTERVAL_HOUR is 3,600,000 ms.
        scheduler.workOnReceiverAlarmManager("ACTION_ALARM_REFRESH_RED_PACKET", AlarmManager.INTERVAL_HOUR);

    }

    /**
     * Created and registered in registerGeneralReceiver and unregistered in
     * unregisterGeneralReceiver; it stays null until onCreate runs.
     */
    private GeneralReceiver mGeneralReceiver;

    /**
     * 注册红包刷新广播接收者
     */
    private void registerGeneralReceiver() {
        mGeneralReceiver = new GeneralReceiver();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("ACTION_ALARM_REFRESH_RED_PACKET");
        registerReceiver(mGeneralReceiver, intentFilter);
    }

    /**
     * 取消注册红包刷新广播接收者
     */
    private void unregisterGeneralReceiver() {
        if (mGeneralReceiver != null) {
            unregisterReceiver(mGeneralReceiver);
        }
    }

    /**
     * TIME_TICK, SCREEN_ON and SCREEN_OFF are delivered only to receivers registered from code,
     * which is why these receivers are registered at runtime. The Wi-Fi state action has no branch
     * in onReceive, so it falls through and does nothing.
     */
    private void registerSystemReceiver() {
        IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_TIME_TICK);
        filter.addAction(Intent.ACTION_TIME_CHANGED);
        filter.addAction(Intent.ACTION_DATE_CHANGED);
        filter.addAction(Intent.ACTION_TIMEZONE_CHANGED);
        filter.addAction(WifiManager.NETWORK_STATE_CHANGED_ACTION);
        filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        registerReceiver(systemEventReceiver, filter);
    }


    private BroadcastReceiver systemEventReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent == null || intent.getAction() == null) return;
            // All four time actions refresh the notification. TIME_TICK arrives once a minute, so
            // this runs about every minute while the service is alive.
            if (intent.getAction().equals(Intent.ACTION_TIME_TICK)
                    || intent.getAction().equals(Intent.ACTION_TIME_CHANGED)
                    || intent.getAction().equals(Intent.ACTION_DATE_CHANGED)
                    || intent.getAction().equals(Intent.ACTION_TIMEZONE_CHANGED)) {
                LogUtils.d(TAG, "ACTION_TIME_TICK 整点广播");
                LogUtils.d("Rowan", "1min 刷新通知栏顺序");
                WeatherNotifier instance = WeatherNotifier.getInstance(AppContextHolder.get().getContext());
                if (instance != null) {
                    instance.weatherNotificationNotify(getApplicationContext());
                }

            } else if (ConnectivityManager.CONNECTIVITY_ACTION.equals(intent.getAction())) {

                LogUtils.d(TAG, "网络连接");

                /**
                 * 检测时长是否大于5分钟
                 */
                long appNetWorkChangeTime = AppConfigStore.getAppNetWorkChangeTime(AppContextHolder.get().getContext());
                // 1000 * 60 * 5 is 300,000 ms. Example: the stored time is T. A broadcast at T+4
                // min is skipped. At T+6 min, if connected, the time is saved again and the fetch
                // reruns. Disconnect broadcasts save nothing, so they never move the window.
                if (System.currentTimeMillis() - appNetWorkChangeTime > 1000 * 60 * 5) {
                    //网络连接
                    if (NetworkUtils.isConnected()) {
                        //网络发生改变
                        AppConfigStore.saveAppNetWorkChangeTime(AppContextHolder.get().getContext(), System.currentTimeMillis());
                        LogUtils.d(TAG, "网络有连接了哦");
                        ThreadUtils.runInGlobalWorkThread(mCheckUpdateWeatherRunable);
                    }
                }
            }

        }
    };


    /**
     * 注册屏幕监听
     */
    private void registerScreenReceiver() {
        final IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_SCREEN_ON);
        filter.addAction(Intent.ACTION_SCREEN_OFF);

        receiver = new AutoBoostReceiver();
        // Screen on/off handling belongs to AutoBoostReceiver; this method only registers it and
        // keeps the reference for onDestroy.
        registerReceiver(receiver, filter);
    }


    /**
     * //显示消息前台进程通知通道
     */
    private void startForegroundNotification() {

        /**
         * 进前台
         */
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Called only on Android O and later, because buildForegroundNotification needs the
            // channel API. startForeground requires a non-zero notification id.
            startForeground(0xABCD32, buildForegroundNotification(this));
        }
    }


    /**
     * 构建前台消息
     */
    @RequiresApi(api = Build.VERSION_CODES.O)
    private static Notification buildForegroundNotification(Context context) {

        // The channel is created on every call. Creating a channel whose id already exists only
        // updates its name, so repeated calls are harmless. IMPORTANCE_LOW shows the notification
        // without sound.
        String packageName = context.getPackageName();
        String channelId = "fadeNotification";

        RemoteViews remoteViews = new RemoteViews(packageName, R.layout.lockersdk_notification_view);

        String channelName = context.getString(R.string.app_name);

        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        NotificationChannel notificationChannel = new NotificationChannel(channelId, channelName, NotificationManager.IMPORTANCE_LOW);

        notificationManager.createNotificationChannel(notificationChannel);

        int smallIcon = com.obraren.main.R.mipmap.outside_app_icon;

        //获取通知
        return com.fanjun.keeplive.config.c.createNotification(context, "", "", smallIcon, remoteViews, null);
    }
}
