package com.obraren.business.cocos.bridge_interface;

import androidx.annotation.Keep;

import org.json.JSONObject;

import wendu.dsbridge.CompletionHandler;

/**
 * cocos js调用接口
 *
 */
@Keep
public interface ICocosBridgeHandle {

    /**
     * 关闭
     *
     * @param arg
     */
    void close(JSONObject arg);

    /**
     * 下载开始
     */
    void downloadApk(JSONObject args);


    /**
     * 开始下载
     *
     * @param args
     * @param handler
     */
    void downloadApkByProgressRate(JSONObject args, CompletionHandler handler);

    /**
     * 获取已经下载的apk 路径
     */
    void downloadedApkFileList(JSONObject args, CompletionHandler handler);

    /**
     * 开启或关闭返回键返回，
     *
     * @param arg
     */
    void enableOnBackpressed(JSONObject arg);

    /**
     * 控制生命周期是否回传到js
     *
     * @param arg
     */
    void enableOnResumeOnPause(JSONObject arg);

    /**
     * 读取key
     *
     * @param args
     * @return
     */
    String getItem(JSONObject args);

    void getLaunchStatus(JSONObject args, CompletionHandler handler);

    /**
     * 获取网络状态
     *
     * @param args
     * @return
     */
    String getNetworkState(JSONObject args);

    /**
     * 复合头
     *
     * @param args
     * @return
     */
    String getPheadString(JSONObject args);

    /**
     * 复合头
     *
     * @param args
     * @return
     */
    String getWeatherPheadString(JSONObject args);

    /**
     * 隐藏广告view
     *
     * @param arg
     */
    void hideAdView(JSONObject arg);


    /**
     * 隐藏加载框
     *
     * @param arg
     */
    void hideLoading(JSONObject arg);

    /**
     * 是否安装的应用
     *
     * @param arg
     * @return
     */
    boolean isAppInstall(JSONObject arg);

    /**
     * 关闭广告
     *
     * @param arg
     * @return
     */
    boolean isCloseAd(JSONObject arg);

    /**
     * 加载页面
     *
     * @param args
     */
    void launch(JSONObject args);

    /**
     * 启动视频广告
     *
     * @param data
     */
    void loadAdSdk(JSONObject data, CompletionHandler handler);

    /**
     * 加载feed广告
     *
     * @param data
     */
    void loadAdView(JSONObject data);

    /**
     * 刘海高度
     *
     * @param arg
     */
    double notchHeight(JSONObject arg);

    /**
     * 打开浏览器
     *
     * @param args
     * @param handler
     */
    void openByBrowser(JSONObject args, CompletionHandler handler);

    /**
     * 删除key
     *
     * @param args
     */
    void removeItem(JSONObject args);

    /**
     * 保存key
     *
     * @param args
     * @return
     */
    boolean setItem(JSONObject args);

    /**
     * 展示广告
     *
     * @param data
     */
    void showAd(JSONObject data);

    /**
     * 展示广告
     *
     * @param data
     */
    void showAdView(JSONObject data);

    /**
     * 显示加载框
     *
     * @param arg
     */
    void showLoading(JSONObject arg);

    /**
     * 无网络提示
     *
     * @param arg
     */
    void showNoNetworkDialog(JSONObject arg, CompletionHandler handler);

    /**
     * 显示消息
     *
     * @param arg
     */
    void toast(JSONObject arg);

    /**
     * 用户信息
     *
     * @param args
     * @return
     */
    String userInfo(JSONObject args);

    /**
     * 联网的情况
     *
     * @param args
     */
    void getNetworkState(JSONObject args, CompletionHandler handler);
}
