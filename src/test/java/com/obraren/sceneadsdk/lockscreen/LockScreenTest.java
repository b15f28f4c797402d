package com.obraren.sceneadsdk.lockscreen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.BatteryManager;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.TextView;

import com.obraren.sceneadsdk.R;
import com.obraren.sceneadsdk.adcore.core.SceneAdSdk;
import com.obraren.testing.TestApp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

@RunWith(RobolectricTestRunner.class)
public class LockScreenTest {

    private Intent powerConnected(Application app) {
        app.sendBroadcast(new Intent(Intent.ACTION_POWER_CONNECTED));
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(app).getNextStartedActivity();
    }

    @Test
    public void powerConnectedOpensTheLockScreenOnlyWhileItIsEnabled() {
        Application app = TestApp.startAdSdk();
        SceneAdSdk.setNeedLockerScreen(true);
        app.sendBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED)
                .putExtra(BatteryManager.EXTRA_LEVEL, 45).putExtra(BatteryManager.EXTRA_SCALE, 100));

        SimpleDateFormat clock = new SimpleDateFormat("HH:mm", Locale.getDefault());
        String before = clock.format(new Date());
        Intent opened = powerConnected(app);
        assertEquals(LSActivity.class.getName(), opened.getComponent().getClassName());
        LSActivity lockScreen = Robolectric.buildActivity(LSActivity.class, opened).setup().get();
        assertFalse(lockScreen.isFinishing());
        String shown = ((TextView) lockScreen.findViewById(R.id.lock_screen_time)).getText().toString();
        assertTrue(shown, shown.equals(before) || shown.equals(clock.format(new Date())));
        assertEquals("45%", ((TextView) lockScreen.findViewById(R.id.battery_percent)).getText().toString());
        ViewGroup ad = lockScreen.findViewById(R.id.fl_ad_layout);
        TestApp.await(() -> ad.getChildCount() > 0);

        SceneAdSdk.setNeedLockerScreen(false);
        LSActivity closed = Robolectric.buildActivity(LSActivity.class, powerConnected(app)).setup().get();
        assertTrue(closed.isFinishing());
    }
}
