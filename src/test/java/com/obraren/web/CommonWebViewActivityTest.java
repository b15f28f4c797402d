package com.obraren.web;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.obraren.business.utils.RouterNavigator;
import com.obraren.testing.TestApp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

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
}
