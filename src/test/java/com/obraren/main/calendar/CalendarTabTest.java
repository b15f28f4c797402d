package com.obraren.main.calendar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.nlf.calendar.Lunar;
import com.nlf.calendar.Solar;
import com.obraren.business.net.ServerRequestHelper;
import com.obraren.main.R;
import com.obraren.main.weather.dialogfragment.DefaultDialogFragment;
import com.obraren.main.main.MainActivity;
import com.obraren.testing.Screens;
import com.obraren.testing.TestApp;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowSystemClock;

import java.time.Duration;
import java.util.Calendar;

/**
 * The calendar tab as a user reaches it: the app from its launcher, then the 日历 tab of the tab
 * bar. It shows today, its lunar date, the holiday countdown and, once the main page has posted
 * InitCalendarAdEvent, its floating coins (whose dialog shows a feed ad) and gold red packet,
 * which pay into the server's account, its ad cards and, for the server's group with it, its
 * bottom floating ad.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h2000dp")
public class CalendarTabTest {

    @Test
    public void theCalendarTabShowsTodayItsAdsAndPaysItsFloatingCoinAndRedPacket() throws Exception {
        // a device of its own: the floating coins it takes are not the other tests' user's; in the
        // server's group with the bottom floating ad, and with no creativity page in its first-run guide
        TestApp.abDevice("calendar-tab-device-",
                config -> config.optInt("floatingInformationFlow") == 1 && config.optInt("creativityId") == 1);
        // a device on for a while: the ad cards load at most once a minute, counted from its start
        ShadowSystemClock.advanceBy(Duration.ofMinutes(1));
        Screens screens = new Screens();
        MainActivity main = (MainActivity) screens.startAgreed();
        Application app = RuntimeEnvironment.getApplication();
        int position = TestApp.tabPosition(app, 2);
        ViewGroup tabs = main.findViewById(R.id.main_tablayout);
        screens.await(() -> tabs.getChildCount() > position);
        tabs.getChildAt(position).performClick();
        screens.await(() -> calendar(main) != null && calendar(main).getView() != null
                && calendar(main).getView().findViewById(R.id.tv_lunardate) != null);
        View page = calendar(main).getView();

        Calendar today = Calendar.getInstance();
        screens.await(() -> String.valueOf(today.get(Calendar.DAY_OF_MONTH)).equals(text(page, R.id.calendar_time_title)));
        // the lunar date of the day shown (Lunar.fromDate reads a Date in the library's own GMT+8)
        Lunar lunar = Solar.fromYmd(today.get(Calendar.YEAR), today.get(Calendar.MONTH) + 1,
                today.get(Calendar.DAY_OF_MONTH)).getLunar();
        assertEquals(lunar.getMonthInChinese() + "月" + lunar.getDayInChinese(), text(page, R.id.tv_lunardate));
        String holiday = post("history/getPreHoliday", "{}").getJSONArray("preHolidayDtos").getJSONObject(0).getString("holidayName");
        screens.await(() -> page.findViewById(R.id.cphhli_layout_d3) != null
                && holiday.equals(text(page, R.id.cphhli_layout_d3)));

        // the floating coin, shown once the tab has the main page's InitCalendarAdEvent
        View coin = page.findViewById(R.id.cc_normal_coin_1);
        screens.await(() -> {
            // the user closes the new-user guide's dialogs; the guide then enters the main page
            for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
                if (fragment instanceof DefaultDialogFragment) {
                    ((DefaultDialogFragment) fragment).dismissAllowingStateLoss();
                }
            }
            return coin.getVisibility() == View.VISIBLE;
        });
        long before = coins();
        int count = Integer.parseInt(text(coin, R.id.cci_count));
        int adId = post("floatingCoin/queryFloatingCoin", "{}").getJSONArray("data").getJSONObject(1).getInt("infoFlowAdId");
        coin.performClick();
        screens.await(() -> coins() == before + count);
        // its dialog shows the feed of the coin's info-flow position
        screens.await(() -> Screens.visibleTexts().contains("广告位 feed_" + adId + " 的推荐内容"));

        // the gold red packet plays its video and pays
        View packet = page.findViewById(R.id.calendar_gold_red_packet);
        assertEquals(View.VISIBLE, packet.getVisibility());
        long beforeVideo = coins();
        packet.performClick();
        screens.await(() -> coins() > beforeVideo);

        // the bottom floating ad, and the ad cards: the insert ad, the two-ad grid, and the TuiA
        // card, whose plan ad a tap opens
        screens.await(() -> Screens.visibleTexts().contains(feedAd("1284"))
                && ((ViewGroup) page.findViewById(R.id.fl_bottom_float_ad_layout)).getChildCount() > 0);
        JSONArray cards = post("floatingCoin/getCalendarConfig", "{}").getJSONArray("calendarConfigList");
        RecyclerView list = page.findViewById(R.id.calendar_content_recycler);
        int shown = 0;
        for (int i = 0; i < cards.length(); i++) {
            JSONObject card = cards.getJSONObject(i);
            int row = i;
            list.scrollToPosition(row);
            screens.await(() -> list.findViewHolderForAdapterPosition(row) != null);
            if ("AD_LJ".equals(card.getString("type"))) {
                JSONArray ids = card.getJSONArray("adIds");
                screens.await(() -> Screens.visibleTexts().contains(feedAd(ids.optString(0)))
                        && Screens.visibleTexts().contains(feedAd(ids.optString(1))));
                shown++;
            } else if ("TYPE_AD_TUIA".equals(card.getString("adType"))) {
                ViewGroup banner = list.findViewHolderForAdapterPosition(row).itemView.findViewById(R.id.ad_container);
                screens.await(() -> banner.getChildCount() > 0 && ((ImageView) banner.getChildAt(0)).getDrawable() != null);
                banner.performClick();
                screens.await(() -> screens.top() != main);
                assertTrue(screens.top().getIntent().getStringExtra("htmlUrl").contains("/plan_103"));
                screens.top().onBackPressed();
                screens.await(() -> screens.top() == main);
                shown++;
            } else if ("AD".equals(card.getString("type"))) {
                screens.await(() -> Screens.visibleTexts().contains(feedAd(card.optString("adId"))));
                shown++;
            }
        }
        assertEquals(3, shown);
    }

    private static String feedAd(String position) {
        return "广告位 feed_" + position + " 的推荐内容";
    }

    private static CalendarFragment2 calendar(MainActivity main) {
        for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof CalendarFragment2) {
                return (CalendarFragment2) fragment;
            }
        }
        return null;
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private static long coins() {
        try {
            return post("userInfo/getCoinInfo", "{}").optLong("coin");
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    private static JSONObject post(String path, String data) throws Exception {
        // as the app's user, whose coins these are
        JSONObject body = TestApp.serverAnswer("weather_main_service/api/" + path, "{\"data\":" + data + "}",
                new JSONObject().put("phead", ServerRequestHelper.getPheadJson(RuntimeEnvironment.getApplication())).toString());
        return body.has("data") && body.get("data") instanceof JSONObject ? body.getJSONObject("data") : body;
    }
}
