/*
 * Static entry points that a JavaScript bridge layer calls with JSON request objects; fields are
 * read with opt getters, so missing fields become defaults rather than errors. Some methods return
 * a value directly, and others answer later through a DSBridge CompletionHandler. Web key/value
 * storage keeps every key under the "WEB_KEY_VALUE-" prefix in the WebView preference file, so
 * getWebValue, putWebValue and removeWebValue address the same entries. startApkDownload saves
 * into a per-app cache directory and reports through DownloadStatusReporter. listDownloadedApks
 * later scans that same directory using the same file-name rule.
 */
package com.obraren.business.cocos.bridge_interface;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.widget.Toast;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.facade.callback.NavCallback;
import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.fastjson.JSON;
import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.NetworkUtils;
import com.obraren.base.utils.AppUtils;
import com.quavafen.charge.utils.IntentLauncher;
import com.obraren.base.utils.DensityUtils;
import com.obraren.base.utils.FullscreenUtils;
import com.obraren.base.utils.ToastUtils;
import com.obraren.business.dialog.LoadingV2Dialog;
import com.obraren.business.download.update.CacheFileCreator;
import com.obraren.business.download.update.DefaultFileCreator;
import com.obraren.business.download.update.DefaultPreCheck;
import com.obraren.business.download.update.DownloadNotifier;
import com.obraren.business.download.update.ListenerWrapperFactory;
import com.obraren.business.download.update.NotificationInstallCreator;
import com.obraren.business.router.ProviderRouter;
import com.obraren.business.utils.ActivityStackManager;
import com.obraren.business.utils.AppUtils2;
import com.obraren.business.utils.SharedPreferencesHelper;

import java.io.File;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import unnamed.DownloadConfig;
import unnamed.DownloadManager;
import unnamed.ThreadUtils;
import unnamed.UpdateInfo;

import wendu.dsbridge.CompletionHandler;

public final class WebBridgeApi {

    /**
     * The handler completes with an empty JSON object "{}" only when the dialog invokes its
     * callback, so the web side waits until then.
     */
    public static void showNoNetworkDialog2(Context context, final CompletionHandler handler) {
        ProviderRouter.getInstance().getMainService().showNoNetworkDialog(context, () -> {
            //回调后直接通知结束
            handler.complete(new JSONObject().toString());
        });
    }

    /**
     * A missing "key" reads as empty, giving the entry "WEB_KEY_VALUE-"; a missing "value" makes
     * the default an empty string.
     */
    public static String getWebValue(JSONObject msg) {
        String key = msg.optString("key");
        String defValue = msg.optString("value", "");

        return SharedPreferencesHelper.getDefaultWebViewPreference(AppUtils2.getApplicationContext())
                .getString("WEB_KEY_VALUE-" + key, defValue);
    }

    /**
     * A null message or an empty "pkgname" returns false without running the install check.
     */
    public static boolean isAppInstalled(JSONObject msg) {
        if (msg == null) {
            return false;
        }

        String packageNames = msg.optString("pkgname");
        if (TextUtils.isEmpty(packageNames)) {
            return false;
        }

        return AppUtils.isAppInstall(AppUtils2.getApplicationContext(), packageNames);
    }

    public static void removeWebValue(JSONObject msg) {
        String key = msg.optString("key");
        SharedPreferencesHelper.getDefaultWebViewPreference(AppUtils2.getApplicationContext())
                .remove("WEB_KEY_VALUE-" + key);
    }

    /**
     * Writes under the same prefixed key that getWebValue reads, and hands commitImmediate's
     * boolean back to the caller.
     */
    public static boolean putWebValue(JSONObject msg) {
        String key = msg.optString("key");
        String value = msg.optString("value");
        SharedPreferencesHelper preferencesHelper = SharedPreferencesHelper.getDefaultWebViewPreference(AppUtils2.getApplicationContext());
        preferencesHelper.putString("WEB_KEY_VALUE-" + key, value);
        return preferencesHelper.commitImmediate();
    }

    public static void showToast(JSONObject msg) {
        if (msg == null) {
            return;
        }

        final String text = msg.optString("text");
        if (TextUtils.isEmpty(text)) {
            return;
        }

        // The toast is created on the UI thread through ThreadUtils, so this method may run on any
        // thread.
        ThreadUtils.runInUIThread(() -> {
            ToastUtils.makeText(AppUtils2.getApplicationContext(), text, Toast.LENGTH_SHORT).show();
        });
    }

    /**
     * Always completes, with {"status":true} when gotoBrowser reports success and false otherwise;
     * a missing url is passed on as an empty string.
     */
    public static void openBrowser(Context context, JSONObject msg, final CompletionHandler handler) {
        final String url = msg.optString("url");
        JSONObject result = new JSONObject();

        try {
            if (IntentLauncher.gotoBrowser(context, url)) {
                result.put("status", true);
            } else {
                result.put("status", false);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        handler.complete(result.toString());
    }

    public static String getUserInfoJson() {
        return JSON.toJSONString(ProviderRouter.getInstance().getAccountProvider().getUserInfo());
    }

    /**
     * Answers with the subset of "apkList" entries whose APK is already cached. With no list it
     * completes at once with an empty array; otherwise the scan runs off the calling thread and
     * completes once with all matches. Any exception there, such as an element that is not an
     * object, is only printed, and the handler is not completed.
     */
    public static void listDownloadedApks(JSONObject msg, final CompletionHandler handler) {
        JSONArray apkList = msg.optJSONArray("apkList");
        if (apkList == null) {
            handler.complete("{\"downloadedApk\":[]}");
            return;
        }

        final int length = apkList.length();

        ThreadUtils.execute(() -> {
            try {
                JSONArray downloadedApk = new JSONArray();

                for (int i = 0; i < length; i++) {
                    JSONObject object = apkList.getJSONObject(i);
                    // The name key is versionName, falling back to updateUrl, which is the same
                    // fallback startApkDownload uses, so the expected file name matches what that
                    // download saved.
                    String versionCode = object.optString("versionName", object.optString("updateUrl", ""));

                    // A missing appName means the "default" directory, again matching
                    // startApkDownload.
                    File cacheDir = CacheFileCreator.getAppDownloadCacheDir(object.optString("appName", "default"));

                    File[] files = cacheDir.listFiles();
                    if (files != null) {
                        for (File file : files) {
                            if (file.getName().equals(CacheFileCreator.getNormalName(versionCode)) && !file.isDirectory()) {
                                String filePath = file.getAbsolutePath();
                                if (AppUtils.isApkFile(AppUtils2.getApplicationContext(), filePath)) {
                                    downloadedApk.put(object);
                                }
                                // Stops at the first name match even when that file is not a valid
                                // APK, in which case the entry is left out.
                                break;
                            }
                        }
                    }
                }

                JSONObject result = new JSONObject();
                result.put("downloadedApk", downloadedApk);
                handler.complete(result.toString());
            } catch (Exception e) {
                e.printStackTrace();
            }
        });
    }

    /**
     * Returns {"state":""} when disconnected or when the type has no case below; on Wi-Fi, for
     * example, it returns {"state":"WIFI"}.
     */
    public static String getNetworkState() {
        String state = "";

        boolean connected = NetworkUtils.isConnected();
        if (connected) {
            NetworkUtils.NetworkType networkType = NetworkUtils.getNetworkType();
            switch (networkType) {
                case NETWORK_ETHERNET:
                    state = "ETHERNET";
                    break;
                case NETWORK_WIFI:
                    state = "WIFI";
                    break;
                case NETWORK_4G:
                    state = "4G";
                    break;
                case NETWORK_3G:
                    state = "3G";
                    break;
                case NETWORK_2G:
                    state = "2G";
                    break;
                case NETWORK_UNKNOWN:
                    state = "UNKNOWN";
                    break;
            }
        }

        JSONObject object = new JSONObject();


        try {
            object.put("state", state);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return object.toString();
    }

    /**
     * A null message or an empty "param" does nothing. The param is parsed as a URI for ARouter.
     * With "closeSelf" true, navigation goes through navCallback with a null context so the caller
     * can act on the result; otherwise no callback is used. Errors are printed, not thrown.
     */
    public static void navigate(JSONObject msg, NavCallback navCallback) {
        if (msg == null) {
            return;
        }
        String param = msg.optString("param");
        boolean closeSelf = msg.optBoolean("closeSelf");
        if (TextUtils.isEmpty(param)) {
            return;
        }

        try {
            Uri uri = Uri.parse(param);

            Postcard postcard = ARouter.getInstance()
                    .build(uri);

            if (closeSelf) {
                postcard.navigation(null, navCallback);
            } else {
                postcard.navigation();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Reuses the given dialog, or builds one on the activity behind context, falling back to the
     * current activity on the stack. With no activity it returns null and shows nothing. The
     * caller keeps the returned dialog and passes it back here and to dismissLoadingDialog.
     * imageUrl defaults to "" and cancelable to false; a null msg shows the dialog with its
     * settings unchanged.
     */
    public static LoadingV2Dialog showLoadingDialog(Context context, LoadingV2Dialog dialog, JSONObject msg) {
        //先创建dialog
        if (dialog == null) {
            Activity activity = ActivityUtils.getActivityByContext(context);
            if (activity == null) {
                activity = ActivityStackManager.getInstance().getCurrentActivity();
            }
            if (activity != null) {
                dialog = new LoadingV2Dialog(activity);
            }
        }

        //然后再设置dialog的内容
        if (dialog != null) {
            if (msg != null) {
                String imageUrl = msg.optString("imageUrl", "");
                boolean cancelable = msg.optBoolean("cancelable", false);

                dialog.setImageUrl(imageUrl);
                dialog.setCancelable(cancelable);
            }

            dialog.show();
        }

        return dialog;
    }

    public static void dismissLoadingDialog(LoadingV2Dialog dialog) {
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    /**
     * Takes the notch height in pixels from FullscreenUtils and converts it to dp.
     */
    public static double getNotchHeightDp(Activity activity) {
        return DensityUtils.px2dip(FullscreenUtils.sNotchHeight(activity));
    }

    public static void startUpdateDownload(JSONObject msg) {
        boolean forced = msg.optBoolean("forced", false);
        String updateUrl = msg.optString("updateUrl", "");
        // With no versionName, the current time in milliseconds is used, so each such call gets a
        // distinct version name.
        String versionName = msg.optString("versionName", String.valueOf(System.currentTimeMillis()));

        UpdateInfo updateInfo = new UpdateInfo();
        updateInfo.setForced(forced);
        updateInfo.setUpdateUrl(updateUrl);
        updateInfo.setVersionName(versionName);

        DownloadConfig config = DownloadConfig.create();
        //设置文件创建策略
        config.setFileCreator(new DefaultFileCreator());
        //添加下载通知栏
        if (!forced) {
            // Only non-forced updates get a download notifier; the install notifier and file
            // checker below are set in both cases.
            config.setDownloadNotifier(new DownloadNotifier());
        }
        //添加安装通知栏
        config.setInstallNotifier(new NotificationInstallCreator());
        //设置文件校验
        config.setFileChecker(new DefaultPreCheck());

        DownloadManager.getInstance().launchDownload(updateInfo, config);
    }

    /**
     * An empty updateUrl returns without ever completing the handler. Otherwise, progress and the
     * final result reach the web side through a DownloadStatusReporter, wrapped by
     * ListenerWrapperFactory and installed as the download notifier.
     */
    public static void startApkDownload(JSONObject msg, CompletionHandler handler) {
        String updateUrl = msg.optString("updateUrl", "");
        String versionName = msg.optString("versionName", updateUrl);
        String appName = msg.optString("appName", "default");

        if (TextUtils.isEmpty(updateUrl)) {
            return;
        }

        UpdateInfo updateInfo = new UpdateInfo();
        updateInfo.setForced(false);
        updateInfo.setUpdateUrl(updateUrl);
        updateInfo.setVersionName(versionName);

        // CacheFileCreator(appName) places the file in the per-app cache directory that
        // listDownloadedApks scans.
        DownloadConfig config = DownloadConfig.create();
        //设置文件创建策略
        config.setFileCreator(new CacheFileCreator(appName));
        //设置文件校验
        config.setFileChecker(new DefaultPreCheck());

        //添加下载监听器
        config.setDownloadNotifier(new ListenerWrapperFactory(new DownloadStatusReporter(handler)));

        DownloadManager.getInstance().launchDownload(updateInfo, config);
    }
}
