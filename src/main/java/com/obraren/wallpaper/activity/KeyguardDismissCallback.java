package com.obraren.wallpaper.activity;

import android.app.Activity;
import android.app.KeyguardManager;

import com.blankj.utilcode.util.LogUtils;

/**
 * The answer to the weather lock screen's request to dismiss the system keyguard under it.
 */
class KeyguardDismissCallback extends KeyguardManager.KeyguardDismissCallback {

    private final String mName;

    KeyguardDismissCallback(Activity activity) {
        mName = activity.getClass().getSimpleName();
    }

    @Override
    public void onDismissError() {
        LogUtils.d(mName, "keyguard dismiss error");
    }

    @Override
    public void onDismissCancelled() {
        LogUtils.d(mName, "keyguard dismiss cancelled");
    }
}
