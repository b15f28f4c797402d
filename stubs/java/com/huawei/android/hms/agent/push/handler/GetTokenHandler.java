package com.huawei.android.hms.agent.push.handler;

/**
 * Stand-in for the HMS agent's token request callback: rtnCode 0 is accepted; the token itself
 * comes to the app's PushReceiver.
 */
public interface GetTokenHandler {
    void onResult(int rtnCode);
}
