package com.obraren.web;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.webkit.WebView;

import com.obraren.business.utils.RouterNavigator;
import com.obraren.testing.TestApp;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.net.URLDecoder;

import wendu.dsbridge.DWebView;

@RunWith(RobolectricTestRunner.class)
public class JsBridgeTest {

    private WebView webView;

    /** The answer that the bridge hands back to the page's callback cb. */
    private String answer(String cb) throws Exception {
        shadowOf(Looper.getMainLooper()).idle();
        String script = shadowOf(webView).getLastEvaluatedJavascript();
        assertTrue(script, script.startsWith(cb + "(decodeURIComponent(\""));
        String encoded = script.substring(cb.length() + "(decodeURIComponent(\"".length(), script.indexOf("\"))"));
        return URLDecoder.decode(encoded, "UTF-8");
    }

    @Test
    public void pageCallsReachTheBridgeMethodsAndUnknownOnesAreNotFound() throws Exception {
        Application app = TestApp.startAdSdk();
        RouterNavigator.navigationCommonWebview(System.getProperty("server.host") + "web/test.html", "测试页");
        Intent opened = shadowOf(app).getNextStartedActivity();
        CommonWebViewActivity page = Robolectric.buildActivity(CommonWebViewActivity.class, opened).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        webView = ((CommonWebViewFragment) page.getSupportFragmentManager()
                .findFragmentById(R.id.web_fragment_container)).getWebView();
        DWebView.JavascriptBridge bridge = (DWebView.JavascriptBridge) shadowOf(webView).getJavascriptInterface("_dsbridge");

        assertEquals("true", bridge.call("setItem", "{\"key\":\"k\",\"value\":\"v1\"}"));
        assertEquals("v1", bridge.call("getItem", "{\"key\":\"k\"}"));
        assertEquals("25008", new JSONObject(bridge.call("getPheadString", "{}")).getString("prdid"));

        bridge.call("copyToClipboard", "{\"content\":\"abc\"}");
        shadowOf(Looper.getMainLooper()).idle();
        ClipboardManager clipboard = (ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("abc", clipboard.getPrimaryClip().getItemAt(0).getText().toString());

        bridge.call("bind", "{\"type\":\"wechat\",\"_dscbstub\":\"dscb1\"}");
        assertEquals("授权失败，没有安装微信", new JSONObject(answer("dscb1")).getString("msg"));

        bridge.call("launch", "{\"param\":\"/web/CommonWebViewActivity?htmlUrl=http%3A%2F%2Fa.b%2Fc&title=x\"}");
        shadowOf(Looper.getMainLooper()).idle();
        Intent launched = shadowOf(app).getNextStartedActivity();
        assertEquals(CommonWebViewActivity.class.getName(), launched.getComponent().getClassName());

        assertEquals("", bridge.call("noSuch", "{}"));
        assertTrue(shadowOf(webView).getLastEvaluatedJavascript().contains("noSuch"));
    }
}
