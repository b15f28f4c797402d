package com.obraren.sceneadsdk.lockscreen;

import android.content.Context;

import com.obraren.sceneadsdk.base.receiver.HomeWatcherReceiver;

/**
 * Closes the lock screen page when the user presses home or opens the recent apps.
 */
class HomeKeyListener extends HomeWatcherReceiver {

    private final LockScreenActivity activity;

    HomeKeyListener(LockScreenActivity activity) {
        this.activity = activity;
    }

    @Override
    protected void onHomeKeyPressed(Context context) {
        activity.lockerScreenExit();
    }

    @Override
    protected void onRecentAppsPressed(Context context) {
        activity.lockerScreenExit();
    }
}
