package com.obraren.sceneadsdk.outsideAd.tableplaque;

import static org.junit.Assert.assertFalse;

import android.view.ViewGroup;

import com.obraren.sceneadsdk.R;
import com.obraren.testing.TestApp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class OutsideAdTablePlaqueActivityTest {

    @Test
    public void interstitialPageShowsItsAd() {
        TestApp.startAdSdk();
        OutsideAdTablePlaqueActivity page = Robolectric.buildActivity(OutsideAdTablePlaqueActivity.class).setup().get();
        ViewGroup ad = page.findViewById(R.id.ad_container);
        TestApp.await(() -> ad.getChildCount() > 0);
        assertFalse(page.isFinishing());
    }
}
