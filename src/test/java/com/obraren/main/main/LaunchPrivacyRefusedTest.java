package com.obraren.main.main;

import static org.junit.Assert.assertTrue;

import com.obraren.main.R;
import com.obraren.main.main.dialog.ProtocolDialog;
import com.obraren.main.main.dialog.ProtocolDialog2;
import com.obraren.testing.Screens;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class LaunchPrivacyRefusedTest {

    @Test
    public void refusedPrivacyAsksAgainAndAgreeingThereGoesOnToMain() {
        Screens.grantStartPermissions();
        Screens screens = new Screens();
        screens.start(null);
        screens.await(() -> ShadowDialog.getLatestDialog() instanceof ProtocolDialog);
        ShadowDialog.getLatestDialog().findViewById(R.id.disagree_btn).performClick();
        screens.await(() -> ShadowDialog.getLatestDialog() instanceof ProtocolDialog2);
        assertTrue(screens.top() instanceof LaunchActivity);

        ShadowDialog.getLatestDialog().findViewById(R.id.agree_btn).performClick();
        screens.await(() -> screens.top() instanceof MainActivity);
    }
}
