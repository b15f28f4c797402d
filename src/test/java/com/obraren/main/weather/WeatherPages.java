package com.obraren.main.weather;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import com.obraren.testing.TestApp;


/** The app's start for the weather pages, and what the test server answers them. */
final class WeatherPages {

    /**
     * TestApp.start() with the activity stack kept as the Application's lifecycle callbacks keep
     * it (the weather pages' holders read the current activity).
     */
    static Application start() {
        Application app = TestApp.start();
        TestApp.keepActivityStack(app);
        return app;
    }

    /** The intent of the last page that ARouter started. */
    static Intent started(Application app) {
        return shadowOf(app).getNextStartedActivity();
    }

    static String post(String path, String cityCode) throws Exception {
        return TestApp.serverAnswer("weather_main_service/api/" + path, "{\"data\":{\"cityCode\":\"" + cityCode + "\"}}", null).toString();
    }
}
