package com.obraren.main.main;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.provider.Settings;

import com.obraren.base.utils.AppConfigStore;
import com.obraren.testing.Screens;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h2400dp")
public class MainBackPressTest {

    @Test
    public void backWarnsFirstAndExitsOnASecondPressWithinOneAndAHalfSeconds() throws InterruptedException {
        // a device that has not used the app: a user the server has no coins or awards for
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(),
                Settings.Secure.ANDROID_ID, "back-press-device");
        Screens screens = new Screens();
        MainActivity main = (MainActivity) screens.startAgreed();
        // the server's AB config says no retention pop-up for a user without coins
        screens.await(() -> "false".equals(AppConfigStore.getDialogShow(main)));

        main.onBackPressed();
        assertTrue(ShadowToast.showedToast("再次点击退出应用"));
        // The handler reads the wall clock.
        Thread.sleep(1600);
        main.onBackPressed();
        assertFalse(main.isFinishing());
        Thread.sleep(500);
        main.onBackPressed();
        assertTrue(main.isFinishing());
    }
}
