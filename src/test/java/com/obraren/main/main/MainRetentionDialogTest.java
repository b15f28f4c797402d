package com.obraren.main.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.app.Dialog;
import android.provider.Settings;
import android.widget.TextView;

import com.obraren.base.utils.AppConfigStore;
import com.obraren.main.R;
import com.obraren.main.weather.PhoneMoneyDialog;
import com.obraren.testing.Screens;
import com.obraren.testing.TestApp;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h2400dp")
public class MainRetentionDialogTest {

    @Test
    public void backForAUserWithCoinsShowsTheRetentionDialogWithItsAdAndGivingUpPlaysTheVideoAndExits() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "retention-device");
        // this device's user has coins to lose: charging earned them some
        TestApp.serverAnswer("weather_main_service/api/charge/uploadChargeCoin", "{\"data\":{\"coin\":30}}",
                "{\"phead\":{\"phoneid\":\"retention-device\"}}");
        Screens screens = new Screens();
        MainActivity main = (MainActivity) screens.startAgreed();
        // the server's AB config (a half-hour pop-up interval) shows the retention pop-up to a user with coins
        screens.await(() -> AppConfigStore.getKeepPopShowTimeInterval(main) == 30 * 60 * 1000L
                && "true".equals(AppConfigStore.getDialogShow(main)));

        main.onBackPressed();
        screens.await(() -> retention() != null && retention().isShowing());
        PhoneMoneyDialog dialog = retention();
        TextView tips = dialog.findViewById(R.id.tv_tips);
        screens.await(() -> tips.getWidth() > 0);
        float density = app.getResources().getDisplayMetrics().density;
        assertEquals(Math.round(300 * density), dialog.getContentView().getWidth());
        assertTrue(tips.getText().length() > 0);
        assertTrue(tips.getPaint().measureText(tips.getText().toString()) <= tips.getWidth());
        // its ad slot shows the ad of the server's keep_pop_info position
        String adId = new JSONObject(AppConfigStore.getAdConfigJson(main)).getString("keep_pop_info");
        screens.await(() -> Screens.visibleTexts().contains("feed_" + adId + "\n"));

        // giving up the phone plays the server's keep-pop video, and its close leaves the app
        dialog.findViewById(R.id.bt_give_up).performClick();
        screens.await(main::isFinishing);
    }

    private static PhoneMoneyDialog retention() {
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog instanceof PhoneMoneyDialog) {
                return (PhoneMoneyDialog) dialog;
            }
        }
        return null;
    }
}
