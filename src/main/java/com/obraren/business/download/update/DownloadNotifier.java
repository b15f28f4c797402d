package com.obraren.business.download.update;

import android.app.Activity;
import android.content.Context;

import androidx.core.app.NotificationCompat;

import com.obraren.business.R;
import com.obraren.business.utils.AppUtils2;

import java.io.File;

import unnamed.DownloadListener;
import unnamed.DownloadListenerFactory;
import unnamed.UpdateInfo;

/**
 * Shows the app update's download in the notification bar: its progress while it runs, removed
 * when it is done, and a failure notice when it fails.
 */
public class DownloadNotifier extends DownloadListenerFactory {

    @Override
    public DownloadListener create(UpdateInfo updateBean, Activity activity) {
        final Context context = AppUtils2.getApplicationContext();
        final String title = context.getString(R.string.app_name) + " V" + updateBean.getVersionName();
        return new DownloadListener() {
            @Override
            public void onDownloadStart() {
                showProgress(0, true);
            }

            @Override
            public void onDownloadProgress(long downloaded, long totalSize) {
                if (totalSize > 0) {
                    showProgress((int) (downloaded * 100 / totalSize), false);
                } else {
                    showProgress(0, true);
                }
            }

            @Override
            public void onDownloadComplete(File file) {
                UpdateNotificationHelper.cancel(context, UpdateNotificationHelper.UPDATE_NOTIFICATION_ID);
            }

            @Override
            public void onDownloadError(Throwable e) {
                NotificationCompat.Builder builder = UpdateNotificationHelper.createBuilder(context)
                        .setContentTitle(title)
                        .setContentText("更新下载失败，请稍后重试")
                        .setAutoCancel(true);
                UpdateNotificationHelper.notify(context, UpdateNotificationHelper.UPDATE_NOTIFICATION_ID, builder.build());
            }

            private void showProgress(int percent, boolean indeterminate) {
                NotificationCompat.Builder builder = UpdateNotificationHelper.createBuilder(context)
                        .setContentTitle(title)
                        .setContentText(indeterminate ? "正在下载更新" : "正在下载更新 " + percent + "%")
                        .setProgress(100, percent, indeterminate)
                        .setOngoing(true);
                UpdateNotificationHelper.notify(context, UpdateNotificationHelper.UPDATE_NOTIFICATION_ID, builder.build());
            }
        };
    }
}
