/*
 * Starts WeatherMainService for every broadcast received, sending the same app-broadcast action as
 * AutoBoostReceiver and ignoring the incoming intent.
 */
package com.obraren.main.main.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.obraren.main.main.service.WeatherMainService;

/**
 * 接收广播后唤醒主服务
 */
public class WeatherWakeUpReceiver extends BroadcastReceiver {
    private void startMainService(Context context) {
        // Exceptions from starting the service are caught and dropped, so a refused start still
        // lets onReceive return normally.
        try {
            Intent intent = new Intent();
            intent.setClass(context.getApplicationContext(), WeatherMainService.class);
            intent.setAction("com.obraren.luckweather.main.WeatherMainService.ACTION_APPBROADCAST");
            context.startService(intent);
        } catch (Exception e) {

        }
    }
    @Override
    public void onReceive(Context context, Intent intent) {
        startMainService(context);
    }
}
