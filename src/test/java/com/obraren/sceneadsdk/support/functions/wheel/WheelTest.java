package com.obraren.sceneadsdk.support.functions.wheel;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.widget.TextView;

import com.obraren.sceneadsdk.adcore.core.SceneAdSdk;
import com.obraren.sceneadsdk.base.common.ad.SceneAdPath;
import com.obraren.sceneadsdk.support.R;
import com.obraren.sceneadsdk.support.functions.wheel.dialog.RedPacketDialog;
import com.obraren.sceneadsdk.support.functions.wheel.dialog.RedpacketResultDialog;
import com.obraren.testing.Screens;
import com.obraren.testing.TestApp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class WheelTest {

    @Test
    public void spinOpensTheDrawnRedPacketWhoseRewardVideoPaysIt() {
        Application app = TestApp.startAdSdk();
        SceneAdSdk.openWheel("1", new SceneAdPath());
        Intent started = shadowOf(app).getNextStartedActivity();
        WheelActivity wheel = Robolectric.buildActivity(WheelActivity.class, started).setup().get();
        TextView extras = wheel.findViewById(R.id.wheel_extra_tv);
        TestApp.await(() -> extras.getText().length() > 0);

        wheel.findViewById(R.id.wheel_start_btn).performClick();
        TestApp.await(() -> ShadowDialog.getLatestDialog() instanceof RedPacketDialog);
        String drawn = ((TextView) wheel.findViewById(R.id.wheel_reward_tv)).getText().toString();

        ShadowDialog.getLatestDialog().findViewById(R.id.lottie_view).performClick();
        new Screens().await(() -> ShadowDialog.getLatestDialog() instanceof RedpacketResultDialog);
        Dialog result = ShadowDialog.getLatestDialog();
        TextView reward = result.findViewById(R.id.reward_tv);
        TestApp.await(() -> reward.getText().length() > 0);
        assertEquals(drawn, reward.getText() + "现金豆");
    }
}
