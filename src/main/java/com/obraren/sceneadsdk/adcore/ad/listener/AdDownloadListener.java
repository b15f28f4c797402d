package com.obraren.sceneadsdk.adcore.ad.listener;

import android.text.TextUtils;

import com.bytedance.sdk.openadsdk.TTAppDownloadListener;
import com.obraren.sceneadsdk.adcore.ad.data.result.NativeAd;
import com.obraren.sceneadsdk.adcore.ad.loader.AdLoader;
import com.obraren.sceneadsdk.adcore.ad.reward_download.data.DownloadTask;

import unnamed.DownloadSource;
import unnamed.DownloadSourceFactory;
import unnamed.RewardDownloadManager;

/**
 * Hears the app download that the ad network runs itself after a click on one loader's native ad
 * and passes it on to the network's {@link DownloadSource}. The task is the loader's native ad, whose package name is the task id.
 */
public class AdDownloadListener implements TTAppDownloadListener {

    private final AdLoader adLoader;
    private boolean started;

    public AdDownloadListener(AdLoader adLoader) {
        this.adLoader = adLoader;
    }

    @Override
    public void onIdle() {
    }

    @Override
    public void onDownloadActive(long totalBytes, long currBytes, String fileName, String appName) {
        // Called again on every progress step. Only the first one is the start.
        if (!started) {
            started = true;
            DownloadSource source = getSource();
            if (source != null) {
                source.notifyDownloadStart(getTaskId());
            }
        }
    }

    @Override
    public void onDownloadPaused(long totalBytes, long currBytes, String fileName, String appName) {
    }

    @Override
    public void onDownloadFailed(long totalBytes, long currBytes, String fileName, String appName) {
        started = false;
        DownloadSource source = getSource();
        if (source != null) {
            source.notifyDownloadFailed(getTaskId());
        }
    }

    @Override
    public void onDownloadFinished(long totalBytes, String fileName, String appName) {
        started = false;
        DownloadSource source = getSource();
        if (source == null) {
            return;
        }
        String taskId = getTaskId();
        // fileName is the path of the APK, which TaskInstaller installs.
        DownloadTask task = taskId == null ? null : RewardDownloadManager.getIns().getSummary(taskId);
        if (task != null && !TextUtils.isEmpty(fileName)) {
            task.setFilePath(fileName);
        }
        source.notifyDownloadSuccess(taskId);
    }

    @Override
    public void onInstalled(String fileName, String appName) {
        DownloadSource source = getSource();
        if (source != null) {
            source.notifyInstall(getTaskId());
        }
    }

    private NativeAd<?> getNativeAd() {
        return adLoader != null ? adLoader.getNativeADData() : null;
    }

    private String getTaskId() {
        NativeAd<?> nativeAd = getNativeAd();
        return nativeAd != null ? nativeAd.getPackageName() : null;
    }

    private DownloadSource getSource() {
        NativeAd<?> nativeAd = getNativeAd();
        return nativeAd != null ? DownloadSourceFactory.create(nativeAd.getSourceType()) : null;
    }
}
