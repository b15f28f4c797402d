/*
 * Handles the result of the app version check started from SettingActivity: it closes the loading
 * dialog, then either starts the download or tells the user the app is already current.
 */
package com.obraren.main.setting;

import com.obraren.base.utils.ToastUtils;
import com.obraren.business.net.NetCallback;
import com.obraren.main.R;

import unnamed.LastUpdateInfo;

class AppUpdateCallback implements NetCallback<LastUpdateInfo> {
    final SettingActivity activity;

    AppUpdateCallback(SettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void success(LastUpdateInfo updateInfo) {
        activity.hideLoadingDialog();
        // A true flag means a newer version exists; forceUpdate, url and version go to downloadApk
        // unchanged, and a toast with the app name says the update is running.
        if (updateInfo.flag) {
            activity.downloadApk(updateInfo.forceUpdate, updateInfo.url,
                    updateInfo.version);
            ToastUtils.showSingleToast(activity, activity.getResources().getString(R.string.app_name) + "更新中");
        } else {
            ToastUtils.showSingleToast(activity, "当前已是最新版本");
        }
    }

    @Override
    public void error(String msg) {
        // The error text is shown to the user as given, and the loading dialog is closed on this
        // path too.
        ToastUtils.showSingleToast(activity, msg);
        activity.hideLoadingDialog();
    }
}
