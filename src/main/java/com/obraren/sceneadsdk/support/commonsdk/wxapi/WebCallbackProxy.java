/*
 * Forwards raw responses and login results to one replaceable callback and does nothing while none
 * is set; loginCallback is ignored. The web notifier calls it before its list.
 */
package com.obraren.sceneadsdk.support.commonsdk.wxapi;

import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.obraren.sceneadsdk.base.beans.wx.IWxCallback;
import com.obraren.sceneadsdk.base.beans.wx.WxLoginResult;
import com.obraren.sceneadsdk.base.beans.wx.WxUserLoginResult;

class WebCallbackProxy implements IWxCallback {

    private IWxCallback callback;

    @Override
    public void onResp(BaseResp resp) {
        if (callback != null) {
            callback.onResp(resp);
        }
    }

    @Override
    public void onWxLoginAuthorizeResult(WxLoginResult wxLoginResult) {
        if (callback != null) {
            callback.onWxLoginAuthorizeResult(wxLoginResult);
        }
    }

    @Override
    public void loginCallback(WxUserLoginResult wxUserLoginResult) {
    }

    /**
     * Replaces any earlier callback; null turns forwarding off.
     */
    public void setIWxCallback(IWxCallback callback) {
        this.callback = callback;
    }
}
