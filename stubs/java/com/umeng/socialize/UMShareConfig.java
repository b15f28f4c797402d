package com.umeng.socialize;

/**
 * Stand-in for Umeng share's settings, which no registry serves: only the members the app calls.
 */
public class UMShareConfig {

    private boolean mNeedAuthOnGetUserInfo;

    public void isNeedAuthOnGetUserInfo(boolean need) {
        mNeedAuthOnGetUserInfo = need;
    }
}
