package com.obraren.sceneadsdk.support.functions.widget;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.android.volley.VolleyError;
import com.obraren.testing.TestApp;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class WidgetSwitchRequestTest {

    private JSONObject response;
    private VolleyError error;

    @Test
    public void signedSdkRequestIsAcceptedAndItsDataDelivered() {
        new WidgetSwitchRequest(TestApp.start()).requestSwitch(r -> response = r, e -> error = e);
        TestApp.await(() -> response != null || error != null);

        assertNull(error);
        assertTrue(response.has("pendantBox"));
    }
}
