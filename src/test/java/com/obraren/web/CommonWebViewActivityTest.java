package com.obraren.web;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Looper;
import android.widget.TextView;

import com.obraren.business.utils.RouterNavigator;
import com.obraren.testing.TestApp;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import unnamed.RewardLauncher;

@RunWith(RobolectricTestRunner.class)
public class CommonWebViewActivityTest {

    @Test
    public void commonWebviewRouteShowsTheUrlUnderItsTitleBar() {
        Application app = TestApp.start();
        String url = System.getProperty("server.host") + "web/test.html";
        RouterNavigator.navigationCommonWebview(url, "测试页");
        Intent opened = shadowOf(app).getNextStartedActivity();
        CommonWebViewActivity page = Robolectric.buildActivity(CommonWebViewActivity.class, opened).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("测试页", ((TextView) page.findViewById(com.obraren.business.R.id.title)).getText().toString());
        CommonWebViewFragment fragment = (CommonWebViewFragment) page.getSupportFragmentManager()
                .findFragmentById(R.id.web_fragment_container);
        assertEquals(url, shadowOf(fragment.getWebView()).getLastLoadedUrl());
    }

    /**
     * A page opened by the "webview" launch protocol with a page to go back to: switching to the
     * dark theme recreates it and opens nothing; closing it opens the back page.
     */
    @Test
    public void theBackRouteOpensWhenThePageClosesNotWhenItIsRecreated() throws Exception {
        Application app = TestApp.start();
        RewardLauncher.launch(app, new JSONObject().put("type", "webview").put("param", new JSONObject()
                .put("htmlUrl", System.getProperty("server.host") + "web/test.html")
                .put("backLaunchParams", new JSONObject().put("type", "webview")
                        .put("param", new JSONObject().put("title", "返回页")
                                .put("htmlUrl", System.getProperty("server.host") + "web/back.html")).toString())).toString());
        ActivityController<CommonWebViewActivity> page =
                Robolectric.buildActivity(CommonWebViewActivity.class, shadowOf(app).getNextStartedActivity()).setup();
        shadowOf(Looper.getMainLooper()).idle();

        Configuration dark = new Configuration(page.get().getResources().getConfiguration());
        dark.uiMode = Configuration.UI_MODE_TYPE_NORMAL | Configuration.UI_MODE_NIGHT_YES;
        page.configurationChange(dark);
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(shadowOf(app).getNextStartedActivity());

        page.get().finish();
        page.pause().stop().destroy();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("返回页", shadowOf(app).getNextStartedActivity().getStringExtra("title"));
    }
}
