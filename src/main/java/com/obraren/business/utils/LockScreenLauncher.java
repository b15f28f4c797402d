package com.obraren.business.utils;

import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

/**
 * Opens an app screen from the background, such as from the lock screen or a service, where a
 * plain startActivity may be refused: the start goes through a PendingIntent sent on the app's
 * behalf, and falls back to startActivity if the system cancels it.
 */
public final class LockScreenLauncher {

    private LockScreenLauncher() {
    }

    /**
     * @param intent    the screen's intent; it gets the component and FLAG_ACTIVITY_NEW_TASK
     * @param component the screen to open
     */
    public static void startLockActivity(Context context, Intent intent, ComponentName component) {
        intent.setComponent(component);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        int flags = PendingIntent.FLAG_UPDATE_CURRENT;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            flags |= PendingIntent.FLAG_IMMUTABLE;
        }
        try {
            PendingIntent.getActivity(context, 0, intent, flags).send();
        } catch (PendingIntent.CanceledException e) {
            context.startActivity(intent);
        }
    }
}
