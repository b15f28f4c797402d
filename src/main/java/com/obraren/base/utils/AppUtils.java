package com.obraren.base.utils;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;

import com.quavafen.charge.utils.IntentLauncher;

/**
 * Other apps: whether one is installed, opening one, and a plain notification of this app.
 */
public class AppUtils {

    private static final String NOTIFY_CHANNEL_ID = "app_notify";

    public static boolean isAppInstall(Context context, String packageName) {
        if (context == null || packageName == null) {
            return false;
        }
        try {
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * @return false when the app is not installed or has no launcher activity
     */
    public static boolean launchApp(Context context, String packageName) {
        if (!isAppInstall(context, packageName)) {
            return false;
        }
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(packageName);
        if (intent == null) {
            return false;
        }
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        return IntentLauncher.startActivitySafely(context, intent);
    }

    /**
     * Whether the file at path is an APK that the package manager can read.
     */
    public static boolean isApkFile(Context context, String path) {
        return path != null && context.getPackageManager().getPackageArchiveInfo(path, 0) != null;
    }

    public static void showAppNotify(int iconRes, Context context, String title, String content) {
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification.Builder builder;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            manager.createNotificationChannel(new NotificationChannel(NOTIFY_CHANNEL_ID, title,
                    NotificationManager.IMPORTANCE_DEFAULT));
            builder = new Notification.Builder(context, NOTIFY_CHANNEL_ID);
        } else {
            builder = new Notification.Builder(context);
        }
        builder.setSmallIcon(iconRes).setContentTitle(title).setContentText(content).setAutoCancel(true);
        manager.notify(title.hashCode(), builder.build());
    }
}
