package com.obraren.main.main;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.obraren.main.R;
import com.obraren.testing.Screens;
import com.obraren.web.CommonWebViewActivity;
import com.obraren.web.CommonWebViewFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import unnamed.IdiomGameConfig;

@RunWith(RobolectricTestRunner.class)
public class StartUpActivityTest {

    @Test
    public void afterTheSplashAndTheAutoLoginTheIdiomGameOpens() {
        Screens screens = new Screens();
        screens.start(new Intent(RuntimeEnvironment.getApplication(), StartUpActivity.class));
        screens.await(() -> screens.top() instanceof CommonWebViewActivity);

        CommonWebViewFragment page = (CommonWebViewFragment) ((CommonWebViewActivity) screens.top())
                .getSupportFragmentManager().findFragmentById(R.id.web_fragment_container);
        screens.await(() -> page.getWebView() != null && shadowOf(page.getWebView()).getLastLoadedUrl() != null);
        assertEquals(IdiomGameConfig.getIdiomGameUrl(), shadowOf(page.getWebView()).getLastLoadedUrl());
    }
}
