/*
 * Starts WeatherMainService with the app-broadcast action on every broadcast received, whatever
 * the incoming intent carries.
 */
package com.obraren.main.main.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.obraren.main.main.service.WeatherMainService;

/**
 * 接收广播后唤醒主服务
 */
public class AutoBoostReceiver extends BroadcastReceiver {
    private void startMainService(Context context) {
        // Any exception from building or starting the intent is swallowed silently, so onReceive
        // never throws from here.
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
