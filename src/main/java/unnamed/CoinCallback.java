package unnamed;

import com.obraren.sceneadsdk.base.common.account.UserInfoBean;

/**
 * The result of a coin change: the account after it, or why it failed.
 */
public interface CoinCallback {

    void onSuccess(UserInfoBean userInfoBean);

    void onFail(String msg);
}
