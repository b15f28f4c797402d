package com.obraren.main.main.view;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.obraren.main.R;
import com.obraren.main.main.MainActivity;
import com.obraren.testing.Screens;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.nio.file.Files;
import java.nio.file.Paths;

import unnamed.AppKeys;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h2400dp")
public class SplashScreenTest {

    @Test
    public void theColdSplashShowsTheSplashPositionsAdAndHidesWhenItsTimeIsOver() throws Exception {
        Screens screens = new Screens();
        MainActivity main = (MainActivity) screens.startAgreed();
        SplashScreen splash = main.findViewById(R.id.layout_startup);
        ViewGroup container = splash.findViewById(R.id.sdk_container);
        // the code id that the replacement server's position config gives the splash position
        String codeId = new JSONObject(new String(Files.readAllBytes(Paths.get("stubs/server/positions.json")), "UTF-8"))
                .getJSONObject("positions").getJSONArray(AppKeys.SDK_AD_POSITION_SPLASH).getJSONObject(0)
                .getString("adId").replace("{position}", AppKeys.SDK_AD_POSITION_SPLASH);

        screens.await(() -> container.getChildCount() > 0 && container.getVisibility() == View.VISIBLE);
        ViewGroup ad = (ViewGroup) container.getChildAt(0);
        assertEquals("开屏 · " + codeId, ((TextView) ad.getChildAt(0)).getText().toString());
        screens.await(() -> splash.getVisibility() == View.GONE);
    }
}
