package com.obraren.sceneadsdk.adcore.ad.reward_download.data;

import com.obraren.sceneadsdk.adcore.ad.data.result.NativeAd;

/**
 * Download task made from a clicked native app ad whose download the user is guided to. The
 * package name is the task id, so clicking the same app again does not add a second task.
 */
public class DownloadGuideTask extends DownloadTask {

    public DownloadGuideTask(NativeAd<?> nativeAd) {
        if (nativeAd == null) {
            return;
        }
        String pkg = nativeAd.getPackageName();
        this.packageName = pkg != null ? pkg : "";
        this.taskId = this.packageName;
        this.appName = nativeAd.getTitle();
        this.appIcon = nativeAd.getIconUrl();
        this.sourceType = nativeAd.getSourceType();
        this.downloadUrl = nativeAd.getDownloadUrl();
    }
}
