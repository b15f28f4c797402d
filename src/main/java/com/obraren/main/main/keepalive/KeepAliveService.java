/*
 * Service whose only work, on creation, is to start WeatherMainService with a keep-alive action
 * string; it accepts no binding.
 */
package com.obraren.main.main.keepalive;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.obraren.main.main.service.WeatherMainService;

public class KeepAliveService extends Service {

    private void startMainService() {
        try {
            Intent mainIntent = new Intent(this, WeatherMainService.class);
            mainIntent.setAction("com.obraren.luckweather.main.WeatherMainService.ACTION_KEEPALIVE");
            startService(mainIntent);
        } catch (Exception e) {
            // A failed start is only printed, so the failure does not propagate out of this
            // service's creation.
            e.printStackTrace();
        }
    }


    @Override
    public void onCreate() {
        super.onCreate();
        startMainService();
    }
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
