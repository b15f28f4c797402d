package unnamed;

import com.obraren.sceneadsdk.adcore.ad.reward_download.data.DownloadTask;

import java.util.List;

/**
 * Told by {@link RewardDownloadManager} on the UI thread whenever a download task is added or
 * removed, with every task that is left.
 */
public interface TaskCountListener {

    void onChange(List<DownloadTask> tasks);
}
