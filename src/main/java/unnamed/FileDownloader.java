package unnamed;

import java.io.File;

/**
 * Fetches one file over some HTTP client. Subclasses do the transfer in {@link #downloadFile} and
 * report through {@link #reportProgress} and {@link #reportComplete}; a thrown exception is
 * reported as the download's error.
 */
public abstract class FileDownloader {

    private DownloadListener listener;

    /**
     * Runs the download on the calling thread, which must not be the main thread.
     */
    final void start(String url, File cacheFile, DownloadListener listener) {
        this.listener = listener;
        listener.onDownloadStart();
        try {
            downloadFile(url, cacheFile);
        } catch (Throwable e) {
            listener.onDownloadError(e);
        }
    }

    protected abstract void downloadFile(String url, File cacheFile) throws Exception;

    protected void reportProgress(long downloaded, long totalSize) {
        listener.onDownloadProgress(downloaded, totalSize);
    }

    protected void reportComplete(File file) {
        listener.onDownloadComplete(file);
    }
}
