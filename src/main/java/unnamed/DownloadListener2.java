/*
 * Callbacks reporting a download's start, percentage and elapsed time, pause, success path or
 * failure message.
 */
package unnamed;

public interface DownloadListener2 {

    void onDownloadSuccess(String path);

    void onDownloadStart(String path);

    void onPause(String path);

    void onDownloadProgressUpdate(String path, int percentage, long downloadTime);

    void onDownloadFailed(String error);
}
