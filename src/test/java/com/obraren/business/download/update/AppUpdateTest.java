package com.obraren.business.download.update;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;

import com.obraren.business.net.NetCallback;
import com.obraren.testing.TestApp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.file.Files;

import unnamed.DownloadConfig;
import unnamed.DownloadManager;
import unnamed.LastUpdateInfo;
import unnamed.UpdateInfo;
import unnamed.WeatherNotifyRepository;

@RunWith(RobolectricTestRunner.class)
public class AppUpdateTest {

    private LastUpdateInfo latest;

    @Test
    public void newerVersionIsDownloadedAndOfferedForInstall() throws Exception {
        Application app = TestApp.start();
        WeatherNotifyRepository.getInstance().getLastUpdate(new NetCallback<LastUpdateInfo>() {
            @Override
            public void success(LastUpdateInfo info) {
                latest = info;
            }

            @Override
            public void error(String message) {
            }
        });
        TestApp.await(() -> latest != null);
        assertTrue(latest.flag);

        UpdateInfo update = new UpdateInfo();
        update.setForced(latest.forceUpdate);
        update.setUpdateUrl(latest.url);
        update.setVersionName(latest.version);
        DownloadConfig config = DownloadConfig.create();
        config.setFileCreator(new DefaultFileCreator());
        config.setDownloadNotifier(new DownloadNotifier());
        config.setInstallNotifier(new NotificationInstallCreator());
        config.setFileChecker(new DefaultPreCheck());
        DownloadManager.getInstance().launchDownload(update, config);

        NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        TestApp.await(() -> shadowOf(notifications).getNotification(UpdateNotificationHelper.UPDATE_NOTIFICATION_ID) != null
                && "点击安装新版本".equals(shadowOf(shadowOf(notifications).getNotification(UpdateNotificationHelper.UPDATE_NOTIFICATION_ID)).getContentText()));
        Notification done = shadowOf(notifications).getNotification(UpdateNotificationHelper.UPDATE_NOTIFICATION_ID);
        assertTrue(shadowOf(done).getContentTitle().toString().contains("1.2.0"));
        File apk = new File(app.getExternalCacheDir(), "update/update_normal_1.2.0");
        assertEquals("PK", new String(Files.readAllBytes(apk.toPath()), "ISO-8859-1").substring(0, 2));
    }
}
