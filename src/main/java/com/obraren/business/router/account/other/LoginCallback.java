package com.obraren.business.router.account.other;

/**
 * Told how a login goes: when it starts, and whether it succeeded.
 */
public interface LoginCallback {

    /**
     * How the user logs in: with a WeChat authorisation, or automatically with the device's account.
     */
    enum LOGIN_STYLE {
        WEIXIN,
        AUTO
    }

    void onStart(LOGIN_STYLE loginStyle);

    void onSuccess();

    void onError();
}
