package com.quavafen.charge.utils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

public class BatteryVTReceiver extends BroadcastReceiver {

    private VoltageTemperatureListener listener;
    private static BatteryVTReceiver instance = null;

    public BatteryVTReceiver(VoltageTemperatureListener listener) {
        this.listener = listener;
    }

    /**
     * The listener is fixed when the instance is made; later calls until unregisterReceiver reuse
     * it and drop the listener passed in.
     */
    private static BatteryVTReceiver obtainInstance(VoltageTemperatureListener listener) {
        if (instance == null) {
            instance = new BatteryVTReceiver(listener);
        }
        return instance;
    }

    public static void registerReceiver(Context context, VoltageTemperatureListener listener) {
        IntentFilter filter = new IntentFilter();
        filter.addAction("voltage");
        filter.addAction("temperature");
        filter.addAction("android.intent.action.BATTERY_CHANGED");
        context.registerReceiver(obtainInstance(listener), filter);
    }

    public static void unregisterReceiver(Context context) {
        // The instance is dropped after unregistering, so registering again makes a receiver
        // with the listener then passed in.
        if (instance != null) {
            context.unregisterReceiver(instance);
            instance = null;
        }
    }

    public void onReceive(Context c, Intent intent) {
        if (intent != null && intent.getAction() != null) {
            int voltage = intent.getIntExtra("voltage", 0);
            int temperature = intent.getIntExtra("temperature", 0);
            // Voltage arrives in millivolts and temperature in tenths of a degree: 4200 gives 4.2
            // V, 305 gives 30.5. Missing extras give 0 for both.
            float v = (float) voltage / 1000.0F;
            float t = (float) temperature / 10.0F;
            listener.onReceive(v, t);
        }
    }

    public interface VoltageTemperatureListener {
        void onReceive(float voltage, float temperature);
    }
}
