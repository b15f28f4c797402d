package com.obraren.business.download.update;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import androidx.core.app.NotificationCompat;

import com.obraren.business.R;
import com.obraren.business.utils.FileProviderUtils;

import java.io.File;

import unnamed.UpdateInfo;

/**
 * Offers a downloaded update for install with a notification that opens the installer when
 * tapped. A forced update's notification can't be swiped away.
 */
public class NotificationInstallCreator {

    public void create(Context context, UpdateInfo updateInfo, File file) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        FileProviderUtils.setIntentDataAndType(context, intent, "application/vnd.android.package-archive", file, false);
        PendingIntent pendingIntent = PendingIntent.getActivity(context, UpdateNotificationHelper.UPDATE_NOTIFICATION_ID,
                intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        NotificationCompat.Builder builder = UpdateNotificationHelper.createBuilder(context)
                .setContentTitle(context.getString(R.string.app_name) + " V" + updateInfo.getVersionName() + " 已下载完成")
                .setContentText("点击安装新版本")
                .setContentIntent(pendingIntent)
                .setAutoCancel(!updateInfo.isForced())
                .setOngoing(updateInfo.isForced());
        UpdateNotificationHelper.notify(context, UpdateNotificationHelper.UPDATE_NOTIFICATION_ID, builder.build());
    }
}
