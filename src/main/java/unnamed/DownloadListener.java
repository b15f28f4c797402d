package unnamed;

import java.io.File;

/**
 * Follows one download. {@link DownloadManager} calls it on the main thread.
 */
public interface DownloadListener {

    void onDownloadStart();

    void onDownloadProgress(long downloaded, long totalSize);

    void onDownloadComplete(File file);

    void onDownloadError(Throwable e);
}
