/*
 * Holds a callback URL and an activation time, both set only by the constructor and read through
 * getters with no setters.
 */
package com.obraren.sceneadsdk.adcore.core;

/**
 * 激活信息
 */
public class ActivateInfo {

    private String callbackUrl;

    private long activateTime;

    public ActivateInfo(String callbackUrl, long activateTime) {
        this.callbackUrl = callbackUrl;
        this.activateTime = activateTime;
    }

    public long getActivateTime() {
        return activateTime;
    }

    public String getCallbackUrl() {
        return callbackUrl;
    }

}
