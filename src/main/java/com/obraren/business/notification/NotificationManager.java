package com.obraren.business.notification;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.PendingIntent;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Build;
import android.text.TextUtils;

import com.bumptech.glide.Glide;
import com.obraren.business.R;
import com.obraren.business.utils.NetworkUtils2;

import java.util.Iterator;
import java.util.LinkedList;

import unnamed.ThreadUtils;

/**
 * Posts the push messages' notifications on the push channel: a title and text, the whole text
 * with a summary line when one is given, or the picture when a picture URL is given. Messages are
 * posted under their action as tag, and at most maxCount of them stay in the shade: the oldest
 * is cancelled first.
 */
public class NotificationManager {

    private static volatile NotificationManager instance;

    private final Context context;
    private final android.app.NotificationManager systemManager;

    /**
     * The messages still shown, oldest first.
     */
    private final LinkedList<Posted> posted = new LinkedList<>();

    /**
     * A shown message's tag and id.
     */
    private static class Posted {
        final String tag;
        final int id;

        Posted(String tag, int id) {
            this.tag = tag;
            this.id = id;
        }
    }

    private NotificationManager(Context context) {
        this.context = context.getApplicationContext();
        this.systemManager = (android.app.NotificationManager) this.context.getSystemService(Context.NOTIFICATION_SERVICE);
    }

    public static NotificationManager getInstance(Context context) {
        if (instance == null) {
            synchronized (NotificationLock.class) {
                if (instance == null) {
                    instance = new NotificationManager(context);
                }
            }
        }
        return instance;
    }

    /**
     * Creates the channel on API 26+ if it does not exist yet; an existing channel keeps the
     * settings the user gave it.
     */
    public void addNotificationChannel(NotificationChannelInfo channelInfo) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            if (systemManager.getNotificationChannel(channelInfo.pushChannelId) == null) {
                NotificationChannel channel = new NotificationChannel(channelInfo.pushChannelId,
                        channelInfo.pushChannelName, channelInfo.importance);
                channel.setLockscreenVisibility(channelInfo.visibility);
                systemManager.createNotificationChannel(channel);
            }
        }
    }

    /**
     * Posts one message. With a picture URL the picture is fetched on a work thread first, and
     * the message is posted as text if it cannot be had.
     */
    public void notificationNotify(Context context, NotificationChannelInfo channelInfo, int id, PendingIntent pendingIntent,
                                   String title, String text, String summaryText, String pictureUrl, int maxCount,
                                   String subText, String action) {
        Notification.Builder builder = new Notification.Builder(this.context)
                .setSmallIcon(NetworkUtils2.pushIconColor() ? R.drawable.business_app_icon_small : R.drawable.business_app_icon_small_white)
                .setContentTitle(title)
                .setContentText(text)
                .setWhen(System.currentTimeMillis())
                .setShowWhen(true)
                .setAutoCancel(true)
                .setContentIntent(pendingIntent);
        if (!TextUtils.isEmpty(subText)) {
            builder.setSubText(subText);
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            addNotificationChannel(channelInfo);
            builder.setChannelId(channelInfo.pushChannelId);
        }

        if (TextUtils.isEmpty(pictureUrl)) {
            setTextStyle(builder, text, summaryText);
            post(builder, action, id, maxCount);
            return;
        }
        ThreadUtils.runInGlobalWorkThread(() -> {
            Bitmap picture = null;
            try {
                picture = Glide.with(this.context).asBitmap().load(pictureUrl).submit().get();
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (picture != null) {
                Notification.BigPictureStyle style = new Notification.BigPictureStyle().bigPicture(picture);
                if (!TextUtils.isEmpty(summaryText)) {
                    style.setSummaryText(summaryText);
                }
                builder.setStyle(style);
            } else {
                setTextStyle(builder, text, summaryText);
            }
            post(builder, action, id, maxCount);
        });
    }

    private void setTextStyle(Notification.Builder builder, String text, String summaryText) {
        if (!TextUtils.isEmpty(summaryText)) {
            builder.setStyle(new Notification.BigTextStyle().bigText(text).setSummaryText(summaryText));
        }
    }

    /**
     * Posts under the action as tag, then cancels the oldest messages beyond maxCount (0 or less
     * means no limit). A repost of the same tag and id replaces the old one and counts once.
     */
    private synchronized void post(Notification.Builder builder, String action, int id, int maxCount) {
        systemManager.notify(action, id, builder.build());

        Iterator<Posted> iterator = posted.iterator();
        while (iterator.hasNext()) {
            Posted shown = iterator.next();
            if (TextUtils.equals(shown.tag, action) && shown.id == id) {
                iterator.remove();
            }
        }
        posted.add(new Posted(action, id));
        while (maxCount > 0 && posted.size() > maxCount) {
            Posted oldest = posted.removeFirst();
            systemManager.cancel(oldest.tag, oldest.id);
        }
    }
}
