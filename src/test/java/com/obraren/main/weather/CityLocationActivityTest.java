package com.obraren.main.weather;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.graphics.Bitmap;
import android.os.Looper;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.amap.api.maps.AMap;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.GroundOverlay;
import com.obraren.main.R;
import com.obraren.testing.TestApp;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowLooper;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class CityLocationActivityTest {

    @Test
    public void radarFramesPlayOverTheServedBoundsUnderTheRainText() throws Exception {
        Application app = WeatherPages.start();
        // The radar loops for as long as the page is open, so frames (and the animation) move
        // only as the test moves the clock.
        ShadowChoreographer.setPaused(true);
        ShadowLooper main = shadowOf(Looper.getMainLooper());
        // as the weather header's radar entry opens it
        ARouter.getInstance().build("/city/CityLocationActivity")
                .withString("cityName", "上海市")
                .withString("cityCode", "310000")
                .withString("cityDesc", "")
                .navigation();
        CityLocationActivity page = Robolectric.buildActivity(CityLocationActivity.class,
                WeatherPages.started(app)).setup().get();
        AMap map = ((MapView) page.findViewById(R.id.map)).getMap();
        TextView rainText = page.findViewById(R.id.text_title);
        TestApp.await(() -> {
            main.idleFor(Duration.ofMillis(16));
            return page.valueAnim != null && rainText.length() > 0;
        });

        JSONObject direction = new JSONObject(WeatherPages.post("weather/getRardaImage", "310000"))
                .getJSONArray("data").getJSONObject(0).getJSONObject("direction");
        GroundOverlay radar = map.getGroundOverlays().get(0);
        assertEquals(direction.getDouble("southwestLatitude"), radar.getBounds().southwest.latitude, 1e-9);
        assertEquals(direction.getDouble("northeastLongitude"), radar.getBounds().northeast.longitude, 1e-9);

        // frame by frame, the next served frame takes the overlay's place
        Bitmap first = radar.getImage().getBitmap();
        TestApp.await(() -> {
            main.idleFor(Duration.ofMillis(16));
            return page.index > 0;
        });
        assertEquals(1, page.index);
        assertNotSame(first, radar.getImage().getBitmap());
        assertEquals(64, radar.getImage().getBitmap().getWidth());

        assertEquals(new JSONObject(WeatherPages.post("weather/getRealTimeWeather", "310000"))
                .getJSONObject("data").getString("forecastKeypoint"), rainText.getText().toString());
    }
}
