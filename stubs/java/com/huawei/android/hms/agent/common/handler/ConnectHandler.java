package com.huawei.android.hms.agent.common.handler;

/**
 * Stand-in for the HMS agent's connect callback: rst 0 is connected.
 */
public interface ConnectHandler {
    void onConnect(int rst);
}
