package unnamed;

import android.content.Context;

import com.obraren.base.utils.ToastUtils;
import com.obraren.business.router.ProviderRouter;
import com.obraren.business.router.account.other.LoginCallback;
import com.obraren.business.router.account.weixin.WeixinAuthListener;
import com.obraren.business.router.account.weixin.WeixinUserInfo;
import com.obraren.business.utils.AppUtils2;

/**
 * Logs the user in: first with the account the server already knows for this device (auto-login);
 * when there is none, with a WeChat authorisation, whose user the server then logs in
 * (/api/user/login with the WeChat user) before the device's account is fetched again.
 */
public class LoginManager {

    private static volatile LoginManager instance;

    private LoginManager() {
    }

    public static LoginManager getInstance() {
        if (instance == null) {
            synchronized (LoginManager.class) {
                if (instance == null) {
                    instance = new LoginManager();
                }
            }
        }
        return instance;
    }

    /**
     * Auto-login, and a WeChat login when the device has no account yet. from names the caller, for
     * the log. callback may be null.
     */
    public void authorizeAutoLogin(String from, Context context, LoginCallback callback) {
        if (callback != null) {
            callback.onStart(LoginCallback.LOGIN_STYLE.AUTO);
        }
        ProviderRouter.getInstance().getAccountProvider().autoLogin(new unnamed.LoginCallback() {
            @Override
            public void success(UserInfo userInfo) {
                if (callback != null) {
                    callback.onSuccess();
                }
            }

            @Override
            public void error(String message) {
                weixinLogin(context, callback);
            }
        });
    }

    /**
     * Logs in with WeChat. Without the WeChat app the user is told so and the login fails.
     */
    public void weixinLogin(Context context, LoginCallback callback) {
        if (callback != null) {
            callback.onStart(LoginCallback.LOGIN_STYLE.WEIXIN);
        }
        if (!AppUtils2.isWeixinInstall(context)) {
            ToastUtils.showSingleToast(context, "授权失败，没有安装微信");
            if (callback != null) {
                callback.onError();
            }
            return;
        }
        IAccountService account = ProviderRouter.getInstance().getAccountProvider();
        account.weixinAuthorize(context, new WeixinAuthListener() {
            @Override
            public void onComplete(WeixinUserInfo weixinUserInfo) {
                try {
                    ServiceApi.getInstance().withdrawBindWechat(weixinUserInfo,
                            response -> account.autoLogin(new unnamed.LoginCallback() {
                                @Override
                                public void success(UserInfo userInfo) {
                                    if (callback != null) {
                                        callback.onSuccess();
                                    }
                                }

                                @Override
                                public void error(String message) {
                                    if (callback != null) {
                                        callback.onError();
                                    }
                                }
                            }),
                            error -> {
                                if (callback != null) {
                                    callback.onError();
                                }
                            });
                } catch (Exception e) {
                    e.printStackTrace();
                    if (callback != null) {
                        callback.onError();
                    }
                }
            }

            @Override
            public void onError(String message) {
                if (callback != null) {
                    callback.onError();
                }
            }

            @Override
            public void onCancel() {
                if (callback != null) {
                    callback.onError();
                }
            }
        });
    }
}
