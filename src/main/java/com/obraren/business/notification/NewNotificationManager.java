/*
 * Keeps one ongoing, silent notification built from a custom RemoteViews layout and reposts it on
 * request. The singleton's constructor registers the tap and screen-on receivers, builds the
 * shared Notification.Builder, attaches the views, then has WeatherNotifier create or recreate the
 * channel. notificationNotify posts the builder under the current tag and id, and rebuilds the
 * builder and views when forced or after many posts. On screen-on, at most once every ten minutes,
 * the id and tag are advanced, the notification is posted afresh under them, and the previous one
 * is cancelled.
 */
package com.obraren.business.notification;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.text.TextUtils;
import android.widget.RemoteViews;

import com.obraren.base.utils.AppContextHolder;
import com.obraren.business.R;
import com.obraren.business.utils.NetworkUtils2;

import unnamed.AppKeys;

public class NewNotificationManager {

    /**
     * Number of posts allowed on one builder before notificationNotify rebuilds it. The check is a
     * strict greater-than, so the builder serves 501 posts and is rebuilt on the 502nd.
     */
    private final static int MAX_REFRESH_COUNT = 500;

    private RemoteViews remoteView;

    private static final String ROUTER_ACTION = "MAIN_ROUTER_ACTION";

    private static final String CHANNEL_ID = "MAIN_NOTIFICATION_CHANNEL_ID";

    private static final String CHANNEL_NAME = "功能常驻通知栏";

    private NotificationChannelInfo channel = null;

    private static final String TAG = AppKeys.NotificationKeys.NOTIFICATION_TAG;

    private static final int NOTIFICATION_ID = AppKeys.NotificationKeys.NOTIFICATION_ID;

    /**
     * Id and tag of the posted notification. screenOn advances both together and keeps the old
     * pair so that it can still be cancelled.
     */
    private int notificationId = NOTIFICATION_ID;

    private String tag = TAG;

    private int refreshCount;

    /**
     * Starts at 0, so the first screen-on always passes the ten-minute check.
     */
    private long lastScreenOnTime;

    private Notification.Builder builder;

    private static class InstanceHolder {
        private static final NewNotificationManager INSTANCE = new NewNotificationManager();
    }

    /**
     * Registered in the constructor on the application context for ACTION_SCREEN_ON. A null or
     * empty action is ignored.
     */
    private final class ScreenOnReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (TextUtils.isEmpty(action)) {
                return;
            }

            if (Intent.ACTION_SCREEN_ON.equals(action)) {
                screenOn();
            }
        }
    }

    /**
     * Target of the content intent set in createBuilder, which broadcasts ROUTER_ACTION when the
     * notification body is tapped.
     */
    public static class RouterBroadcastReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent == null) {
                return;
            }

            if (ROUTER_ACTION.equals(intent.getAction())) {
            }
        }
    }

    /**
     * createBuilder must run before updateContent, which dereferences builder. Because forceNew is
     * true, an existing channel with this id is deleted and recreated on every construction.
     */
    public NewNotificationManager() {
        RouterBroadcastReceiver screenReceiver = new RouterBroadcastReceiver();
        AppContextHolder.get().getContext().registerReceiver(screenReceiver, new IntentFilter(ROUTER_ACTION));

        // 监听开屏广播.
        IntentFilter screenOnFilter = new IntentFilter();
        screenOnFilter.addAction(Intent.ACTION_SCREEN_ON);
        AppContextHolder.get().getContext().getApplicationContext().registerReceiver(new ScreenOnReceiver(), screenOnFilter);

        createBuilder();

        updateContent();

        WeatherNotifier.getInstance(AppContextHolder.get().getContext().getApplicationContext()).addNotificationChannel(notificationChannel(), true, true);
    }

    /**
     * Reuses remoteView when it is set. notificationNotify clears it first, so a rebuild gets
     * fresh views.
     */
    private void updateContent() {
        remoteView = notificationRemoteView();

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            builder.setVisibility(Notification.VISIBILITY_PUBLIC);
        }

        builder.setContent(remoteView);
    }

    private void createBuilder() {
        // A broadcast with request code 0 and FLAG_UPDATE_CURRENT, so each rebuild updates the
        // same pending intent.
        Intent launchIntent = new Intent(ROUTER_ACTION);
        PendingIntent pendingIntent = null;
        pendingIntent = PendingIntent.getBroadcast(AppContextHolder.get().getContext().getApplicationContext(), 0, launchIntent, PendingIntent.FLAG_UPDATE_CURRENT);

        boolean iconColor = NetworkUtils2.pushIconColor();

        int iconRes;

        if (iconColor) {
            iconRes = R.drawable.business_app_icon_small;
        } else {
            iconRes = R.drawable.business_app_icon_small_white;
        }

        builder = new Notification.Builder(AppContextHolder.get().getContext().getApplicationContext())
                // 设置通知的优先级：最大
                .setPriority(Notification.PRIORITY_MAX)
                .setDefaults(8)
                // 设置通知的图标
                .setSmallIcon(iconRes)
                // 通知产生的时间，会在通知信息里显示
                .setWhen(System.currentTimeMillis())
                // 设置为常驻通知
                .setOngoing(true)
                .setShowWhen(true)
                .setVibrate(new long[]{0})
                .setLights(0, 0, 0)
                .setSound(null)
                .setContentIntent(pendingIntent);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            builder.setChannelId(CHANNEL_ID);
        }
    }

    public static NewNotificationManager getInstance() {
        return InstanceHolder.INSTANCE;
    }

    public RemoteViews getRemoteView() {
        return remoteView;
    }

    /**
     * On Android N and later, importance is raised to high, replacing the default that the
     * NotificationChannelInfo constructor sets.
     */
    public NotificationChannelInfo notificationChannel() {
        if (channel == null) {
            channel = new NotificationChannelInfo(CHANNEL_ID, CHANNEL_NAME);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                channel.importance = NotificationManager.IMPORTANCE_HIGH;
            }
        }
        return channel;
    }

    public void notificationNotify() {
        notificationNotify(false);
    }

    public RemoteViews notificationRemoteView() {
        if (remoteView == null) {
            remoteView = new RemoteViews(AppContextHolder.get().getContext().getPackageName(), R.layout.notification_custom);
        }

        return remoteView;
    }

    public void screenOn() {
        // 10分钟内只弹一次
        if (System.currentTimeMillis() - lastScreenOnTime < 10 * 60 * 1000) {
            return;
        }
        // Example: a second screen-on 5 minutes after the first returns early, while one after 11
        // minutes proceeds. Id 7 then becomes 8, with tag "8".
        lastScreenOnTime = System.currentTimeMillis();
        int prevId = notificationId;
        String prevTag = tag;
        notificationId++;
        tag = String.valueOf(notificationId);
        notificationNotify(true);

        // The old notification is cancelled only after the new one is posted, so one is always
        // showing. Without this step the old pair would remain as a second notification.
        WeatherNotifier.getInstance(AppContextHolder.get().getContext().getApplicationContext()).cancel(prevTag, prevId);
    }

    public void notificationNotify(boolean must) {
        // A forced or overdue rebuild clears remoteView, resets the count and builds the builder
        // and views anew, which also refreshes the post time set by setWhen.
        if (must ||refreshCount > MAX_REFRESH_COUNT) {
            remoteView = null;
            refreshCount = 0;
            createBuilder();
            updateContent();
        }

        refreshCount++;

        NotificationManager manager = (NotificationManager) AppContextHolder.get().getContext().getApplicationContext().getSystemService(Context.NOTIFICATION_SERVICE);
        if (manager != null) {
            manager.notify(tag, notificationId, builder.build());
        }
    }
}
