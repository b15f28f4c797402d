/*
 * Operations a screen hosting the web page provides: the loading page and dialog, pull-to-refresh,
 * the action bar and banner container, switches for back-press, resume/pause, reload-on-login,
 * visibility and ad statistics, plus identifiers such as the path id, push id, url and entrance.
 */
package com.obraren.business.web;

import android.app.Activity;
import android.view.ViewGroup;

import org.json.JSONObject;

public interface WebPageHost {

    Activity getActivity();

    void setActionButtons(String json);

    void updateCoveredActionBar(JSONObject json);

    void showLoadingPage();

    void pullToRefresh();

    void reload();

    void enablePullToRefresh(boolean enable);

    void enableOnBackPressed(boolean enable);

    void enableOnResumeOnPause(boolean enable);

    void enableReloadWhenLogin(boolean enable);

    void enableIsVisibleToUser(boolean isVisibleToUser);

    void enableUploadAdSdkStatistic(boolean enableUploadAdSdkStatistic);

    void onRefreshComplete();

    void hideLoadingPage();

    int[] getWebViewLocationOnScreen();

    String getPathId();

    String getPushArriveId();

    /**
     * WebInterfaceDefaults supplies a body that returns null, so a host using it reports no url.
     */
    String getUrl();

    String getActivityEntrance();

    void showLoadingDialog();

    void hideLoadingDialog();

    void dismissAllowingStateLoss();

    String getWebviewTitle();

    void close();

    ViewGroup getBannerContainer();

    /**
     * 状态（1.显示倒计时 2.隐藏 3.显示关闭提示 4.隐藏关闭提示）
     */
    void updateTipStatus(int status);
}
