package com.obraren.business.broadcast;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.obraren.business.service.RefreshService;
import com.obraren.testing.TestApp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlarmManager;

@RunWith(RobolectricTestRunner.class)
public class AlarmSchedulerTest {

    @Test
    public void scheduledAlarmFiresTheReceiverWhichStartsTheRefreshOfItsKind() {
        Application app = TestApp.start();
        AlarmManager alarms = (AlarmManager) app.getSystemService(Context.ALARM_SERVICE);
        String[][] kinds = {
                {AlarmScheduler.ACTION_ALARM, RefreshService.FLAG_UPDATE_CURRENT_CITY_WEATHER},
                {AlarmScheduler.ACTION_ALARM_INDEX_AD, RefreshService.FLAG_UPDATE_INDEX_AD},
                {AlarmScheduler.ACTION_ALARM_UPDATE_RED_RAIN, RefreshService.FLAG_UPDATE_RED_RAIN}};
        for (String[] kind : kinds) {
            AlarmScheduler.getInstance(app).workOnReceiverAlarmManager(kind[0], 300000L);
            ShadowAlarmManager.ScheduledAlarm alarm = shadowOf(alarms).peekNextScheduledAlarm();
            shadowOf(alarms).fireAlarm(alarm);
            shadowOf(Looper.getMainLooper()).idle();

            Intent started = shadowOf(app).getNextStartedService();
            assertEquals(RefreshService.class.getName(), started.getComponent().getClassName());
            assertEquals(kind[1], started.getAction());
        }
    }
}
