package unnamed;

import java.io.File;

/**
 * Checks the update's file before it is downloaded and before it is installed.
 * {@link DownloadManager} sets {@link #updateInfo} and {@link #file} first.
 */
public abstract class UpdatePreChecker {

    protected UpdateInfo updateInfo;
    protected File file;

    void attach(UpdateInfo updateInfo, File file) {
        this.updateInfo = updateInfo;
        this.file = file;
    }

    /**
     * @return true when {@link #file} already holds the package, so the download is skipped
     */
    protected abstract boolean onCheckBeforeDownload() throws Exception;

    /**
     * Throws when the downloaded {@link #file} must not be installed.
     */
    protected abstract void onCheckBeforeInstall() throws Exception;
}
