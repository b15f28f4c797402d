package com.quavafen.charge.utils;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.BatteryManager;

import com.obraren.business.utils.NetworkUtils2;

/**
 * The battery as the system's sticky ACTION_BATTERY_CHANGED broadcast last gave it, and whether a
 * network is there, for the charge screen and its receivers.
 */
public class BatteryUtils {

    private static Intent batteryIntent(Context context) {
        return context.getApplicationContext().registerReceiver(null, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
    }

    /**
     * @return the level in percent (level 3 of scale 4 gives 75), or 0 when the system has not
     * told it yet
     */
    public static int getBatteryLevel(Context context) {
        Intent intent = batteryIntent(context);
        int scale = intent == null ? 0 : intent.getIntExtra(BatteryManager.EXTRA_SCALE, 0);
        return scale <= 0 ? 0 : intent.getIntExtra(BatteryManager.EXTRA_LEVEL, 0) * 100 / scale;
    }

    /**
     * Charging or full, as the broadcast's status says.
     */
    public static boolean isCharging(Context context) {
        Intent intent = batteryIntent(context);
        int status = intent == null ? -1 : intent.getIntExtra(BatteryManager.EXTRA_STATUS, -1);
        return status == BatteryManager.BATTERY_STATUS_CHARGING || status == BatteryManager.BATTERY_STATUS_FULL;
    }

    public static boolean isNetWorkAvailable(Context context) {
        return NetworkUtils2.isNetworkOK(context);
    }
}
