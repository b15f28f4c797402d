package com.obraren.sceneadsdk.privacyAgreement;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;

import com.obraren.sceneadsdk.R;
import com.obraren.sceneadsdk.adcore.core.SceneAdSdk;
import com.obraren.testing.TestApp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class PrivacyAgreementTest {

    private int agreed;

    @Test
    public void refusingKeepsAskingAndAgreeingIsRemembered() {
        TestApp.startAdSdk();
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        SceneAdSdk.checkPrivacyAgreement(activity, () -> agreed++);
        Dialog first = ShadowDialog.getLatestDialog();
        assertTrue(first instanceof PrivacyAgreementDialog);

        first.findViewById(R.id.disagree).performClick();
        Dialog again = ShadowDialog.getLatestDialog();
        assertTrue(again instanceof PrivacyAgreementAgainDialog);
        again.findViewById(R.id.iv_close).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(again.isShowing());
        assertTrue(first.isShowing());
        assertEquals(0, agreed);

        first.findViewById(R.id.agree).performClick();
        assertFalse(first.isShowing());
        assertEquals(1, agreed);
        SceneAdSdk.checkPrivacyAgreement(activity, () -> agreed++);
        assertEquals(2, agreed);
        assertEquals(again, ShadowDialog.getLatestDialog());
    }
}
