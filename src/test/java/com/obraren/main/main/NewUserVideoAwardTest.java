package com.obraren.main.main;

import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.WallpaperInfo;
import android.app.WallpaperManager;

import androidx.fragment.app.Fragment;

import com.obraren.main.weather.dialogfragment.DefaultDialogFragment;
import com.obraren.testing.Screens;
import com.obraren.testing.TestApp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowBuild;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h2400dp", shadows = NewUserVideoAwardTest.ShadowSystemWallpaper.class)
public class NewUserVideoAwardTest {

    /**
     * The system's wallpaper, with no live wallpaper on. It stands in for Robolectric's own
     * WallpaperManager shadow, which can't load on SDK 35 (its methods name an SDK 36 class).
     */
    @Implements(WallpaperManager.class)
    public static class ShadowSystemWallpaper {

        @Implementation
        protected WallpaperInfo getWallpaperInfo() {
            return null;
        }
    }

    @Test
    public void aGroupBNewUserWhoSetTheWallpaperGetsTheAwardAfterTheNewUserVideoCloses() throws Exception {
        // a Xiaomi phone not used before, in the server's group B (the new-user video step)
        ShadowBuild.setManufacturer("Xiaomi");
        ShadowBuild.setBrand("Xiaomi");
        String device = TestApp.abDevice("video-award-device-", config -> config.optInt("redUserNoviceProcess") == 2);
        Screens screens = new Screens();
        MainActivity main = (MainActivity) screens.startAgreed();

        // after the splash the app asks the system to set its live wallpaper; the user comes back
        ShadowActivity.IntentForResult[] wallpaper = new ShadowActivity.IntentForResult[1];
        screens.await(() -> {
            for (ShadowActivity.IntentForResult next; (next = shadowOf(main).getNextStartedActivityForResult()) != null; ) {
                if (WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER.equals(next.intent.getAction())) {
                    wallpaper[0] = next;
                }
            }
            return wallpaper[0] != null;
        });
        shadowOf(main).receiveResult(wallpaper[0].intent, Activity.RESULT_OK, null);

        // the video step's ad plays and closes; then the new-user award is drawn and its dialog shows
        screens.await(() -> newUserDialog(main));
        assertFalse(TestApp.serverAnswer("weather_main_service/api/userInfo/getUserSignInfoAndNewuserV2", "{}", auth(device))
                .getJSONObject("data").getBoolean("newUser"));
    }

    private static String auth(String device) {
        return "{\"phead\":{\"phoneid\":\"" + device + "\"}}";
    }

    private static boolean newUserDialog(MainActivity main) {
        for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof DefaultDialogFragment && ((DefaultDialogFragment) fragment).mRedirecturl.contains("newUserDialog.html")
                    && ((DefaultDialogFragment) fragment).getDialog() != null
                    && ((DefaultDialogFragment) fragment).getDialog().isShowing()) {
                return true;
            }
        }
        return false;
    }
}
