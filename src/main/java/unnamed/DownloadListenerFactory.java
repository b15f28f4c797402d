package unnamed;

import android.app.Activity;

/**
 * Makes the listener that shows a download's progress, one for each download.
 */
public abstract class DownloadListenerFactory {

    /**
     * @param activity the activity on top when the download starts, or null
     */
    public abstract DownloadListener create(UpdateInfo updateBean, Activity activity);
}
