package unnamed;

/**
 * How a {@link DownloadSource} reports the progress of a download task, by task id.
 */
public interface DownloadCallback {

    void onDownloadStart(String taskId);

    void onInstall(String taskId);

    void onDownloadSuccess(String taskId);

    void onDownloadFailed(String taskId);
}
