package unnamed;

import com.obraren.business.download.update.DefaultUpdateConfig;
import com.obraren.business.download.update.NotificationInstallCreator;

/**
 * The options of one package download started through {@link DownloadManager}: where the file
 * goes, how it is checked, and what follows the download and offers the install. The
 * {@link UpdateStrategy} is the app's {@link DefaultUpdateConfig}.
 */
public class DownloadConfig {

    private DownloadFileCreator fileCreator;
    private DownloadListenerFactory downloadNotifier;
    private NotificationInstallCreator installNotifier;
    private UpdatePreChecker fileChecker;
    private final UpdateStrategy updateStrategy = new DefaultUpdateConfig();

    private DownloadConfig() {
    }

    public static DownloadConfig create() {
        return new DownloadConfig();
    }

    public DownloadConfig setFileCreator(DownloadFileCreator fileCreator) {
        this.fileCreator = fileCreator;
        return this;
    }

    /**
     * @param downloadNotifier makes the listener of each download; none when not set
     */
    public DownloadConfig setDownloadNotifier(DownloadListenerFactory downloadNotifier) {
        this.downloadNotifier = downloadNotifier;
        return this;
    }

    /**
     * @param installNotifier offers the downloaded package for install; none when not set
     */
    public DownloadConfig setInstallNotifier(NotificationInstallCreator installNotifier) {
        this.installNotifier = installNotifier;
        return this;
    }

    /**
     * @param fileChecker checks the file before download and install; none when not set
     */
    public DownloadConfig setFileChecker(UpdatePreChecker fileChecker) {
        this.fileChecker = fileChecker;
        return this;
    }

    public DownloadFileCreator getFileCreator() {
        return fileCreator;
    }

    public DownloadListenerFactory getDownloadNotifier() {
        return downloadNotifier;
    }

    public NotificationInstallCreator getInstallNotifier() {
        return installNotifier;
    }

    public UpdatePreChecker getFileChecker() {
        return fileChecker;
    }

    public UpdateStrategy getUpdateStrategy() {
        return updateStrategy;
    }
}
