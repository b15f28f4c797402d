/*
 * A LoginCallback whose three callbacks do nothing, for callers that need no login events.
 */
package com.obraren.business.router.account.other;

public class EmptyLoginCallback implements LoginCallback {

    @Override
    public void onStart(LOGIN_STYLE loginStyle) {

    }

    @Override
    public void onSuccess() {

    }

    @Override
    public void onError() {

    }
}
