package com.obraren.business.router.account;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.fastjson.JSON;
import com.obraren.business.net.RequestQueueProvider;
import com.obraren.business.net.ServerJsonRequest;
import com.obraren.business.net.ServerRequestHelper;
import com.obraren.business.router.account.weixin.WeixinAuthListener;
import com.obraren.business.router.account.weixin.WeixinUserInfo;
import com.obraren.business.utils.SharedPreferencesHelper;
import com.obraren.sceneadsdk.adcore.core.SceneAdSdk;
import com.obraren.sceneadsdk.base.beans.wx.IWxCallback;
import com.obraren.sceneadsdk.base.beans.wx.WxLoginResult;
import com.obraren.sceneadsdk.base.beans.wx.WxUserLoginResult;

import org.json.JSONObject;

import unnamed.ChannelUtils;
import unnamed.DebugConfig;
import unnamed.IAccountService;
import unnamed.LoginCallback;
import unnamed.ThreadUtils;
import unnamed.UserInfo;

/**
 * The account module's provider: logs this device in to the app server (/api/user/login of the
 * step service, which answers the user with its access token and coins), keeps the user for the
 * screens, and has WeChat authorise the app through the ad SDK's WeChat login.
 */
@Route(path = "/account/provider/AccountServiceImp")
public class AccountServiceImp implements IAccountService {

    private static final String SERVICE = "weather-tool-step-service";

    /**
     * A login with the device's own id, as opposed to 1, a login with WeChat.
     */
    private static final int LOGIN_TYPE_DEVICE = 0;

    /**
     * The login's access token, kept in the default preferences, which logging out blanks: a
     * blank one keeps the device a guest until the user logs in with WeChat again.
     */
    private static final String LOGIN_TOKEN = "login_info_token";

    private Context context;

    private volatile UserInfo userInfo;

    @Override
    public void init(Context context) {
        this.context = context.getApplicationContext();
    }

    @Override
    public boolean userIsLogin() {
        return userInfo != null && !TextUtils.isEmpty(getAccessToken());
    }

    @Override
    public UserInfo getUserInfo() {
        return userIsLogin() ? userInfo : null;
    }

    @Override
    public void autoLogin() {
        autoLogin(null);
    }

    /**
     * The answer reaches the callback on the main thread, after the user is kept.
     */
    @Override
    public void autoLogin(LoginCallback callback) {
        if ("".equals(preferences().getString(LOGIN_TOKEN, null))) {
            ThreadUtils.runInUIThread(() -> {
                if (callback != null) {
                    callback.error("未登录");
                }
            });
            return;
        }
        try {
            JSONObject param = new JSONObject();
            param.put("loginType", LOGIN_TYPE_DEVICE);
            String url = ServerRequestHelper.getUrl("/api/user/login", SERVICE, DebugConfig.isDebug());
            ServerJsonRequest request = new ServerJsonRequest(url,
                    ServerRequestHelper.getParamJsonObject(param, DebugConfig.isDebug()), response -> {
                UserInfo info = JSON.parseObject(response.optString("data"), UserInfo.class);
                ThreadUtils.runInUIThread(() -> {
                    if (info == null) {
                        if (callback != null) {
                            callback.error("登录失败");
                        }
                        return;
                    }
                    userInfo = info;
                    preferences().putString(LOGIN_TOKEN, info.accessToken);
                    preferences().commit();
                    if (callback != null) {
                        callback.success(info);
                    }
                });
            }, error -> ThreadUtils.runInUIThread(() -> {
                if (callback != null) {
                    callback.error(error.getMessage());
                }
            }));
            request.setContentType(true);
            RequestQueueProvider.getRequeQueueRespondInAsyn(context).add(request);
        } catch (Exception e) {
            e.printStackTrace();
            if (callback != null) {
                callback.error("网络错误");
            }
        }
    }

    /**
     * A WeChat account the SDK has already bound answers at once; otherwise WeChat is asked, and
     * its user (or its refusal) comes back through the SDK.
     */
    @Override
    public void weixinAuthorize(Context context, WeixinAuthListener listener) {
        SceneAdSdk.callWxLoginAuthorization(context, new IWxCallback() {
            @Override
            public void onWxLoginAuthorizeResult(WxLoginResult result) {
                if (!result.isSuccess()) {
                    listener.onError(result.getErrMsg());
                    return;
                }
                WeixinUserInfo info = new WeixinUserInfo();
                info.openid = result.getOpenId();
                info.uid = result.getUnionId();
                info.accessToken = result.getAccessToken();
                info.refreshToken = result.getRefreshToken();
                info.expiration = String.valueOf(result.getExpireIn());
                WxLoginResult.UserInfo user = result.getUserInfo();
                if (user != null) {
                    info.name = user.getNickName();
                    info.iconUrl = user.getIconUrl();
                    info.gender = String.valueOf(user.getSex());
                    info.country = user.getCountry();
                    info.prvinice = user.getProvince();
                    info.city = user.getCity();
                }
                // a new login: the device may log in again
                preferences().remove(LOGIN_TOKEN);
                listener.onComplete(info);
            }

            @Override
            public void loginCallback(WxUserLoginResult result) {
                WeixinUserInfo info = new WeixinUserInfo();
                info.openid = result.getWeixinOpenId();
                info.uid = result.getWeixinUnionId();
                info.name = result.getWeixinName();
                info.iconUrl = result.getHeadImgUrl();
                info.gender = String.valueOf(result.getSex());
                info.accessToken = result.getAccessToken();
                // a new login: the device may log in again
                preferences().remove(LOGIN_TOKEN);
                listener.onComplete(info);
            }
        });
    }

    @Override
    public void saveActivityChannel(String activityChannel) {
        SceneAdSdk.updateActivityChannel(activityChannel);
    }

    @Override
    public String getAccessToken() {
        return preferences().getString(LOGIN_TOKEN, null);
    }

    private SharedPreferencesHelper preferences() {
        return SharedPreferencesHelper.getDefaultSharedPreference(context);
    }

    @Override
    public String getActivityChannelLocal() {
        return ChannelUtils.getActivityChannel(context);
    }
}
