/*
 * Contract for work to run once the user has agreed.
 */
package com.obraren.sceneadsdk.privacyAgreement;

/**
 * 同意协议后做一些事情
 */
public interface AgreedCallback {

    void doAfterAgreed();
}
