package unnamed;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.widget.Toast;

import com.obraren.base.utils.ToastUtils;
import com.obraren.business.utils.FileProviderUtils;
import com.obraren.sceneadsdk.adcore.ad.reward_download.data.DownloadTask;
import com.obraren.sceneadsdk.adcore.core.SceneAdSdk;
import com.obraren.sceneadsdk.base.utils.log.LogUtils;

import java.io.File;

/**
 * Installs the downloaded APK of a download task with the system installer (an ACTION_VIEW
 * intent). Every ad network leaves its APK at the task's file path, so one installer serves all.
 */
public class TaskInstaller {

    private static final String TAG = "TaskInstaller";
    private static final String APK_MIME = "application/vnd.android.package-archive";

    private final String sourceType;

    private TaskInstaller(String sourceType) {
        this.sourceType = sourceType;
    }

    public static TaskInstaller create(String sourceType) {
        return new TaskInstaller(sourceType);
    }

    public void install(DownloadTask task) {
        if (task == null) {
            return;
        }
        Context context = SceneAdSdk.getApplication();
        String path = task.getFilePath();
        File apk = TextUtils.isEmpty(path) ? null : new File(path);
        if (apk == null || !apk.isFile()) {
            LogUtils.logw(TAG, sourceType + " task " + task.getTaskId() + " has no apk: " + path);
            ToastUtils.makeText(context, "安装包不存在，请重新下载", Toast.LENGTH_SHORT).show();
            return;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            FileProviderUtils.setIntentDataAndType(context, intent, APK_MIME, apk, false);
        } catch (IllegalArgumentException e) {
            // No FileProvider for this authority in the manifest: hand over the file itself.
            LogUtils.loge(TAG, e);
            intent.setDataAndType(Uri.fromFile(apk), APK_MIME);
        }
        try {
            context.startActivity(intent);
        } catch (Exception e) {
            LogUtils.loge(TAG, e);
            ToastUtils.makeText(context, "无法打开安装程序", Toast.LENGTH_SHORT).show();
        }
    }
}
