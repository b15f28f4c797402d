package unnamed;

import com.obraren.sceneadsdk.adcore.ad.reward_download.data.DownloadTask;

/**
 * Told by {@link RewardDownloadManager} on the UI thread whenever a download task changes status.
 */
public interface TaskUpdateListener {

    void onUpdate(DownloadTask task);
}
