package com.obraren.main.main.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.View;
import android.widget.TextView;

import com.obraren.business.R;
import com.obraren.business.broadcast.AlarmScheduler;
import com.obraren.testing.TestApp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm;

import unnamed.CityController;

@RunWith(RobolectricTestRunner.class)
public class WeatherMainServiceTest {

    private Application app;

    @Test
    public void refreshesTheFirstCitysWeatherOnItsHourlyAlarmAndWhenTheNetworkReturns() {
        app = TestApp.start();
        setFirstCity("440100", "广州市");
        Robolectric.buildService(WeatherMainService.class).create();
        TestApp.await(() -> "广州市".equals(notifiedCity()));

        setFirstCity("110000", "北京市");
        AlarmManager alarms = (AlarmManager) app.getSystemService(Context.ALARM_SERVICE);
        shadowOf(alarms).fireAlarm(refreshAlarm(alarms));
        TestApp.await(() -> "北京市".equals(notifiedCity()));
        assertNotNull("the next hour's refresh is set", refreshAlarm(alarms));

        setFirstCity("310000", "上海市");
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        TestApp.await(() -> "上海市".equals(notifiedCity()));
    }

    private void setFirstCity(String code, String name) {
        TestApp.saveCity(callback -> CityController.getInstance(app).insertOrUpdateFstCityData(
                code, "", "", name, false, callback));
    }

    /** The refresh alarm, due an hour from now. */
    private ScheduledAlarm refreshAlarm(AlarmManager alarms) {
        for (ScheduledAlarm alarm : shadowOf(alarms).getScheduledAlarms()) {
            if (AlarmScheduler.ACTION_ALARM_REFRESH_RED_PACKET.equals(
                    shadowOf(alarm.operation).getSavedIntent().getAction())) {
                assertEquals(AlarmManager.INTERVAL_HOUR,
                        alarm.getTriggerAtMs() - android.os.SystemClock.elapsedRealtime());
                return alarm;
            }
        }
        return null;
    }

    /** The city of the resident weather notification, or null while there is none. */
    private String notifiedCity() {
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        for (Notification notification : shadowOf(manager).getAllNotifications()) {
            if (notification.contentView != null) {
                View view = notification.contentView.apply(app, null);
                TextView city = view.findViewById(R.id.tv_location);
                if (city != null) {
                    return city.getText().toString();
                }
            }
        }
        return null;
    }
}
