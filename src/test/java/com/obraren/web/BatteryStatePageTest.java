package com.obraren.web;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.webkit.WebView;

import com.obraren.business.utils.RouterNavigator;
import com.obraren.recharge.RechargeManagement;
import com.obraren.testing.TestApp;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import wendu.dsbridge.DWebView;

@RunWith(RobolectricTestRunner.class)
public class BatteryStatePageTest {

    private WebView webView;

    /** The status of the last battery state that the page's onChargeEvent was given. */
    private int pageStatus() throws Exception {
        shadowOf(Looper.getMainLooper()).idle();
        String url = shadowOf(webView).getLastLoadedUrl();
        assertTrue(url, url.startsWith("javascript:onChargeEvent("));
        return new JSONObject(url.substring("javascript:onChargeEvent(".length(), url.length() - 1)).getInt("status");
    }

    @Test
    public void batteryEventsReachThePageThatListens() throws Exception {
        Application app = TestApp.startAdSdk();
        RouterNavigator.navigationCommonWebview(System.getProperty("server.host") + "web/test.html", "测试页");
        CommonWebViewActivity page = Robolectric.buildActivity(CommonWebViewActivity.class,
                shadowOf(app).getNextStartedActivity()).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        webView = ((CommonWebViewFragment) page.getSupportFragmentManager()
                .findFragmentById(R.id.web_fragment_container)).getWebView();
        DWebView.JavascriptBridge bridge = (DWebView.JavascriptBridge) shadowOf(webView).getJavascriptInterface("_dsbridge");

        bridge.call("addBatteryStateListener", "{}");
        assertEquals(RechargeManagement.STATE_POWER_DISCONNECTED, pageStatus());
        app.sendBroadcast(new Intent(Intent.ACTION_BATTERY_LOW));
        assertEquals(RechargeManagement.STATE_LOW, pageStatus());
        app.sendBroadcast(new Intent(Intent.ACTION_BATTERY_OKAY));
        assertEquals(RechargeManagement.STATE_BATTERY_OKAY, pageStatus());
        app.sendBroadcast(new Intent(Intent.ACTION_POWER_CONNECTED));
        assertEquals(RechargeManagement.STATE_POWER_CONNECTED, pageStatus());
    }
}
