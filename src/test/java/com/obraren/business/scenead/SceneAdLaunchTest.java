package com.obraren.business.scenead;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.obraren.testing.TestApp;
import com.obraren.web.CommonWebViewActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import unnamed.RewardLauncher;

@RunWith(RobolectricTestRunner.class)
public class SceneAdLaunchTest {

    @Test
    public void protocolReachesTheHandlerOfItsTypeAndAnUnknownTypeDoesNothing() {
        Application app = TestApp.startAdSdk();
        RewardLauncher.launch(app, "{\"type\":\"nope\",\"param\":{}}");
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(shadowOf(app).getNextStartedActivity());

        RewardLauncher.launch(app, "{\"type\":\"ownerJumpProtocol\",\"param\":"
                + "{\"jumpProtocolStr\":\"/business/scenead/SceneADLaunch?type=withdraw\"}}");
        shadowOf(Looper.getMainLooper()).idle();
        Intent launch = shadowOf(app).getNextStartedActivity();
        assertEquals(SenceAdLaunchActivity.class.getName(), launch.getComponent().getClassName());

        Robolectric.buildActivity(SenceAdLaunchActivity.class, launch).create();
        shadowOf(Looper.getMainLooper()).idle();
        Intent page = shadowOf(app).getNextStartedActivity();
        assertEquals(CommonWebViewActivity.class.getName(), page.getComponent().getClassName());
        assertTrue(page.getExtras().getString("htmlUrl").contains("withdraw"));
    }
}
