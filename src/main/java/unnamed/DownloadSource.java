package unnamed;

import android.content.Context;
import android.text.TextUtils;

import com.liulishuo.filedownloader.BaseDownloadTask;
import com.liulishuo.filedownloader.FileDownloadSampleListener;
import com.liulishuo.filedownloader.FileDownloader;
import com.obraren.sceneadsdk.adcore.ad.reward_download.data.DownloadTask;
import com.obraren.sceneadsdk.adcore.core.SceneAdSdk;
import com.obraren.sceneadsdk.base.utils.log.LogUtils;

import java.io.File;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * The download tasks of one ad network. A network that downloads apps itself reports through the
 * notify methods (see AdDownloadListener). A task that carries an APK address is downloaded here
 * with FileDownloader into the app's files dir. Either way the registered {@link DownloadCallback}
 * hears about it.
 */
public class DownloadSource {

    private static final String TAG = "DownloadSource";
    private static final String APK_DIR = "reward_download";

    private final String sourceType;
    private DownloadCallback callback;

    /**
     * key:   任务id
     * value: FileDownloader 的下载id (0 when the download could not start)
     */
    private final Map<String, Integer> downloads = new HashMap<>();

    private final TaskCountListener taskCountListener = this::startNewDownloads;

    DownloadSource(String sourceType) {
        this.sourceType = sourceType;
    }

    /**
     * Sends this network's download events to callback from now on, and starts downloading the
     * tasks of this network that carry an APK address as they are recorded.
     */
    public void registerToSource(DownloadCallback callback) {
        this.callback = callback;
        RewardDownloadManager.getIns().addTaskCountChangeListener(taskCountListener);
    }

    public void notifyDownloadStart(String taskId) {
        if (callback != null && taskId != null) {
            callback.onDownloadStart(taskId);
        }
    }

    public void notifyDownloadSuccess(String taskId) {
        if (callback != null && taskId != null) {
            callback.onDownloadSuccess(taskId);
        }
    }

    public void notifyDownloadFailed(String taskId) {
        if (callback != null && taskId != null) {
            callback.onDownloadFailed(taskId);
        }
    }

    public void notifyInstall(String taskId) {
        if (callback != null && taskId != null) {
            callback.onInstall(taskId);
        }
    }

    /**
     * Starts each task of this network that has an address and no download yet, and pauses the
     * downloads of tasks that were removed (given up).
     */
    private synchronized void startNewDownloads(List<DownloadTask> tasks) {
        Set<String> taskIds = new HashSet<>();
        for (DownloadTask task : tasks) {
            if (task == null || !TextUtils.equals(task.getSourceType(), sourceType)) {
                continue;
            }
            taskIds.add(task.getTaskId());
            if (!TextUtils.isEmpty(task.getDownloadUrl()) && !downloads.containsKey(task.getTaskId())) {
                startDownload(task);
            }
        }
        Iterator<Map.Entry<String, Integer>> it = downloads.entrySet().iterator();
        while (it.hasNext()) {
            Map.Entry<String, Integer> entry = it.next();
            if (!taskIds.contains(entry.getKey())) {
                if (entry.getValue() != 0) {
                    try {
                        FileDownloader.getImpl().pause(entry.getValue());
                    } catch (Exception e) {
                        LogUtils.loge(TAG, e);
                    }
                }
                it.remove();
            }
        }
    }

    private void startDownload(DownloadTask task) {
        final String taskId = task.getTaskId();
        try {
            Context context = SceneAdSdk.getApplication();
            File apk = new File(new File(context.getFilesDir(), APK_DIR),
                    taskId.replaceAll("[^\\w.]", "_") + ".apk");
            FileDownloader.setup(context);
            int id = FileDownloader.getImpl().create(task.getDownloadUrl())
                    .setPath(apk.getPath())
                    .setListener(new FileDownloadSampleListener() {
                        @Override
                        protected void started(BaseDownloadTask downloadTask) {
                            notifyDownloadStart(taskId);
                        }

                        @Override
                        protected void completed(BaseDownloadTask downloadTask) {
                            task.setFilePath(downloadTask.getTargetFilePath());
                            notifyDownloadSuccess(taskId);
                        }

                        @Override
                        protected void error(BaseDownloadTask downloadTask, Throwable e) {
                            LogUtils.loge(TAG, "download failed: " + taskId + ", " + e);
                            notifyDownloadFailed(taskId);
                        }
                    })
                    .start();
            downloads.put(taskId, id);
        } catch (Exception e) {
            LogUtils.loge(TAG, e);
            // Id 0: no download runs, and the task is not tried again on the next change.
            downloads.put(taskId, 0);
            notifyDownloadFailed(taskId);
        }
    }
}
