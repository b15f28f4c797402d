package com.obraren.sceneadsdk.adcore.installReminder;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;

import com.obraren.sceneadsdk.adcore.core.SceneAdSdk;
import com.obraren.sceneadsdk.adcore.installReminder.data.InstallAppData;
import com.obraren.sceneadsdk.base.utils.log.LogUtils;
import com.obraren.sceneadsdk.statistics.StatisticsManager;

import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.Map;

/**
 * Remembers app ads that were clicked. When an app gets installed within an hour of such a click,
 * the newest click is taken as its source and a notification reminds the user to open the app.
 */
public class InstallReminderManager {

    private static final String TAG = "InstallReminderManager";
    private static final String CHANNEL_ID = "install_reminder";
    /**
     * How long after a click an install still counts as coming from it.
     */
    private static final long CLICK_VALID_MILLIS = 60 * 60 * 1000L;

    private static volatile InstallReminderManager instance;

    /**
     * Clicked ads that no install has matched yet, oldest first, each with its click time.
     */
    private final LinkedList<PendingClick> pendingClicks = new LinkedList<>();

    private boolean receiverRegistered;

    private final BroadcastReceiver installReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            Uri data = intent.getData();
            // An update of an app that was already there is not a new install.
            if (data == null || intent.getBooleanExtra(Intent.EXTRA_REPLACING, false)) {
                return;
            }
            onAppInstalled(context, data.getSchemeSpecificPart());
        }
    };

    private InstallReminderManager() {
    }

    public static InstallReminderManager getInstance() {
        if (instance == null) {
            synchronized (InstallReminderManager.class) {
                if (instance == null) {
                    instance = new InstallReminderManager();
                }
            }
        }
        return instance;
    }

    /**
     * Records a click on an app ad and starts watching for installs.
     */
    public synchronized void scan(InstallAppData installAppData) {
        if (installAppData == null) {
            return;
        }
        pendingClicks.add(new PendingClick(System.currentTimeMillis(), installAppData));
        if (!receiverRegistered) {
            IntentFilter filter = new IntentFilter(Intent.ACTION_PACKAGE_ADDED);
            filter.addDataScheme("package");
            SceneAdSdk.getApplication().registerReceiver(installReceiver, filter);
            receiverRegistered = true;
        }
    }

    private void onAppInstalled(Context context, String packageName) {
        InstallAppData clicked = takeNewestClick();
        if (clicked == null || TextUtils.isEmpty(packageName)) {
            return;
        }
        String appName = getAppName(context, packageName);
        LogUtils.logi(TAG, appName + " installed after a click on " + clicked.getAdSource()
                + " ad " + clicked.getAdResourceId());

        Map<String, Object> map = new HashMap<>();
        map.put("ad_placement", clicked.getAdPlacement());
        map.put("ad_resource_id", clicked.getAdResourceId());
        map.put("ad_source", clicked.getAdSource());
        map.put("ad_type", clicked.getAdType());
        map.put("package_name", packageName);
        StatisticsManager.getIns(context).doStatistics("install_reminder", map);

        showReminder(context, packageName, appName);
    }

    /**
     * The newest click that is still valid, removed from the pending ones. Expired ones are
     * dropped on the way.
     */
    private synchronized InstallAppData takeNewestClick() {
        long now = System.currentTimeMillis();
        Iterator<PendingClick> it = pendingClicks.iterator();
        while (it.hasNext()) {
            if (now - it.next().clickTime > CLICK_VALID_MILLIS) {
                it.remove();
            }
        }
        return pendingClicks.isEmpty() ? null : pendingClicks.removeLast().data;
    }

    private String getAppName(Context context, String packageName) {
        PackageManager pm = context.getPackageManager();
        try {
            ApplicationInfo info = pm.getApplicationInfo(packageName, 0);
            CharSequence label = pm.getApplicationLabel(info);
            if (!TextUtils.isEmpty(label)) {
                return label.toString();
            }
        } catch (PackageManager.NameNotFoundException e) {
            LogUtils.loge(TAG, e);
        }
        return packageName;
    }

    /**
     * A notification that opens the installed app when tapped.
     */
    private void showReminder(Context context, String packageName, String appName) {
        NotificationManager manager =
                (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (manager == null) {
            return;
        }
        Notification.Builder builder;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID, "安装提醒",
                    NotificationManager.IMPORTANCE_DEFAULT));
            builder = new Notification.Builder(context, CHANNEL_ID);
        } else {
            builder = new Notification.Builder(context);
        }
        builder.setSmallIcon(android.R.drawable.stat_sys_download_done)
                .setContentTitle(appName + " 已安装完成")
                .setContentText("点击立即打开")
                .setAutoCancel(true);
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(packageName);
        if (launch != null) {
            launch.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            int flags = PendingIntent.FLAG_UPDATE_CURRENT;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                flags |= PendingIntent.FLAG_IMMUTABLE;
            }
            builder.setContentIntent(PendingIntent.getActivity(context, packageName.hashCode(),
                    launch, flags));
        }
        manager.notify(packageName.hashCode(), builder.build());
    }

    private static final class PendingClick {
        final long clickTime;
        final InstallAppData data;

        PendingClick(long clickTime, InstallAppData data) {
            this.clickTime = clickTime;
            this.data = data;
        }
    }
}
