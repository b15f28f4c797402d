/*
 * Implements IUserService mostly by delegation. Coin calls go to the CoinManager instance obtained
 * from mApplication. WeChat binding, login and user queries go to a WxBindManager built in init.
 * Integral wall binding goes to the IntegralWallManager singleton. init must run before any WeChat
 * method, since the manager field is assigned only there.
 */
package com.obraren.sceneadsdk.coin;

import android.app.Application;

import androidx.annotation.Keep;

import com.android.volley.Response;
import com.obraren.sceneadsdk.base.beans.wx.WxLoginResult;
import com.obraren.sceneadsdk.base.beans.wx.WxUserLoginResult;
import com.obraren.sceneadsdk.base.common.account.UserInfoBean;
import com.obraren.sceneadsdk.base.common.ad.SceneAdPath;
import com.obraren.sceneadsdk.base.net.ResponseCallback;
import com.obraren.sceneadsdk.base.services.IUserService;
import com.obraren.sceneadsdk.base.utils.log.LogUtils;

import unnamed.CoinCallback;
import unnamed.CoinManager;
import unnamed.IntegralWallLoginInfo;
import unnamed.IntegralWallManager;
import unnamed.IntegralWallUserInfo;
import unnamed.SceneBaseService;
import unnamed.WxBindManager;

/**
 * [服务]用户相关（金币、微信绑定）的服务
 *
 */
@Keep
public class UserService extends SceneBaseService implements IUserService {
  /**
   * Stays null until init runs, so bindWeChat, queryUserInfo, hasBindWxInfo and the other WeChat
   * calls need init first.
   */
  private WxBindManager mWxBindManager;


  @Override
  public void init(Application application) {
    LogUtils.logi("yzh", "UserService#init()");
    // The base init runs first, then the WeChat manager is built from the same application object.
    super.init(application);
    mWxBindManager = new WxBindManager(application);
  }

  @Override
  public void addCoin(int num, int addType, String tag, final IAddCoinCallback addCoinCallback) {
    LogUtils.logi("yzh", "UserService#addCoin()");
    // Wraps the caller's callback so that a null addCoinCallback is allowed; the fail or success
    // result is then simply dropped.
    CoinManager.getIns(mApplication).addCoin(num, addType, tag, new CoinCallback() {
      @Override
      public void onFail(String msg) {
        if (addCoinCallback != null) {
          addCoinCallback.onFail(msg);
        }
      }

      @Override
      public void onSuccess(UserInfoBean userInfoBean) {
        if (addCoinCallback != null) {
          addCoinCallback.onSuccess(userInfoBean);
        }
      }
    });
  }

  @Override
  public void subtractCoin(int num, int addType, String tag) {
    LogUtils.logi("yzh", "UserService#subtractCoin()");
    // Fire-and-forget: there is no callback, so the caller gets no result or error from the
    // subtraction.
    CoinManager.getIns(mApplication).subtractCoin(num, addType, tag);
  }

  @Override
  public void getUserInfoFromNet(ResponseCallback<UserInfoBean> responseCallback) {
    LogUtils.logi("yzh", "UserService#getUserInfoFromNet()");
    // A null callback selects the no-argument CoinManager overload instead of passing null
    // through.
    if (responseCallback == null) {
      CoinManager.getIns(mApplication).getUserInfoFromNet();
    } else {
      CoinManager.getIns(mApplication).getUserInfoFromNet(responseCallback);
    }
  }

  @Override
  public void addJddFirstCoin(SceneAdPath sceneAdPath) {
    LogUtils.logi("yzh", "UserService#addJddFirstCoin()");
    CoinManager.getIns(mApplication).addJddFirstCoin(sceneAdPath);
  }

  @Override
  public void bindWeChatInfoToAccount(WxLoginResult loginResult, Response.Listener<WxUserLoginResult> requestListener, Response.ErrorListener errorResultListener) {
    mWxBindManager.bindWeChatInfoToAccount(loginResult, requestListener, errorResultListener);
  }

  @Override
  public void bindWeChatInfoToAccount(IntegralWallLoginInfo info, Response.Listener<IntegralWallUserInfo> listener) {
    // Uses the integral wall singleton rather than mWxBindManager, so this overload does not
    // depend on init having built the WeChat manager.
    IntegralWallManager.getInstance().bindWeChatInfoToAccount(info, listener);
  }

  @Override
  public void loginByAdHead(Response.Listener<WxUserLoginResult> requestListener, Response.ErrorListener errorResultListener) {
    mWxBindManager.loginByAdHead(requestListener, errorResultListener);
  }

  @Override
  public void bindWeChat(String nickName, String headImgUrl, String openId, String unionId) {
    mWxBindManager.bindWeChat(nickName, headImgUrl, openId, unionId);
  }

  @Override
  public void queryUserInfo(Response.Listener<WxUserLoginResult> requestListener, Response.ErrorListener errorListener) {
    mWxBindManager.queryUserInfo(requestListener, errorListener);
  }

  @Override
  public boolean hasBindWxInfo() {
    // Reports only the WeChat binding state. The integral wall state is a separate flag read by
    // hasBindIntegralWallInfo.
    return mWxBindManager.isWxBind();
  }

  @Override
  public boolean hasBindIntegralWallInfo() {
    return IntegralWallManager.getInstance().isWxBind();
  }

  @Override
  public WxUserLoginResult getWxUserInfo() {
    return mWxBindManager.getWxUserInfo();
  }
}
