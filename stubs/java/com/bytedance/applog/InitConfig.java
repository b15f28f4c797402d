package com.bytedance.applog;

/**
 * Stand-in for ByteDance's AppLog SDK, which no registry serves: only the members the app calls.
 * The configuration AppLog is initialised with.
 */
public class InitConfig {

    final String appId;
    final String channel;

    public InitConfig(String appId, String channel) {
        this.appId = appId;
        this.channel = channel;
    }
}
