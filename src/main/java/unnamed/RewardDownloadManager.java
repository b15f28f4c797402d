/*
 * Tracks download tasks by task id, relays status changes to registered listeners and reports each
 * change to statistics. recordNewTask creates one DownloadSource per source type on first use and
 * registers the shared downloadCallback, so later source callbacks and handleInstall update task
 * status through setTaskStatus. Listener notifications are posted to the UI thread and iterate
 * over copies made under the instance lock. When an AppForegroundEvent with what 1 arrives, a
 * TaskDialog is shown for a downloaded task, at most twice per package.
 */
package unnamed;

import com.obraren.base.utils.ToastUtils;
import android.app.Activity;
import android.text.TextUtils;
import android.widget.Toast;

import com.obraren.sceneadsdk.adcore.ad.reward_download.data.DownloadTask;
import com.obraren.sceneadsdk.adcore.ad.reward_download.view.TaskDialog;
import com.obraren.sceneadsdk.adcore.core.SceneAdSdk;
import com.obraren.sceneadsdk.base.utils.log.LogUtils;
import com.obraren.sceneadsdk.statistics.StatisticsManager;

import java.util.Collection;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class RewardDownloadManager {

    private static final String TAG = "RewardDownloadManager";

    /**
     * volatile is required by the double-checked locking in getIns so another thread never sees a
     * partly constructed instance.
     */
    private static volatile RewardDownloadManager instance;

    /**
     * key:   任务id
     * value: 任务基本数据
     */
    private Map<String, DownloadTask> taskSummaries = new HashMap<>();

    /**
     * key:   任务来源
     * value: 任务来源处理者
     */
    private Map<String, DownloadSource> sourceHandlers = new HashMap<>();

    /**
     * 任务更新监听
     */
    private List<TaskUpdateListener> downloadListeners = new LinkedList<>();

    /**
     * 任务来源下载回调
     */
    private DownloadCallback downloadCallback = new DownloadCallback() {
        // Status 0 marks a started download; the toast is posted 250 ms later on the UI thread and
        // only for task ids this manager has recorded.
        @Override
        public void onDownloadStart(String taskId) {
            setTaskStatus(taskId, 0);

            LogUtils.logi("lfff", "开始下载，请等待奖励发放");

            if (taskSummaries.get(taskId) != null) {
                LogUtils.logi("lfff", "开始下载，请等待奖励发放 =============");
                ThreadUtils.runInUIThreadDelay(() -> {
                    ToastUtils.makeText(SceneAdSdk.getApplication(), "开始下载，请等待奖励发放",
                            Toast.LENGTH_LONG).show();
                }, 250);
            }
        }

        @Override
        public void onInstall(String taskId) {

        }

        @Override
        public void onDownloadSuccess(String taskId) {
            // Status -2 marks a finished download; showTaskDialog looks for exactly this status
            // when the app returns to the foreground.
            setTaskStatus(taskId, -2);

            if (taskSummaries.get(taskId) != null){
                ThreadUtils.runInUIThread(() -> {
                    ToastUtils.makeText(SceneAdSdk.getApplication(), "下载完成，请安装领取奖励",
                            Toast.LENGTH_SHORT).show();
                });
            }
        }

        @Override
        public void onDownloadFailed(String taskId) {
            // Status -1 marks a failed download; unlike the other callbacks it shows no toast.
            setTaskStatus(taskId, -1);
        }
    };

    /**
     * 任务数量变更监听
     */
    private List<TaskCountListener> taskCountListeners = new LinkedList<>();

    /**
     * 用来记录某包名任务打开弹窗的次数，只允许打开两次
     */
    private Map<String, Integer> packageDialogCounts = new HashMap<>();

    /**
     * Runs once, because the instance is a singleton, so the install receiver and the EventBus
     * subscription are registered a single time.
     */
    private RewardDownloadManager() {
        SceneAdSdk.registerInstallReceiver();

        EventBus.getDefault().register(this);
    }

    /**
     * Turns a status code into the label sent with the "guide_download_task" event, for example 1
     * gives "安装完成"; 0 and any unlisted code keep "开始下载".
     */
    private void reportTaskState(String appName, int state) {
        // 上报代码
        // 例如： 上报任务：微信下载完成
        String result;
        Map<String, String> map = new HashMap<>();
        result = "开始下载";
        switch (state) {
            case -1:
                result = "下载失败";
                break;
            case -2:
                result = "下载完成";
                break;
            case 1:
                result = "安装完成";
                break;
            case 2:
                result = "打开应用完成";
                break;
            default:
                break;
        }
        map.put("task_name", appName);
        map.put("task_state", result);
        StatisticsManager.getIns(SceneAdSdk.getApplication())
                .doStatistics("guide_download_task", map);

    }

    /**
     * The task values and count listeners are copied under the lock inside the posted task, so
     * listeners may add or remove themselves during onChange without disturbing the loop; every
     * listener receives the same snapshot list.
     */
    private void notifyTaskCountChanged() {
        // 通知所有任务数量监听者数据变化
        ThreadUtils.runInUIThread(() -> {
            final LinkedList<DownloadTask> summaries;
            final List<TaskCountListener> listeners;
            synchronized (RewardDownloadManager.this) {
                summaries = new LinkedList<>(taskSummaries.values());
                listeners = new LinkedList<>(taskCountListeners);
            }
            for (TaskCountListener listener : listeners) {
                listener.onChange(summaries);
            }
        });
    }

    /**
     * Double-checked locking: the outer check avoids locking once the instance exists, and the
     * inner check stops two threads that both saw null from creating two instances.
     */
    public static RewardDownloadManager getIns() {
        if (instance == null) {
            synchronized (RewardDownloadManager.class) {
                if (instance == null) {
                    instance = new RewardDownloadManager();
                }
            }
        }

        return instance;
    }

    /**
     * Null listeners are ignored and a listener already present is not added again.
     */
    public void addDownloadListener(TaskUpdateListener downloadListener) {
        if (downloadListener != null) {
            synchronized (this) {
                if (!downloadListeners.contains(downloadListener)) {
                    downloadListeners.add(downloadListener);
                }
            }
        }
    }

    public void addTaskCountChangeListener(TaskCountListener countListener) {
        if (countListener != null) {
            synchronized (this) {
                if (!taskCountListeners.contains(countListener)) {
                    taskCountListeners.add(countListener);
                }
            }
        }
    }

    /**
     * 获取任务总撒略
     *
     * @param taskId 任务id
     * @return 任务信息
     */
    public DownloadTask getSummary(String taskId) {
        // Reads the map without taking the lock, unlike the other accessors.
        return taskSummaries.get(taskId);
    }

    /**
     * Returns the map's live values view, not a copy; only obtaining the view is locked, so a
     * caller iterating it must hold the instance lock itself, as showTaskDialog does.
     */
    public Collection<DownloadTask> getTaskDatas() {
        synchronized (this) {
            return taskSummaries.values();
        }
    }

    /**
     * Delivered on the main thread; events whose what is not 1 are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleChangeForeground(AppForegroundEvent event) {
        if (event == null) {
            return;
        }

        if (event.getWhat() == 1) {
            showTaskDialog();
        }
    }

    /**
     * 处理安装完成的任务
     *
     * @param packageName 应用包名
     */
    public void handleInstall(String packageName) {
        // Every task whose package name matches is marked installed (status 1), not only the
        // first; setTaskStatus takes the same lock again, which is allowed because Java monitors
        // are reentrant.
        synchronized (this) {
            for (Map.Entry<String, DownloadTask> entry : taskSummaries.entrySet()) {
                final DownloadTask value = entry.getValue();
                if (value != null && TextUtils.equals(value.getPackageName(), packageName)) {
                    // 应用安装完成
                    setTaskStatus(entry.getKey(), 1);
                    if (taskSummaries.get(entry.getKey()) != null) {
                        ThreadUtils.runInUIThread(() -> {
                            ToastUtils.makeText(SceneAdSdk.getApplication(), "安装完成，可领取试玩奖励",
                                    Toast.LENGTH_SHORT).show();
                        });
                    }
                }
            }
        }
    }

    /**
     * 上报新任务(需关注的状态为：开始下载)，回调 {@link DownloadCallback} 统一交由来源处理者处理。
     *
     * @param task 新任务
     */
    public void recordNewTask(DownloadTask task) {
        // Null tasks are ignored.
        if (task == null) {
            return;
        }

        synchronized (this) {
            final String sourceType = task.getSourceType();
            // A source handler is created and given the shared callback only the first time a
            // source type appears; later tasks of that type reuse it.
            if (sourceHandlers.get(sourceType) == null) {
                DownloadSource source = DownloadSourceFactory.create(sourceType);
                source.registerToSource(downloadCallback);

                sourceHandlers.put(sourceType, source);
            }

            // A task whose id is already recorded keeps the existing entry, yet count listeners
            // are still notified.
            if (!taskSummaries.containsKey(task.getTaskId())) {
                taskSummaries.put(task.getTaskId(), task);
            }

            notifyTaskCountChanged();
        }
    }

    public void removeDownloadListener(TaskUpdateListener downloadListener) {
        if (downloadListener != null) {
            synchronized (this) {
                downloadListeners.remove(downloadListener);
            }
        }
    }

    /**
     * 移除任务
     *
     * @param task 待移除任务
     */
    public void removeTask(DownloadTask task) {
        // Delegates to removeTask(String); a null task is ignored.
        if (task != null) {
            removeTask(task.getTaskId());
        }
    }

    public void removeTaskCountChangeListener(TaskCountListener countListener) {
        if (countListener != null) {
            synchronized (this) {
                taskCountListeners.remove(countListener);
            }
        }
    }

    /**
     * 请求结束任务
     *
     * @param task 任务
     */
    public void requestFinishTask(DownloadTask task) {
        if (task == null) {
            return;
        }

        if (TextUtils.isEmpty(task.getTaskId())) {
            return;
        }

    }

    /**
     * Count listeners are notified even when the id was not recorded.
     */
    public void removeTask(String taskId) {
        synchronized (this) {
            taskSummaries.remove(taskId);

            notifyTaskCountChanged();
        }
    }

    /**
     * Needs a top activity; scans tasks with status -2 and a non-empty package name and shows at
     * most one dialog per call, since the loop breaks after showing. Per package: count 0 shows
     * and stores 1, count 1 shows and stores 2, and at 2 that task is skipped and the scan moves
     * on to the next task.
     */
    private synchronized void showTaskDialog() {
        final Activity currentActivity = SceneAdSdk.getTopActivity();
        if (currentActivity == null) {
            return;
        }

        final Collection<DownloadTask> taskDatas = getTaskDatas();
        if (taskDatas == null) {
            return;
        }

        for (DownloadTask taskData : taskDatas) {
            if (taskData.getStatus() == -2
                    && !TextUtils.isEmpty(taskData.getPackageName())) {
                Integer count = packageDialogCounts.get(taskData.getPackageName());
                if (count == null) {
                    count = 0;
                }

                if (count < 2) {
                    new TaskDialog(currentActivity).show();
                    count++;
                    packageDialogCounts.put(taskData.getPackageName(), count);
                    break;
                }
            }
        }
    }

    /**
     * Unknown ids are ignored; listeners receive the same task object, updated in place, on the UI
     * thread, while the statistics report runs at once on the calling thread.
     */
    private void setTaskStatus(String taskId, int status) {
        synchronized (this) {
            final DownloadTask task = taskSummaries.get(taskId);
            if (task != null) {
                task.setStatus(status);

                ThreadUtils.runInUIThread(() -> {

                    final List<TaskUpdateListener> listeners;
                    synchronized (RewardDownloadManager.this) {
                        listeners = new LinkedList<>(downloadListeners);
                    }
                    for (TaskUpdateListener listener : listeners) {
                        listener.onUpdate(task);
                    }
                });

                // 状态上报
                reportTaskState(task.getAppName(), status);
            }
        }
    }
}
