/*
 * Routes WeChat SDK responses and login-authorization results to the callbacks registered for one
 * request source. select turns a source number into one of two notifiers: the login notifier
 * reaches only the login list, while the web notifier reaches the web proxy first and then the web
 * list. For a successful result not bound before, both notifiers first bind it to the user account
 * through IUserService. Both notifiers empty their list after delivering a login result, so each
 * registered callback hears at most one result. The lists come from the caller and are changed
 * here.
 */
package com.obraren.sceneadsdk.support.commonsdk.wxapi;

import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.obraren.sceneadsdk.base.beans.wx.IWxCallback;
import com.obraren.sceneadsdk.base.beans.wx.WxLoginResult;
import com.obraren.sceneadsdk.base.beans.wx.WxUserLoginResult;
import com.obraren.sceneadsdk.base.net.QuavafenServerError;
import com.obraren.sceneadsdk.base.services.IUserService;
import com.obraren.sceneadsdk.base.services.ServiceLocator;
import com.obraren.sceneadsdk.base.utils.log.LogUtils;

import java.util.List;

/**
 * 根据来源选择组装好的回调来进行输出
 */
class CallbackSelector {

    /**
     * Notifier over the login callback list; also the fallback for any source other than 2.
     */
    private final IWxCallback loginDispatcher;

    /**
     * Notifier that calls the web proxy and then the web callback list.
     */
    private final IWxCallback webDispatcher;

    /**
     * The lists are stored by reference, so callbacks the caller adds later are still reached, and
     * clearing them here empties the caller's lists.
     */
    CallbackSelector(List<IWxCallback> webCallback,
                     List<IWxCallback> loginCallbackList,
                     IWxCallback webProxy) {
        loginDispatcher = new LoginCallbackNotifier(loginCallbackList);
        webDispatcher = new WebCallbackNotifier(webProxy, webCallback);
    }

    /**
     * Source 1 picks the login notifier and 2 the web notifier; any other value, e.g. 0 or 3,
     * falls back to the login notifier.
     */
    IWxCallback select(int from) {
        if (from == 1) {
            return loginDispatcher;
        }

        if (from == 2) {
            return webDispatcher;
        }

        return loginDispatcher;
    }

    /**
     * Result delivered when a null login result arrives: code -1 with message "unknown".
     */
    private static WxLoginResult buildDefault() {
        WxLoginResult result = new WxLoginResult();
        result.setResultCode(-1);
        result.setErrMsg("unknown");
        return result;
    }

    /**
     * web 来源的回调：先回调 web 代理，再回调登记的回调列表
     */
    private static final class WebCallbackNotifier implements IWxCallback {

        /**
         * Holds the web callback list that CallbackSelector's constructor passes in, not the login
         * list.
         */
        private final List<IWxCallback> loginCallbacks;

        /**
         * Called before the list; null skips it.
         */
        private IWxCallback webCallback;

        public WebCallbackNotifier(IWxCallback webCallback, List<IWxCallback> loginCallbacks) {
            this.loginCallbacks = loginCallbacks;
            this.webCallback = webCallback;
        }

        /**
         * Raw SDK responses go to the proxy, then to each non-null list entry; the list is not
         * cleared here, so the same callbacks can still receive a later login result.
         */
        @Override
        public void onResp(BaseResp resp) {
            if (webCallback != null) {
                webCallback.onResp(resp);
            }
            for (IWxCallback loginCallback : loginCallbacks) {
                if (loginCallback != null) {
                    loginCallback.onResp(resp);
                }
            }
        }

        @Override
        public void onWxLoginAuthorizeResult(final WxLoginResult wxLoginResult) {
            // Null or failed results are passed on unchanged, a null one replaced by
            // buildDefault's code -1 result.
            if (wxLoginResult == null || !wxLoginResult.isSuccess()) {
                dispatchLoginResult(wxLoginResult == null ? buildDefault() : wxLoginResult);
            } else {
                if (wxLoginResult.isHasBindBefore()) {
                    //绑定过，直接 给组装的回调
                    dispatchLoginResult(wxLoginResult);
                } else {
                    // A successful first authorization is bound to the account before reporting.
                    // On success the original result is passed on. On failure a new result carries
                    // the server's error code when the error is a QuavafenServerError, otherwise
                    // -1, plus the error's message, so callers see the binding failure rather than
                    // the WeChat success.
                    ServiceLocator.getService(IUserService.class)
                            .bindWeChatInfoToAccount(
                                    wxLoginResult,
                                    response -> {
                                        LogUtils.logi(null, "bindWeChatInfoToAccount " + response);
                                        dispatchLoginResult(wxLoginResult);
                                    }, error -> {
                                        WxLoginResult result = new WxLoginResult();
                                        if (error instanceof QuavafenServerError) {
                                            result.setResultCode(((QuavafenServerError) error).getErrorCode());
                                        } else {
                                            result.setResultCode(-1);
                                        }

                                        result.setErrMsg(error.getMessage());
                                        dispatchLoginResult(result);
                                    });
                }
            }
        }

        /**
         * Delivers to the proxy, then every non-null entry, then clears the list so these
         * registrations are not reached by the next result.
         */
        private void dispatchLoginResult(WxLoginResult wxLoginResult) {
            if (webCallback != null) {
                webCallback.onWxLoginAuthorizeResult(wxLoginResult);
            }

            for (IWxCallback loginCallback : loginCallbacks) {
                if (loginCallback != null) {
                    loginCallback.onWxLoginAuthorizeResult(wxLoginResult);
                }
            }
            loginCallbacks.clear();
        }

        /**
         * Empty; this notifier does not forward loginCallback.
         */
        @Override
        public void loginCallback(WxUserLoginResult wxUserLoginResult) {

        }
    }

    /**
     * 登录来源的回调：回调给登记的回调列表
     */
    private static final class LoginCallbackNotifier implements IWxCallback {

        /**
         * The login callback list shared with the caller.
         */
        private final List<IWxCallback> loginCallbacks;

        public LoginCallbackNotifier(List<IWxCallback> loginCallbacks) {
            this.loginCallbacks = loginCallbacks;
        }

        @Override
        public void onResp(BaseResp resp) {
            for (IWxCallback loginCallback : loginCallbacks) {
                if (loginCallback != null) {
                    loginCallback.onResp(resp);
                }
            }
        }

        /**
         * Follows the web notifier's decision flow. Null or failed results pass through, with null
         * becoming code -1. Results bound before pass through. Unbound successes are bound to the
         * account first, and a binding failure becomes a result holding the server error code or
         * -1.
         */
        @Override
        public void onWxLoginAuthorizeResult(final WxLoginResult wxLoginResult) {
            if (wxLoginResult == null || !wxLoginResult.isSuccess()) {
                dispatchLoginResult(wxLoginResult == null ? buildDefault() : wxLoginResult);
            } else {
                if (wxLoginResult.isHasBindBefore()) {
                    dispatchLoginResult(wxLoginResult);
                } else {
                    ServiceLocator.getService(IUserService.class)
                            .bindWeChatInfoToAccount(wxLoginResult, response -> {
                                LogUtils.logi(null, "bindWeChatInfoToAccount " + response);
                                dispatchLoginResult(wxLoginResult);
                            }, error -> {
                                WxLoginResult result = new WxLoginResult();
                                if (error instanceof QuavafenServerError) {
                                    result.setResultCode(((QuavafenServerError) error).getErrorCode());
                                } else {
                                    result.setResultCode(-1);
                                }

                                result.setErrMsg(error.getMessage());
                                dispatchLoginResult(result);
                            });
                }
            }
        }

        /**
         * Delivers to every non-null login callback and then clears the shared list, so each
         * registration receives one result.
         */
        private void dispatchLoginResult(WxLoginResult wxLoginResult) {
            for (IWxCallback loginCallback : loginCallbacks) {
                if (loginCallback != null) {
                    loginCallback.onWxLoginAuthorizeResult(wxLoginResult);
                }
            }
            loginCallbacks.clear();
        }

        /**
         * Empty; nothing is forwarded.
         */
        @Override
        public void loginCallback(WxUserLoginResult wxUserLoginResult) {

        }
    }
}
