/*
 * Callbacks for an auth flow: completion with a WeixinUserInfo, cancellation, or failure with a
 * message.
 */
package com.obraren.business.router.account.weixin;

public interface WeixinAuthListener {

    /**
     * A fixed message that implementations can pass to onError.
     */
    String ERROR_UNINSTALL_WEIXIN = "微信未安装";

    void onComplete(WeixinUserInfo userInfo);

    void onCancel();

    void onError(String msg);

}
