package com.obraren.business.download.update;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;

import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;

import com.obraren.business.R;
import com.obraren.business.notification.NotificationChannelInfo;

/**
 * The notification channel of package downloads and installs, and the posting of their
 * notifications on it.
 */
public final class UpdateNotificationHelper {

    public static final String CHANNEL_ID = "APP_DOWNLOAD_CHANNEL_ID";

    private static final String CHANNEL_NAME = "下载与更新";

    /**
     * The id of the app update's notification: its progress, then its install offer.
     */
    public static final int UPDATE_NOTIFICATION_ID = 0x5550;

    private UpdateNotificationHelper() {
    }

    /**
     * The channel for the app's start to register. It is quiet: progress is refreshed often.
     */
    public static NotificationChannelInfo getNotificationChannelBean() {
        NotificationChannelInfo channel = new NotificationChannelInfo(CHANNEL_ID, CHANNEL_NAME);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            channel.importance = NotificationManager.IMPORTANCE_LOW;
        }
        return channel;
    }

    /**
     * A builder on the channel, which is created first if the app's start has not done so.
     */
    public static NotificationCompat.Builder createBuilder(Context context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            if (manager.getNotificationChannel(CHANNEL_ID) == null) {
                NotificationChannelInfo info = getNotificationChannelBean();
                NotificationChannel channel = new NotificationChannel(info.pushChannelId, info.pushChannelName, info.importance);
                channel.setLockscreenVisibility(info.visibility);
                manager.createNotificationChannel(channel);
            }
        }
        return new NotificationCompat.Builder(context, CHANNEL_ID)
                .setSmallIcon(R.drawable.business_update_notify_icon)
                .setOnlyAlertOnce(true);
    }

    public static void notify(Context context, int id, Notification notification) {
        NotificationManagerCompat.from(context).notify(id, notification);
    }

    public static void cancel(Context context, int id) {
        NotificationManagerCompat.from(context).cancel(id);
    }
}
