package com.obraren.recharge;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.BatteryManager;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class RechargeManagementTest {

    private final List<RechargeManagement.StateLevelBean> states = new ArrayList<>();

    private void send(Application app, Intent intent) {
        app.sendBroadcast(intent);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void batteryEventsReachTheRegisteredListener() {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app.getSystemService(BatteryManager.class)).setIntProperty(BatteryManager.BATTERY_PROPERTY_CAPACITY, 57);
        RechargeManagement manager = RechargeManagement.getInstance();
        manager.registerReceiver(app, false);
        manager.addBatteryStateListener(states::add);
        assertEquals(RechargeManagement.STATE_POWER_DISCONNECTED, states.get(0).status);
        assertEquals("57%", states.get(0).levelPercent);

        send(app, new Intent(Intent.ACTION_BATTERY_CHANGED).putExtra(BatteryManager.EXTRA_SCALE, 100)
                .putExtra(BatteryManager.EXTRA_STATUS, BatteryManager.BATTERY_STATUS_CHARGING));
        assertEquals(RechargeManagement.STATE_CHARGING, last().status);
        assertEquals(57, last().level);

        send(app, new Intent(Intent.ACTION_BATTERY_LOW));
        assertEquals(RechargeManagement.STATE_LOW, last().status);
        send(app, new Intent(Intent.ACTION_BATTERY_OKAY));
        assertEquals(RechargeManagement.STATE_BATTERY_OKAY, last().status);
        send(app, new Intent(Intent.ACTION_POWER_DISCONNECTED));
        assertEquals(RechargeManagement.STATE_POWER_DISCONNECTED, last().status);
        send(app, new Intent(Intent.ACTION_POWER_CONNECTED));
        assertEquals(RechargeManagement.STATE_POWER_CONNECTED, last().status);

        // a page that adds its listener later gets the connected state and the last level
        List<RechargeManagement.StateLevelBean> page = new ArrayList<>();
        manager.addBatteryStateListener(page::add);
        assertEquals(RechargeManagement.STATE_POWER_CONNECTED, page.get(0).status);
        assertEquals("57%", page.get(0).levelPercent);
        manager.unRegisterReceiver(app);
    }

    private RechargeManagement.StateLevelBean last() {
        return states.get(states.size() - 1);
    }
}
