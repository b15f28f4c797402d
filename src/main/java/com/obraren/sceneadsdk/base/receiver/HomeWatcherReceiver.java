package com.obraren.sceneadsdk.base.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Watches the home and recent-apps keys, which the system reports as a closing of its dialogs with
 * a reason. Register it for Intent.ACTION_CLOSE_SYSTEM_DIALOGS.
 */
public abstract class HomeWatcherReceiver extends BroadcastReceiver {

    private static final String SYSTEM_DIALOG_REASON_KEY = "reason";
    private static final String SYSTEM_DIALOG_REASON_HOME_KEY = "homekey";
    private static final String SYSTEM_DIALOG_REASON_RECENT_APPS = "recentapps";

    @Override
    public void onReceive(Context context, Intent intent) {
        if (!Intent.ACTION_CLOSE_SYSTEM_DIALOGS.equals(intent.getAction())) {
            return;
        }
        // Other reasons (a dialog closed, the screen locked...) are ignored.
        String reason = intent.getStringExtra(SYSTEM_DIALOG_REASON_KEY);
        if (SYSTEM_DIALOG_REASON_HOME_KEY.equals(reason)) {
            onHomeKeyPressed(context);
        } else if (SYSTEM_DIALOG_REASON_RECENT_APPS.equals(reason)) {
            onRecentAppsPressed(context);
        }
    }

    protected abstract void onHomeKeyPressed(Context context);

    protected abstract void onRecentAppsPressed(Context context);
}
