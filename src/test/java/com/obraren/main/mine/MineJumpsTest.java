package com.obraren.main.mine;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Intent;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.ConcatAdapter;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.obraren.main.R;
import com.obraren.main.calendar.CalendarActivity;
import com.obraren.main.health.HealthWearClothActivity;
import com.obraren.main.health.ThermometerActivity;
import com.obraren.main.main.MainActivity;
import com.obraren.main.weather.appwidgets.WeatherWidgetProvider4x1;
import com.obraren.main.weather.model.bean.MinePageConfigBean;
import com.obraren.testing.Screens;
import com.obraren.testing.TestApp;
import com.quavafen.charge.activity.ReviewMainActivity;

import org.json.JSONArray;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h2400dp")
public class MineJumpsTest {

    @Test
    public void eachKindOfMineEntryOpensItsScreen() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // a launcher that can pin widgets
        shadowOf(AppWidgetManager.getInstance(app)).setRequestPinAppWidgetSupported(true);
        Screens screens = new Screens();
        MainActivity main = (MainActivity) screens.startAgreed();
        ViewPager pages = main.findViewById(R.id.main_fragment_container);
        screens.await(() -> mine(main) != null);
        MineFragment4DeBao mine = mine(main);
        pages.setCurrentItem(mine.getArguments().getInt("position"), false);
        JSONArray served = MineFragmentAudtingTest.post(app, "/api/userInfo/getMyPageListInfo").getJSONArray("mineItemConfigs2");
        screens.await(() -> mine.getView() != null && entries(mine).getItemCount() == served.length());

        // 天气小插件 asks the launcher to pin the weather widget
        tap(screens, mine, "天气小插件");
        assertEquals(1, AppWidgetManager.getInstance(app)
                .getAppWidgetIds(new ComponentName(app, WeatherWidgetProvider4x1.class)).length);
        // the protocol entry, and the routed ones
        opens(screens, main, mine, "万年历", CalendarActivity.class);
        opens(screens, main, mine, "穿衣指数", HealthWearClothActivity.class);
        opens(screens, main, mine, "温度计", ThermometerActivity.class);
        opens(screens, main, mine, "充电赚钱", ReviewMainActivity.class);
        // again, past its first visit's guide: the charge screen shows the ad of the server's charge_pos_id
        String ad = TestApp.feedAd("charge_pos_id");
        tap(screens, mine, "充电赚钱");
        screens.await(() -> screens.top() instanceof ReviewMainActivity && Screens.visibleTexts().contains(ad));
    }

    private static void opens(Screens screens, MainActivity main, MineFragment4DeBao mine, String title, Class<?> screen) {
        tap(screens, mine, title);
        TestApp.await(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        Intent opened = shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity();
        assertEquals(screen.getName(), opened.getComponent().getClassName());
        screens.await(() -> screens.top() != main);
        while (screens.top() != main) {
            screens.top().finish();
            screens.follow();
        }
    }

    private static void tap(Screens screens, MineFragment4DeBao mine, String title) {
        RecyclerView list = list(mine);
        List<?> entries = entries(mine).getData();
        int position = 0;
        while (!title.equals(((MinePageConfigBean.CommonListBean) entries.get(position)).title)) {
            position++;
        }
        list.scrollToPosition(position);
        int at = position;
        screens.await(() -> list.findViewHolderForAdapterPosition(at) != null);
        list.findViewHolderForAdapterPosition(at).itemView.performClick();
    }

    /** The server's entries, ahead of the page's ad list. */
    private static com.chad.library.adapter.base.BaseQuickAdapter<?, ?> entries(MineFragment4DeBao mine) {
        return (com.chad.library.adapter.base.BaseQuickAdapter<?, ?>) ((ConcatAdapter) list(mine).getAdapter()).getAdapters().get(0);
    }

    private static RecyclerView list(MineFragment4DeBao mine) {
        return mine.getView().findViewById(R.id.rv_ad_list);
    }

    private static MineFragment4DeBao mine(MainActivity main) {
        for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof MineFragment4DeBao) {
                return (MineFragment4DeBao) fragment;
            }
        }
        return null;
    }
}
