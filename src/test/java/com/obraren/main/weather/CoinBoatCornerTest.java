package com.obraren.main.weather;

import static org.junit.Assert.assertEquals;

import android.provider.Settings;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.obraren.main.R;
import com.obraren.main.main.MainActivity;
import com.obraren.testing.Screens;
import com.obraren.testing.TestApp;
import com.obraren.web.CommonWebViewActivity;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.ParameterizedRobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Arrays;
import java.util.List;

/**
 * The weather page's bottom-start corner, which shows the entry kind that the server gives the
 * user: an ad in its slot (3 banner, 4 second slot, 6 feed, 7 self-rendered) or the scratch card.
 */
@RunWith(ParameterizedRobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h2400dp")
public class CoinBoatCornerTest {

    @ParameterizedRobolectricTestRunner.Parameters(name = "kind {0}")
    public static List<Object[]> kinds() {
        return Arrays.asList(new Object[][]{{3}, {4}, {6}, {7}, {8}});
    }

    private final int kind;

    public CoinBoatCornerTest(int kind) {
        this.kind = kind;
    }

    @Test
    public void theCornerShowsTheUsersEntry() throws Exception {
        // a device whose user the server gives this kind of corner entry
        JSONObject entry = null;
        String device = null;
        for (int i = 0; i < 100 && (entry == null || entry.getInt("entranceType") != kind); i++) {
            device = "corner-device-" + i;
            entry = TestApp.serverAnswer("weather_main_service/api/appInfo/getEntranceConfig", "{}",
                    "{\"phead\":{\"phoneid\":\"" + device + "\"}}").getJSONArray("data").getJSONObject(2);
        }
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, device);
        Screens screens = new Screens();
        MainActivity main = (MainActivity) screens.startAgreed();
        screens.await(() -> main.findViewById(R.id.coin_boat_layout) != null
                && ((ViewGroup) main.findViewById(R.id.coin_boat_layout)).getChildCount() > 2);
        View corner = ((ViewGroup) main.findViewById(R.id.coin_boat_layout)).getChildAt(2);
        assertEquals(Gravity.BOTTOM | Gravity.START, ((FrameLayout.LayoutParams) corner.getLayoutParams()).gravity);
        if (kind == 8) {
            assertEquals(View.VISIBLE, corner.findViewById(R.id.fl_coinboat).getVisibility());
            corner.performClick();
            screens.await(() -> screens.top() instanceof CommonWebViewActivity);
            assertEquals(entry.getString("jumpUrl"), screens.top().getIntent().getStringExtra("htmlUrl"));
            // the server serves the page
            assertEquals(200, ((HttpURLConnection) new URL(entry.getString("jumpUrl")).openConnection()).getResponseCode());
        } else {
            ViewGroup slot = corner.findViewById(kind == 4 ? R.id.fl_ad_container2 : R.id.fl_ad_container);
            screens.await(() -> slot.getChildCount() > 0);
            assertEquals(View.VISIBLE, slot.getVisibility());
            // the feed and self-rendered ads in the app's own card, the others as the SDK renders them
            assertEquals(kind == 6 || kind == 7, slot.getChildAt(0).getId() == R.id.rootView);
        }
    }
}
