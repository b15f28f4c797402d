/*
 * Login callback that, whether the request fails or succeeds, hides the activity's loading dialog,
 * routes to the idiom game URL and finishes the activity. The error path also shows the message as
 * a toast before finishing.
 */
package com.obraren.main.main;

import com.obraren.base.utils.ToastUtils;
import com.obraren.business.utils.RouterNavigator;

import unnamed.IdiomGameConfig;
import unnamed.LoginCallback;
import unnamed.UserInfo;

/**
 * 请求结束后，无论成功失败都跳转成语游戏页面
 *
 */
class IdiomGameCallback implements LoginCallback{
    final StartUpActivity startUpActivity;

    IdiomGameCallback(StartUpActivity activity) {
        startUpActivity = activity;
    }

    @Override
    public void error(String message) {
        startUpActivity.hideLoadingDialog();
        RouterNavigator.navigation(IdiomGameConfig.getIdiomGameUrl(), startUpActivity);
        ToastUtils.showSingleToast(startUpActivity, message);
        startUpActivity.finish();
    }

    @Override
    public void success(UserInfo info) {
        startUpActivity.hideLoadingDialog();
        RouterNavigator.navigation(IdiomGameConfig.getIdiomGameUrl(), startUpActivity);
        startUpActivity.finish();
    }
}
