package unnamed;

import android.content.Context;

import com.obraren.business.download.update.NotificationInstallCreator;
import com.obraren.business.download.update.OkHttpFileDownloader;
import com.obraren.business.utils.ActivityStackManager;
import com.obraren.business.utils.AppUtils2;

import java.io.File;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

/**
 * Downloads an app package as a {@link DownloadConfig} says: picks its file, skips the download
 * when the checker finds the file already there, fetches it with {@link OkHttpFileDownloader} on a
 * worker thread while the download notifier's listener follows on the main thread, checks it, and
 * then opens the installer or hands the file to the install notifier.
 */
public class DownloadManager {

    private static final DownloadManager INSTANCE = new DownloadManager();

    /**
     * URLs being downloaded. Launching one of them again is ignored until it ends.
     */
    private final Set<String> runningUrls = Collections.synchronizedSet(new HashSet<>());

    private DownloadManager() {
    }

    public static DownloadManager getInstance() {
        return INSTANCE;
    }

    public void launchDownload(UpdateInfo updateInfo, DownloadConfig config) {
        if (!runningUrls.add(updateInfo.getUpdateUrl())) {
            return;
        }
        DownloadListener notifier = null;
        if (config.getDownloadNotifier() != null && config.getUpdateStrategy().isShowDownloadDialog()) {
            notifier = config.getDownloadNotifier().create(updateInfo,
                    ActivityStackManager.getInstance().getCurrentActivity());
        }
        final DownloadListener listener = new TaskListener(updateInfo, config, notifier);
        ThreadUtils.execute(() -> {
            File file = config.getFileCreator().create(updateInfo);
            UpdatePreChecker checker = config.getFileChecker();
            if (checker != null) {
                checker.attach(updateInfo, file);
                try {
                    if (checker.onCheckBeforeDownload()) {
                        listener.onDownloadComplete(file);
                        return;
                    }
                } catch (Exception e) {
                    // A file that can't be checked is downloaded again.
                    e.printStackTrace();
                }
            }
            FileDownloader downloader = new OkHttpFileDownloader();
            downloader.start(updateInfo.getUpdateUrl(), file, listener);
        });
    }

    /**
     * Gets the downloader's reports on the worker thread, runs the install check there, and
     * passes the reports on to the notifier's listener on the main thread.
     */
    private final class TaskListener implements DownloadListener {

        private final UpdateInfo updateInfo;
        private final DownloadConfig config;
        private final DownloadListener notifier;

        TaskListener(UpdateInfo updateInfo, DownloadConfig config, DownloadListener notifier) {
            this.updateInfo = updateInfo;
            this.config = config;
            this.notifier = notifier;
        }

        @Override
        public void onDownloadStart() {
            if (notifier != null) {
                ThreadUtils.runInUIThread(notifier::onDownloadStart);
            }
        }

        @Override
        public void onDownloadProgress(long downloaded, long totalSize) {
            if (notifier != null) {
                ThreadUtils.runInUIThread(() -> notifier.onDownloadProgress(downloaded, totalSize));
            }
        }

        @Override
        public void onDownloadComplete(File file) {
            UpdatePreChecker checker = config.getFileChecker();
            if (checker != null) {
                try {
                    checker.onCheckBeforeInstall();
                } catch (Exception e) {
                    onDownloadError(e);
                    return;
                }
            }
            runningUrls.remove(updateInfo.getUpdateUrl());
            ThreadUtils.runInUIThread(() -> {
                if (notifier != null) {
                    notifier.onDownloadComplete(file);
                }
                install(file);
            });
        }

        @Override
        public void onDownloadError(Throwable e) {
            runningUrls.remove(updateInfo.getUpdateUrl());
            if (notifier != null) {
                ThreadUtils.runInUIThread(() -> notifier.onDownloadError(e));
            }
        }

        private void install(File file) {
            Context context = AppUtils2.getApplicationContext();
            NotificationInstallCreator installNotifier = config.getInstallNotifier();
            if (config.getUpdateStrategy().isAutoInstall()) {
                AppUtils2.installApk(file.getAbsolutePath(), context);
            } else if (installNotifier != null) {
                installNotifier.create(context, updateInfo, file);
            }
        }
    }
}
