package com.obraren.sceneadsdk.adcore.ad.reward_download.data;

/**
 * An app the user is rewarded for downloading and installing.
 * <p>
 * Status: 0 downloading, -1 download failed, -2 downloaded and waiting to be installed,
 * 1 installed (the reward can be claimed by opening the app).
 */
public class DownloadTask {

    protected String taskId;
    protected String appName;
    protected String appIcon;
    protected String packageName = "";
    protected String sourceType;
    protected String downloadUrl;
    protected String filePath;
    /**
     * A task is recorded when its ad is clicked, which is when the download starts.
     */
    protected int status = 0;

    public String getTaskId() {
        return taskId;
    }

    public String getAppName() {
        return appName;
    }

    public String getAppIcon() {
        return appIcon;
    }

    public String getPackageName() {
        return packageName;
    }

    /**
     * The ad network the task came from, for example "CSJ" or "GDT".
     */
    public String getSourceType() {
        return sourceType;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    /**
     * The APK address, or null when the ad network downloads the app itself.
     */
    public String getDownloadUrl() {
        return downloadUrl;
    }

    /**
     * Where the downloaded APK lies, or null before the download has finished.
     */
    public String getFilePath() {
        return filePath;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }
}
