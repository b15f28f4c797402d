package com.obraren.sceneadsdk.base.beans.wx;

import com.tencent.mm.opensdk.modelbase.BaseResp;

/**
 * The results of a WeChat login: WeChat's answer, the authorisation, and the account login.
 */
public interface IWxCallback {

    default void onResp(BaseResp resp) {
        WxCallbackDefaults.onResp(this, resp);
    }

    void onWxLoginAuthorizeResult(WxLoginResult wxLoginResult);

    void loginCallback(WxUserLoginResult wxUserLoginResult);
}
