package com.quavafen.charge.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.BatteryManager;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.obraren.business.net.ServerRequestHelper;
import com.obraren.testing.Screens;
import com.obraren.testing.TestApp;
import com.quavafen.charge.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ChargeScreenTest {

    private static Intent battery(int status, int plugged) {
        return new Intent(Intent.ACTION_BATTERY_CHANGED).putExtra(BatteryManager.EXTRA_LEVEL, 20)
                .putExtra(BatteryManager.EXTRA_SCALE, 50).putExtra(BatteryManager.EXTRA_STATUS, status)
                .putExtra(BatteryManager.EXTRA_PLUGGED, plugged).putExtra(BatteryManager.EXTRA_VOLTAGE, 4123)
                .putExtra(BatteryManager.EXTRA_TEMPERATURE, 312);
    }

    private static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /** The day's charge coins that the server has for this device. */
    private static int serverCoins(Application app) throws Exception {
        return TestApp.serverAnswer("weather_main_service/api/charge/getChargeConfig", "{}",
                ServerRequestHelper.getPostDataWithPheadBody(app).toString()).getJSONObject("data").getInt("chargeTotalCoin");
    }

    @Test
    public void chargingShowsTheBatteryAndEarnsCoinsUntilTheNetworkDrops() throws Exception {
        Application app = TestApp.start();
        app.sendStickyBroadcast(battery(BatteryManager.BATTERY_STATUS_DISCHARGING, 0));
        Screens screens = new Screens();
        ARouter.getInstance().build("/charge/ChargeActivity").navigation(app);
        screens.follow();
        // the first visit's guide, three pages
        for (int page = 0; page < 3; page++) {
            screens.top().findViewById(R.id.tv_confirm_btn).performClick();
        }
        screens.follow();
        Activity screen = screens.top();
        assertTrue(screen instanceof ReviewMainActivity);
        screens.await(() -> text(screen, R.id.tv_battery_charge_state).equals("未充电"));
        assertEquals("40%", text(screen, R.id.tv_cur_battery_level));
        assertEquals("4小时48分钟", text(screen, R.id.tv_battery_remain_time));
        assertEquals("4.123V", text(screen, R.id.tv_battery_voltage));
        assertEquals("31.2℃", text(screen, R.id.tv_battery_temperature));

        app.sendStickyBroadcast(battery(BatteryManager.BATTERY_STATUS_CHARGING, BatteryManager.BATTERY_PLUGGED_AC));
        app.sendBroadcast(new Intent(Intent.ACTION_POWER_CONNECTED));
        screens.await(() -> text(screen, R.id.tv_battery_charge_state).equals("极致充电中"));
        assertEquals("1小时12分钟", text(screen, R.id.tv_battery_remain_time));
        // a coin a second, uploaded every three
        long end = System.currentTimeMillis() + 15000;
        while (serverCoins(app) < 3) {
            assertTrue("no coins uploaded", System.currentTimeMillis() < end);
            Thread.sleep(200);
        }

        // the network drops: once an upload under way has landed, the coins stay where they are
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        screens.await(() -> true);
        Thread.sleep(1000);
        int paused = serverCoins(app);
        Thread.sleep(4000);
        assertEquals(paused, serverCoins(app));

        // closed and opened again, the screen shows the battery again
        screen.finish();
        screens.follow();
        ARouter.getInstance().build("/charge/ChargeActivity").navigation(app);
        screens.follow();
        Activity again = screens.top();
        assertTrue(again instanceof ReviewMainActivity);
        screens.await(() -> text(again, R.id.tv_battery_voltage).equals("4.123V"));
    }
}
