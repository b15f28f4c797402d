package com.heytap.msp.push.callback;

/**
 * Stand-in for Heytap push's result callback: only the registration result (code 0 is success).
 */
public interface ICallBackResultService {
    void onRegister(int responseCode, String registerID);
}
