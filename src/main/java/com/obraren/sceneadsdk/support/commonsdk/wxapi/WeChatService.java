/*
 * Starts WeChat login. callWxLoginAuthorize registers the caller's callback by source and answers
 * at once from saved account data when WeChat is already bound. Otherwise it sends a SendAuth
 * request and leaves its state and source in WXEntryActivity's static fields. WXEntryActivity
 * later calls notifyOnResp and notifyResult, which hand the response to the notifier
 * CallbackSelector picks for that source. The two lists and the web proxy are shared with the
 * selector, so registration here and delivery there act on the same objects.
 */
package com.obraren.sceneadsdk.support.commonsdk.wxapi;

import android.content.Context;

import androidx.annotation.Keep;

import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.obraren.sceneadsdk.adcore.core.SceneAdSdk;
import com.obraren.sceneadsdk.base.beans.wx.IWxCallback;
import com.obraren.sceneadsdk.base.beans.wx.WxLoginResult;
import com.obraren.sceneadsdk.base.beans.wx.WxUserLoginResult;
import com.obraren.sceneadsdk.base.services.IUserService;
import com.obraren.sceneadsdk.base.services.IWeChatService;
import com.obraren.sceneadsdk.base.services.ServiceLocator;
import com.obraren.sceneadsdk.base.utils.log.LogUtils;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.List;

import unnamed.SceneBaseService;

@Keep
public class WeChatService extends SceneBaseService implements IWeChatService {

    private final List<IWxCallback> mWebCallback = new ArrayList<>();

    private final List<IWxCallback> mLoginCallbackList = new ArrayList<>();

    /**
     * Single web-level callback, replaced by setWebWxLoginCallback and called ahead of the web
     * list.
     */
    private WebCallbackProxy mWebApplicationCallbackProxy = new WebCallbackProxy();

    private final CallbackSelector mSelector = new CallbackSelector(mWebCallback, mLoginCallbackList, mWebApplicationCallbackProxy);

    /**
     * 已绑定过微信时，用保存的信息组装成功结果直接回调
     */
    private void notifySuccess(int to, WxUserLoginResult savedWx) {
        // hasBindBefore true makes the notifier skip account binding and deliver directly; to is
        // the caller's raw number and is not passed through toFrom.
        WxLoginResult result = new WxLoginResult();
        result.setResultCode(0);
        WxLoginResult.UserInfo userInfo = new WxLoginResult.UserInfo();
        userInfo.setSex(savedWx.getSex());
        userInfo.setIconUrl(savedWx.getHeadImgUrl());
        userInfo.setNickName(savedWx.getWeixinName());
        result.setUserInfo(userInfo);
        result.setAccessToken(savedWx.getAccessToken());
        result.setUnionId(savedWx.getWeixinUnionId());
        result.setOpenId(savedWx.getWeixinOpenId());
        result.setHasBindBefore(true);
        LogUtils.logw(null, "已绑定过微信，直接返回相关信息");
        notifyResult(to, result);
    }

    /**
     * 按来源登记回调；已绑定过微信则直接返回，否则发起微信授权
     */
    @Override
    public void callWxLoginAuthorize(Context context, int number, final IWxCallback callback) {
        // Number 1 goes to the login list and any other value to the web list, while
        // CallbackSelector.select routes 1 to login, 2 to web and other numbers to login.
        if (number == 1) {
            mLoginCallbackList.add(callback);
        } else {
            mWebCallback.add(callback);
        }

        IUserService userService = ServiceLocator.getService(IUserService.class);
        // Saved info is used only when the bound flag is set and data exists; otherwise a fresh
        // authorization is sent.
        if (userService.hasBindWxInfo()) {
            WxUserLoginResult savedWx = userService.getWxUserInfo();
            if (savedWx != null) {
                notifySuccess(number, savedWx);
                return;
            }
        }

        IWXAPI wxapi = WXAPIFactory.createWXAPI(context, SceneAdSdk.getParams().getWxAppId(), true);
        // send oauth request
        SendAuth.Req req = new SendAuth.Req();
        req.scope = "snsapi_userinfo";
        req.state = createAuthState();
        // Recorded before sendReq so WXEntryActivity can compare it with the state in the
        // response.
        WXEntryActivity.tempState = req.state;
        wxapi.sendReq(req);
        WXEntryActivity.tempFrom = number;
    }

    /**
     * 16 bytes from SecureRandom give 32 lowercase hex characters. Masking with 0xff keeps
     * negative bytes at two digits, e.g. -1 becomes 255 and prints "ff".
     */
    private static String createAuthState() {
        byte[] bytes = new byte[16];
        new SecureRandom().nextBytes(bytes);
        StringBuilder sb = new StringBuilder();
        for (byte b : bytes) {
            sb.append(String.format("%02x", b & 0xff));
        }
        return sb.toString();
    }

    @Override
    public void notifyOnResp(int to, BaseResp resp) {
        mSelector.select(to).onResp(resp);
    }

    /**
     * @param wxLoginResult 微信返回的信息*/
    @Override
    public void notifyResult(int to, WxLoginResult wxLoginResult) {
        // A null result becomes code -1, so the notifiers always receive an object.
        if (wxLoginResult == null) {
            wxLoginResult = new WxLoginResult();
            wxLoginResult.setResultCode(-1);
            wxLoginResult.setErrMsg("未知错误");
        }
        mSelector.select(to).onWxLoginAuthorizeResult(wxLoginResult);
    }

    @Override
    public void setWebWxLoginCallback(IWxCallback callback) {
        mWebApplicationCallbackProxy.setIWxCallback(callback);
    }

    /**
     * 把记录的来源转换成内部定义的类型：1 保持为 1，其余都为 2
     */
    public static int toFrom(int savedFrom) {
        // e.g. 0, the value when no source was recorded, maps to 2.
        if (savedFrom == 1) {
            return 1;
        }

        return 2;
    }
}
