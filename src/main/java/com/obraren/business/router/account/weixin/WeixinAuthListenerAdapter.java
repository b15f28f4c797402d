/*
 * Implements WeixinAuthListener with empty methods, so subclasses override only the callbacks they
 * need; it is abstract, so it must be subclassed.
 */
package com.obraren.business.router.account.weixin;

public abstract class WeixinAuthListenerAdapter implements WeixinAuthListener {

    @Override
    public void onComplete(WeixinUserInfo userInfo) {
    }

    @Override
    public void onCancel() {
    }

    @Override
    public void onError(String msg) {
    }
}
