package com.obraren.main.weather;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.obraren.business.net.ServerRequestHelper;
import com.obraren.main.R;
import com.obraren.main.main.MainActivity;
import com.obraren.main.weather.holder.MurphyNewsHolder;
import com.obraren.main.weather.holder.RedPacketHolder;
import com.obraren.main.weather.holder.Weather15DayHolder;
import com.obraren.main.weather.holder.WeatherHeaderHolder;
import com.obraren.main.weather.holder.WeatherVideoHolder;
import com.obraren.testing.Screens;
import com.obraren.testing.TestApp;
import com.obraren.web.CommonWebViewActivity;
import com.obraren.web.CommonWebViewFragment;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowSystemClock;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h2400dp")
public class CityWeatherRowsTest {

    @Test
    public void theCityPageShowsItsVideoRedPacketNewsAndAdRows() throws Exception {
        // a device on for a while: the ad rows load at most once a minute, counted from its start
        ShadowSystemClock.advanceBy(Duration.ofMinutes(1));
        Screens screens = new Screens();
        MainActivity main = (MainActivity) screens.startAgreed();
        Application app = RuntimeEnvironment.getApplication();
        screens.await(() -> rows(main) != null && rows(main).getAdapter() != null
                && rows(main).getAdapter().getItemCount() > 0);
        CityWeatherFragment city = city(main);
        RecyclerView rows = rows(main);
        JSONArray served = TestApp.serverAnswer("weather_main_service/api/weather/getGeneralWeather",
                "{\"data\":{\"cityCode\":\"" + city.getArguments().getString("key_city_code") + "\"}}", null)
                .getJSONObject("data").getJSONArray("weatherAdConfigs");
        JSONObject video = row(served, "WEATHER_VIDEO");
        JSONObject packet = row(served, "RED_PACKET_ITEM");
        JSONObject ab = TestApp.serverAnswer("weather_main_service/api/appInfo/getUserAbConfig", "{}",
                "{\"phead\":" + ServerRequestHelper.getPheadJson(app) + "}").getJSONObject("data");
        JSONObject adIds = ab.getJSONObject("adId");

        // the TuiA row shows the plan ad of its banner style's position, which a tap opens
        int row = 0;
        while (!"TUIA_AD".equals(served.getJSONObject(row).optString("adType"))) {
            row++;
        }
        int tuia = row;
        screens.await(() -> rows.findViewHolderForAdapterPosition(tuia) != null);
        ViewGroup banner = rows.findViewHolderForAdapterPosition(tuia).itemView.findViewById(R.id.ad_container);
        screens.await(() -> banner.getChildCount() > 0 && ((ImageView) banner.getChildAt(0)).getDrawable() != null);
        banner.performClick();
        screens.await(() -> screens.top() != main);
        assertTrue(screens.top().getIntent().getStringExtra("htmlUrl").contains("/plan_" + adIds.getString(
                ab.getInt("indexBannerStyle") == 1 ? "tuia_index_banner_info" : "tuia_index_banner_info_style_b")));
        screens.top().onBackPressed();
        screens.await(() -> screens.top() == main);
        // the 15-day card's marquee runs its position's ad
        View card = holder(rows, Weather15DayHolder.class).itemView;
        screens.await(() -> card.findViewById(R.id.rl_ad_rect_marquee).getVisibility() == View.VISIBLE);
        assertEquals(TestApp.feedAd("tuia_text_marquee_info"), ((TextView) card.findViewById(R.id.tv_ad_marquee)).getText().toString());
        // a day of the card opens the 15-day page, with its ad row
        String dayAd = TestApp.feedAd("day_weather_page_info");
        ((RecyclerView) card.findViewById(R.id.content_recycler_view)).getChildAt(1).performClick();
        screens.await(() -> screens.top() instanceof Weather15DayActivity && Screens.visibleTexts().contains(dayAd));
        screens.top().onBackPressed();
        screens.await(() -> screens.top() == main);
        // the air quality entry opens the air page, with its two ad rows
        String airAd = TestApp.feedAd("weather_quality_pos_id");
        String headlinesAd = TestApp.feedAd("headlines_quality_pos_id");
        holder(rows, WeatherHeaderHolder.class).itemView.findViewById(R.id.ll_aq_layout).performClick();
        screens.await(() -> screens.top() instanceof AirQualityActivity
                && Screens.visibleTexts().contains(airAd) && Screens.visibleTexts().contains(headlinesAd));
        screens.top().onBackPressed();
        screens.await(() -> screens.top() == main);

        rows.scrollToPosition(rows.getAdapter().getItemCount() - 1);
        screens.await(() -> holder(rows, WeatherVideoHolder.class) != null && holder(rows, MurphyNewsHolder.class) != null
                && holder(rows, RedPacketHolder.class) != null);
        // the day's forecast video, with its release time
        View videoRow = holder(rows, WeatherVideoHolder.class).itemView;
        assertEquals("中国气象局" + video.getString("date") + "发布",
                ((TextView) videoRow.findViewById(R.id.tv_video_time)).getText().toString());
        assertTrue(videoRow.getLayoutParams().height != 0);
        // the news row fills with the news feed
        View news = holder(rows, MurphyNewsHolder.class).itemView;
        screens.await(() -> news.findViewById(R.id.rv_news_list) != null
                && ((RecyclerView) news.findViewById(R.id.rv_news_list)).getAdapter().getItemCount() > 0);

        // the hourly red packet opens its page, which the server serves to the web view
        holder(rows, RedPacketHolder.class).itemView.performClick();
        screens.await(() -> screens.top() instanceof CommonWebViewActivity);
        Activity page = screens.top();
        screens.await(() -> web(page) != null && shadowOf(web(page).getWebView()).getLastLoadedUrl() != null);
        String url = shadowOf(web(page).getWebView()).getLastLoadedUrl();
        assertTrue(url, url.startsWith(packet.getString("jumpUrl") + "&activityEntrance=40002"));
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        connection.setRequestProperty("phead", ServerRequestHelper.getPheadJson(app).toString());
        assertEquals(200, connection.getResponseCode());
        assertTrue(connection.getContentType().startsWith("text/html"));
        try (InputStream in = connection.getInputStream()) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            in.transferTo(out);
            assertTrue(out.toString(StandardCharsets.UTF_8.name()).contains("<title>hourRedPacket</title>"));
        }
    }

    public static JSONObject row(JSONArray rows, String type) throws Exception {
        for (int i = 0; i < rows.length(); i++) {
            if (type.equals(rows.getJSONObject(i).getString("type"))) {
                return rows.getJSONObject(i);
            }
        }
        throw new AssertionError("no row " + type);
    }

    public static CityWeatherFragment city(MainActivity main) {
        for (Fragment tab : main.getSupportFragmentManager().getFragments()) {
            if (tab instanceof WeatherFragment && tab.getView() != null) {
                for (Fragment page : tab.getChildFragmentManager().getFragments()) {
                    if (page instanceof CityWeatherFragment && page.getView() != null) {
                        return (CityWeatherFragment) page;
                    }
                }
            }
        }
        return null;
    }

    public static RecyclerView rows(MainActivity main) {
        CityWeatherFragment city = city(main);
        return city == null ? null : city.getView().findViewById(R.id.content_recycler_view);
    }

    public static RecyclerView.ViewHolder holder(RecyclerView rows, Class<?> kind) {
        for (int i = 0; i < rows.getChildCount(); i++) {
            RecyclerView.ViewHolder row = rows.getChildViewHolder(rows.getChildAt(i));
            if (kind.isInstance(row)) {
                return row;
            }
        }
        return null;
    }

    private static CommonWebViewFragment web(Activity page) {
        return (CommonWebViewFragment) ((CommonWebViewActivity) page).getSupportFragmentManager()
                .findFragmentById(R.id.web_fragment_container);
    }
}
