package com.obraren.sceneadsdk.base.services;

import android.content.Context;

import com.obraren.sceneadsdk.base.beans.wx.IWxCallback;
import com.obraren.sceneadsdk.base.beans.wx.WxLoginResult;
import com.tencent.mm.opensdk.modelbase.BaseResp;

/**
 * WeChat login for the SDK and its web pages.
 */
public interface IWeChatService {

    void callWxLoginAuthorize(Context context, int number, IWxCallback callback);

    void notifyOnResp(int to, BaseResp resp);

    void notifyResult(int to, WxLoginResult wxLoginResult);

    void setWebWxLoginCallback(IWxCallback callback);
}
