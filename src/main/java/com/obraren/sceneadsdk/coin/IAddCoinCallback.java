package com.obraren.sceneadsdk.coin;

import com.obraren.sceneadsdk.base.common.account.UserInfoBean;

/**
 * The result of adding coins: the account after it, or why it failed.
 */
public interface IAddCoinCallback {

    void onSuccess(UserInfoBean userInfoBean);

    void onFail(String msg);
}
