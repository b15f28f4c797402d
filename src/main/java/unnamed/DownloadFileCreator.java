package unnamed;

import java.io.File;

/**
 * Chooses the file that an update's package is downloaded to.
 */
public abstract class DownloadFileCreator {

    /**
     * The file for a download the user started.
     */
    public abstract File create(UpdateInfo updateBean);

    /**
     * The file for a download that runs in the background, kept apart from {@link #create}'s.
     */
    public abstract File createForDaemon(UpdateInfo updateBean);
}
