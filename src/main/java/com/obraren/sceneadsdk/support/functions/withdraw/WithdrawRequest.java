/*
 * Wraps a WithdrawNetRequest, forwarding parameters and callbacks to it and returning itself so
 * calls can be chained. Before a withdrawal, it checks that SDK params with a WeChat app id and
 * secret are set. withdraw and customizeWithdrawApply throw NullPointerException when that
 * configuration is missing. If WeChat info is already bound, they call the network request at
 * once. Otherwise they start WeChat login authorization and call the request only when the result
 * code is 0. An authorization failure goes to the fail callback stored by fail(), which newRequest
 * clears. Instances come from create().
 */
package com.obraren.sceneadsdk.support.functions.withdraw;

import android.text.TextUtils;

import com.obraren.sceneadsdk.adcore.core.SceneAdSdk;
import com.obraren.sceneadsdk.base.beans.wx.IWxCallback;
import com.obraren.sceneadsdk.base.beans.wx.WxLoginResult;
import com.obraren.sceneadsdk.base.beans.wx.WxUserLoginResult;
import com.obraren.sceneadsdk.base.services.IUserService;
import com.obraren.sceneadsdk.base.services.ServiceLocator;
import com.obraren.sceneadsdk.support.functions.withdraw.data.WithdrawFailBean;

import org.json.JSONObject;

import unnamed.IWithdrawApi;
import unnamed.WithdrawNetRequest;

/**
 * 提现请求，包装并且管理{@link WithdrawNetRequest}的请求。
 * <p>
 * 该类需要做一次登录的处理，所以处理好再访问网络层。<br>
 * 访问网络则通过委托{@link WithdrawNetRequest}实现。
 */
public final class WithdrawRequest implements IWithdrawApi, WithdrawIdFactory {

    /**
     * The network delegate, built in the constructor from the newRequest() result of a fresh
     * WithdrawNetRequest.
     */
    private final WithdrawNetRequest request;

    /**
     * Kept here as well as on the delegate so notifyFailure can report WeChat authorization
     * failures that never reach the network layer. It is null until fail() is called and is reset
     * by newRequest().
     */
    private ResultCallback<WithdrawFailBean> failCallback;

    private WithdrawRequest() {
        request = new WithdrawNetRequest(SceneAdSdk.getApplication()).newRequest();
    }

    public static WithdrawRequest create() {
        return new WithdrawRequest();
    }

    @Override
    public void customizeWithdrawApply(int packType, double coin, int num) {
        // Passes a null cdsKey, so the same configuration checks and login flow apply.
        customizeWithdrawApply(null, packType, coin, num);
    }

    @Override
    public IWithdrawApi fail(ResultCallback<WithdrawFailBean> callback) {
        this.failCallback = callback;
        request.fail(callback);
        return this;
    }

    @Override
    public IWithdrawApi newRequest() {
        request.newRequest();
        // Clears the local fail callback so a later authorization failure is not sent to a
        // callback set for an earlier request.
        this.failCallback = null;
        return this;
    }

    @Override
    public IWithdrawApi success(ResultCallback<JSONObject> callback) {
        request.success(callback);
        return this;
    }

    @Override
    public void withdraw() {
        // Checks run in order: params, app id, then secret. The first missing one throws before
        // any login or network call.
        if (SceneAdSdk.getParams() == null) {
            throw new NullPointerException("invalid SceneAdParams, you must call to SceneAdSdk.init()");
        }
        if (TextUtils.isEmpty(SceneAdSdk.getParams().getWxAppId())) {
            throw new NullPointerException("invalid wxAppId, you must set in SceneAdParams");
        }

        if (TextUtils.isEmpty(SceneAdSdk.getParams().getWxSecret())) {
            throw new NullPointerException("invalid wxAppSecret, you must set in SceneAdParams");
        }

        IUserService userService = ServiceLocator.getService(IUserService.class);
        // If WeChat info is already bound, the request goes straight to the network. Otherwise
        // authorization runs first.
        if (userService.hasBindWxInfo()) {
            request.withdraw();
        } else {
            SceneAdSdk.callWxLoginAuthorization(SceneAdSdk.getApplication(), new IWxCallback() {
                @Override
                public void loginCallback(WxUserLoginResult wxUserLoginResult) {
                }

                @Override
                public void onWxLoginAuthorizeResult(WxLoginResult wxLoginResult) {
                    // Only result code 0 continues. A null result or any other code reports
                    // failure, carrying the error message, or no message when the result is null.
                    if (wxLoginResult != null && wxLoginResult.getResultCode() == 0) {
                        withdrawAfterLogin();
                    } else {
                        notifyFailure(new WithdrawFailBean(wxLoginResult == null ? "" : wxLoginResult.getErrMsg()));
                    }
                }
            });
        }
    }

    @Override
    public IWithdrawApi withdrawId(int id) {
        // Adds withdrawTaskId to the delegate's parameters and returns the wrapper, so a following
        // withdraw() still gets the login checks.
        request.param("withdrawTaskId", id);
        return this;
    }


    @Override
    public void withdrawTasks() {
        // Goes straight to the delegate, without the configuration or login checks that withdraw
        // performs.
        request.withdrawTasks();
    }

    /**
     * Runs from the authorization callback once login has succeeded.
     */
    void withdrawAfterLogin() {
        request.withdraw();
    }


    @Override
    public void customizeWithdrawApply(final String cdsKey, final int packType, final double coin, final int num) {
        if (SceneAdSdk.getParams() == null) {
            throw new NullPointerException("invalid SceneAdParams, you must call to SceneAdSdk.init()");
        }
        if (TextUtils.isEmpty(SceneAdSdk.getParams().getWxAppId())) {
            throw new NullPointerException("invalid wxAppId, you must set in SceneAdParams");
        }

        if (TextUtils.isEmpty(SceneAdSdk.getParams().getWxSecret())) {
            throw new NullPointerException("invalid wxAppSecret, you must set in SceneAdParams");
        }

        IUserService userService = ServiceLocator.getService(IUserService.class);
        if (userService.hasBindWxInfo()) {
            request.customizeWithdrawApply(cdsKey, packType, coin, num);
        } else {
            SceneAdSdk.callWxLoginAuthorization(SceneAdSdk.getApplication(), new IWxCallback() {
                @Override
                public void loginCallback(WxUserLoginResult wxUserLoginResult) {
                }

                @Override
                public void onWxLoginAuthorizeResult(WxLoginResult wxLoginResult) {
                    if (wxLoginResult != null && wxLoginResult.getResultCode() == 0) {
                        // The captured final arguments are replayed unchanged after a successful
                        // authorization.
                        request.customizeWithdrawApply(cdsKey, packType, coin, num);
                    } else {
                        notifyFailure(new WithdrawFailBean(wxLoginResult == null ? "" : wxLoginResult.getErrMsg()));
                    }
                }
            });
        }
    }

    /**
     * If no fail callback has been set, the failure is dropped.
     */
    void notifyFailure(WithdrawFailBean failBean) {
        if (failCallback != null) {
            failCallback.onResult(failBean);
        }
    }


}
