package unnamed;

/**
 * Decides how an update is presented: whether its dialog and the download's progress are shown,
 * and whether the downloaded package is installed at once.
 */
public abstract class UpdateStrategy {

    public abstract boolean isShowUpdateDialog(UpdateInfo updateBean);

    /**
     * Whether the download notifier of the {@link DownloadConfig} follows the download.
     */
    public abstract boolean isShowDownloadDialog();

    /**
     * Whether the installer opens as soon as the package is downloaded, instead of the install
     * notifier offering it.
     */
    public abstract boolean isAutoInstall();
}
