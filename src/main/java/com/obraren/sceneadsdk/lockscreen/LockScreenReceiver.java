package com.obraren.sceneadsdk.lockscreen;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

/**
 * Hands the battery and power broadcasts to LockScreenManager, which opens the lock screen when
 * power is connected. Registered at run time, as those broadcasts reach no manifest receiver.
 */
public class LockScreenReceiver extends BroadcastReceiver {

    static void register(Context context) {
        IntentFilter filter = new IntentFilter(Intent.ACTION_POWER_CONNECTED);
        filter.addAction(Intent.ACTION_BATTERY_CHANGED);
        context.registerReceiver(new LockScreenReceiver(), filter);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (Intent.ACTION_POWER_CONNECTED.equals(intent.getAction())) {
            LockScreenManager.getInstance(context).receivePowerConnected();
        } else if (Intent.ACTION_BATTERY_CHANGED.equals(intent.getAction())) {
            LockScreenManager.getInstance(context).receiveBatteryChanged(intent);
        }
    }
}
