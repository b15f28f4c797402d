package com.obraren.main.main;

import static org.junit.Assert.assertTrue;

import android.provider.Settings;

import androidx.fragment.app.Fragment;

import com.obraren.main.weather.dialogfragment.DefaultDialogFragment;
import com.obraren.testing.Screens;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h2400dp")
public class NewUserGuideTest {

    @Test
    public void aNewUserGetsTheNewUserDialogAfterTheSplashThenTheSignDialog() {
        // a device that has not used the app: a user the server has no coins or awards for
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(),
                Settings.Secure.ANDROID_ID, "new-user-device");
        Screens screens = new Screens();
        MainActivity main = (MainActivity) screens.startAgreed();

        screens.await(() -> shown(main, "newUserDialog.html") != null);
        shown(main, "newUserDialog.html").dismiss();
        screens.await(() -> shown(main, "signDialog.html") != null);
        assertTrue(shown(main, "newUserDialog.html") == null);
    }

    /**
     * Closes the new-user dialog, then the sign dialog, as a new user does once each shows.
     */
    static void closeNewUserAndSignDialogs(Screens screens, MainActivity main) {
        screens.await(() -> shown(main, "newUserDialog.html") != null);
        shown(main, "newUserDialog.html").dismiss();
        screens.await(() -> shown(main, "signDialog.html") != null);
        shown(main, "signDialog.html").dismiss();
    }

    /**
     * The guide's dialog of this page, while it shows.
     */
    static DefaultDialogFragment shown(MainActivity main, String page) {
        for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof DefaultDialogFragment && ((DefaultDialogFragment) fragment).mRedirecturl.contains(page)
                    && ((DefaultDialogFragment) fragment).getDialog() != null
                    && ((DefaultDialogFragment) fragment).getDialog().isShowing()) {
                return (DefaultDialogFragment) fragment;
            }
        }
        return null;
    }
}
