package com.fanjun.keeplive.config;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.widget.RemoteViews;

/**
 * Stand-in for the fanjun KeepLive library, which no registry serves: only the members the app
 * calls. Builds the keep-alive foreground notification.
 */
public final class c {

    /** The channel the notification is posted on; the callers create it before calling. */
    private static final String CHANNEL_ID = "fadeNotification";

    private c() {
    }

    /**
     * Builds the notification.
     *
     * @param contentView custom content, or null for the plain title and text
     * @param intent the activity opened when the notification is tapped, or null for none
     */
    public static Notification createNotification(Context context, String title, String text,
                                                  int smallIcon, RemoteViews contentView,
                                                  Intent intent) {
        Notification.Builder builder = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
                ? new Notification.Builder(context, CHANNEL_ID)
                : new Notification.Builder(context);
        builder.setContentTitle(title)
                .setContentText(text)
                .setSmallIcon(smallIcon)
                .setOngoing(true);
        if (contentView != null) {
            builder.setCustomContentView(contentView);
        }
        if (intent != null) {
            int flags = PendingIntent.FLAG_UPDATE_CURRENT;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                flags |= PendingIntent.FLAG_IMMUTABLE;
            }
            builder.setContentIntent(PendingIntent.getActivity(context, 0, intent, flags));
        }
        return builder.build();
    }
}
