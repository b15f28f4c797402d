package com.obraren.sceneadsdk.base.services;

import com.android.volley.Response;
import com.obraren.sceneadsdk.base.beans.wx.WxLoginResult;
import com.obraren.sceneadsdk.base.beans.wx.WxUserLoginResult;
import com.obraren.sceneadsdk.base.common.account.UserInfoBean;
import com.obraren.sceneadsdk.base.common.ad.SceneAdPath;
import com.obraren.sceneadsdk.base.net.ResponseCallback;
import com.obraren.sceneadsdk.coin.IAddCoinCallback;

import unnamed.IntegralWallLoginInfo;
import unnamed.IntegralWallUserInfo;

/**
 * The user's coins and WeChat binding, as the SDK's modules use them.
 */
public interface IUserService {

    void addCoin(int coin, int addType, String tag, IAddCoinCallback addCoinCallback);

    void subtractCoin(int coin, int addType, String tag);

    void getUserInfoFromNet(ResponseCallback<UserInfoBean> responseCallback);

    void addJddFirstCoin(SceneAdPath sceneAdPath);

    void bindWeChatInfoToAccount(WxLoginResult loginResult, Response.Listener<WxUserLoginResult> requestListener,
                                 Response.ErrorListener errorResultListener);

    void bindWeChatInfoToAccount(IntegralWallLoginInfo info, Response.Listener<IntegralWallUserInfo> listener);

    void loginByAdHead(Response.Listener<WxUserLoginResult> requestListener, Response.ErrorListener errorResultListener);

    void bindWeChat(String nickName, String headImgUrl, String openId, String unionId);

    void queryUserInfo(Response.Listener<WxUserLoginResult> requestListener, Response.ErrorListener errorListener);

    boolean hasBindWxInfo();

    boolean hasBindIntegralWallInfo();

    WxUserLoginResult getWxUserInfo();
}
