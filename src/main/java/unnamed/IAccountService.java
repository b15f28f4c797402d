package unnamed;

import android.content.Context;

import com.alibaba.android.arouter.facade.template.IProvider;
import com.obraren.business.router.account.weixin.WeixinAuthListener;

/**
 * The account module's provider, at /account/provider/AccountServiceImp.
 */
public interface IAccountService extends IProvider {

    /**
     * Whether a user is logged in.
     */
    boolean userIsLogin();

    /**
     * The logged-in user, or null.
     */
    UserInfo getUserInfo();

    /**
     * Logs in with the saved account (or as a new device user) and tells callback the result.
     */
    void autoLogin(LoginCallback callback);

    /**
     * Logs in again without waiting for the result, to bring the user's account (its coins) up to
     * date.
     */
    void autoLogin();

    /**
     * Asks WeChat to authorise the app and tells listener the WeChat user, a cancel or an error.
     */
    void weixinAuthorize(Context context, WeixinAuthListener listener);

    /**
     * Keeps the activity channel the server gave, for the account's ad and attribution requests.
     */
    void saveActivityChannel(String activityChannel);

    /**
     * The logged-in user's access token, or null.
     */
    String getAccessToken();

    /**
     * The activity channel kept on this device, for the ad SDK's set-up.
     */
    String getActivityChannelLocal();
}
