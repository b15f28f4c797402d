package com.obraren.main.mine;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.obraren.base.utils.AppConfigStore;
import com.obraren.business.net.ServerRequestHelper;
import com.obraren.main.R;
import com.obraren.testing.TestApp;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;


@RunWith(RobolectricTestRunner.class)
public class MineFragmentAudtingTest {

    @Test
    public void auditModeShowsTheReducedTabWithItsOwnEntries() throws Exception {
        Application app = TestApp.start();
        AppConfigStore.saveAuditing(app, true);
        AppCompatActivity host = host(new MineFragmentAudting());
        ViewGroup entries = host.findViewById(R.id.flbl_entrance0);
        TestApp.await(() -> entries.getChildCount() > 0);

        JSONArray served = post(app, "/api/userInfo/getMyPageListInfo").getJSONArray("weatherList");
        // the server's entries, then the two the audit mode adds
        assertEquals(served.length() + 2, entries.getChildCount());
        assertEquals(served.getJSONObject(0).getString("button"),
                ((TextView) entries.getChildAt(0).findViewById(R.id.tv_entrance_title)).getText().toString());
        assertEquals("每日运势",
                ((TextView) entries.getChildAt(served.length() + 1).findViewById(R.id.tv_entrance_title)).getText().toString());
    }

    static AppCompatActivity host(Fragment fragment) {
        ActivityController<AppCompatActivity> controller = Robolectric.buildActivity(AppCompatActivity.class);
        controller.get().setTheme(androidx.appcompat.R.style.Theme_AppCompat_Light_NoActionBar);
        AppCompatActivity activity = controller.setup().get();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        return activity;
    }

    /**
     * What the server answers the app's user (the same phead) at path.
     */
    static JSONObject post(Application app, String path) throws Exception {
        return TestApp.serverAnswer("weather_main_service" + path, "{\"data\":{}}",
                ServerRequestHelper.getPostDataWithPheadBody(app).toString()).getJSONObject("data");
    }
}
