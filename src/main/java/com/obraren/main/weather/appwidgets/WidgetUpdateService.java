/*
 * Service that refreshes weather for the widgets. On create it registers a receiver for clock,
 * date and time-zone changes and starts a location and weather request on a worker thread through
 * AppViewModel.requestCity. On API 26 and later, each start command briefly enters the foreground
 * and removes its notification at once. It then re-runs the request when the intent carries the
 * update action, and re-renders both the WeatherWidgetProvider and 4x1 widgets from stored data.
 * Clock broadcasts update the time on the WeatherWidgetProvider widget, and the receiver is
 * unregistered in onDestroy.
 */
package com.obraren.main.weather.appwidgets;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.IBinder;
import android.widget.RemoteViews;

import androidx.annotation.RequiresApi;

import com.obraren.business.R;
import com.blankj.utilcode.util.LogUtils;
import com.obraren.main.main.viewmodel.AppViewModel;

import unnamed.ThreadUtils;

/**
 * 挂件更新相关的服务
 * <p>
 * 请求定位、天气信息，天气信息会对挂件中的天气信息数据进行更新
 */
public class WidgetUpdateService extends Service {

    private final static String TAG = "WidgetUpdateService";
    // 挂件定位和天气服务更新标示
    public final static String ACTION_GOTO_UPDATE_WIDGET_WEATHER_ACTION = "ACTION_GOTO_UPDATE_WIDGET_WEATHER_ACTION";

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    private BroadcastReceiver timeReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals(Intent.ACTION_TIME_TICK)
                    || intent.getAction().equals(Intent.ACTION_TIME_CHANGED)
                    || intent.getAction().equals(Intent.ACTION_DATE_CHANGED)
                    || intent.getAction().equals(Intent.ACTION_TIMEZONE_CHANGED)) {
                // 每分钟广播的时间信息
                LogUtils.d(TAG,"ACTION_TIME_TICK 整点广播");
                WeatherWidgetProvider.updateTime(context); // 操作时间信息更新
            } else if (intent.getAction().equals(ACTION_GOTO_UPDATE_WIDGET_WEATHER_ACTION)) {
                // 获取定位信息，进行天气网络请求
                ThreadUtils.runInGlobalWorkThread(updateTask);
            }
        }
    };

    private Runnable updateTask = new Runnable() {
        @Override
        public void run() {
            LogUtils.d(TAG,"启动WidgetUpdateService 刷新定位和天气实时接口");
            // A new AppViewModel is created on each run, bound to the service's Application rather
            // than to an activity.
            AppViewModel appViewModel = new AppViewModel(getApplication());
            appViewModel.requestCity();
        }
    };

    private void startForegroundNotice() {
        if (Build.VERSION.SDK_INT >= 26) {
            // The notification id is fixed, so repeated start commands reuse one notification.
            startForeground(11259186, createNotification(this));
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        LogUtils.d(TAG, "启动WidgetUpdateService");
        // 注册时间变更广播
        registerTimeReceiver();
        // 请求定位和天气信息
        ThreadUtils.runInGlobalWorkThread(updateTask);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // timeReceiver is set when the service is constructed and never reassigned, so the
        // receiver registered in onCreate is always released here.
        if (timeReceiver != null) {
            unregisterReceiver(timeReceiver);
        }
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        LogUtils.d(TAG, "onStartCommand");
        startForegroundNotice();
        // 及时显示通知，及时取消通知
        stopForeground(true);
        // A null intent, as on a service restart, or an intent without this action skips the fetch
        // but still re-renders both widgets. On the first start with the action, the task runs
        // twice: once from onCreate and once here.
        if (intent != null && intent.getAction() != null
                && intent.getAction().equals(ACTION_GOTO_UPDATE_WIDGET_WEATHER_ACTION)) {
            ThreadUtils.runInGlobalWorkThread(updateTask);
        }
        WeatherWidgetProvider.updateWidget(this);
        WeatherWidgetProvider4x1.updateWidget(this);
        return super.onStartCommand(intent, flags, startId);
    }

    @RequiresApi(26)
    private static Notification createNotification(Context context) {
        // 创建RemoteViews对象，绑定xml布局文件
        RemoteViews remoteViews = new RemoteViews(context.getPackageName(), R.layout.lockersdk_notification_view);
        // 创建渠道
        NotificationManager mNotificationManager =
                (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // The channel is created on every call; recreating an existing channel id with the same
        // settings has no effect.
        String CHANNEL_ID = "fadeNotification";
        NotificationChannel channel = new NotificationChannel(CHANNEL_ID,
                context.getString(R.string.app_name),
                NotificationManager.IMPORTANCE_LOW);
        mNotificationManager.createNotificationChannel(channel);

        Notification notification = com.fanjun.keeplive.config.c.createNotification(context, "",
                "", com.obraren.main.R.mipmap.outside_app_icon,
                remoteViews, null);
        return notification;
    }

    /**
     * 在onCreate中注册时间Receiver
     */
    private void registerTimeReceiver() {
        // ACTION_TIME_TICK is delivered once a minute only to receivers registered at runtime,
        // which is why these actions are registered here in code.
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(Intent.ACTION_TIME_TICK);
        intentFilter.addAction(Intent.ACTION_TIME_CHANGED);
        intentFilter.addAction(Intent.ACTION_DATE_CHANGED);
        intentFilter.addAction(Intent.ACTION_TIMEZONE_CHANGED);
        registerReceiver(timeReceiver, intentFilter);
    }
}
