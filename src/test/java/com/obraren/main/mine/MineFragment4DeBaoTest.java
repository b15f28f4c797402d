package com.obraren.main.mine;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.provider.Settings;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.ConcatAdapter;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.obraren.business.net.ServerRequestHelper;
import com.obraren.main.R;
import com.obraren.main.main.MainActivity;
import com.obraren.main.mine.viewmodel.MineViewModel;
import com.obraren.testing.Screens;
import com.obraren.testing.TestApp;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h2400dp")
public class MineFragment4DeBaoTest {

    @Test
    public void theMineTabShowsTheServersEntriesAdsEarningsAndSignInDays() throws Exception {
        // a device whose ad list the server starts with a plain ad
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(),
                Settings.Secure.ANDROID_ID, "ads-device-3");
        Screens screens = new Screens();
        MainActivity main = (MainActivity) screens.startAgreed();
        Application app = RuntimeEnvironment.getApplication();
        ViewPager pages = main.findViewById(R.id.main_fragment_container);
        screens.await(() -> mine(main) != null);
        MineFragment4DeBao mine = mine(main);
        pages.setCurrentItem(mine.getArguments().getInt("position"), false);
        // the app leaves the screen once the page has asked, and both answers come in meanwhile:
        // back on the screen, the list meets the entries ahead of the ad list
        MineViewModel model = mine.obtainViewModel(main);
        screens.await(() -> model.getMinePageConfigBeanLiveData().hasObservers());
        screens.background();
        TestApp.awaitFrames(() -> model.getMinePageConfigBeanLiveData().getValue() != null
                && model.getMineListAdLiveData().getValue() != null);
        screens.foreground();

        JSONObject served = MineFragmentAudtingTest.post(app, "/api/userInfo/getMyPageListInfo");
        JSONArray entries = served.getJSONArray("mineItemConfigs2");
        JSONArray earnings = served.getJSONArray("mineItemConfigs1");
        screens.await(() -> mine.getView() != null
                && ((ViewGroup) mine.getView().findViewById(R.id.flbl_entrance0)).getChildCount() == earnings.length());
        RecyclerView list = mine.getView().findViewById(R.id.rv_ad_list);
        ConcatAdapter lists = (ConcatAdapter) list.getAdapter();
        assertEquals(entries.length(), ((BaseQuickAdapter<?, ?>) lists.getAdapters().get(0)).getData().size());
        // each entry shows its title, and the in-list ad row (itemType 2) its position's ad
        for (int i = 0; i < entries.length(); i++) {
            JSONObject entry = entries.getJSONObject(i);
            int at = i;
            list.scrollToPosition(at);
            if (entry.getInt("itemType") == 2) {
                screens.await(() -> title(list, at) != null && title(list, at).endsWith("feed_" + entry.optString("adId")));
            } else {
                screens.await(() -> title(list, at) != null);
                assertEquals(entry.getString("title"), title(list, at));
            }
        }
        JSONArray ads = TestApp.serverAnswer("weather_main_service/api/userInfo/getMimeTuiAList", "{\"data\":{}}",
                ServerRequestHelper.getPostDataWithPheadBody(app).toString()).getJSONArray("data");
        screens.await(() -> lists.getAdapters().get(1).getItemCount() == ads.length()
                && list.findViewHolderForAdapterPosition(entries.length()) != null);
        assertEquals(ads.getJSONObject(0).getString("title"), ((TextView) list.findViewHolderForAdapterPosition(entries.length())
                .itemView.findViewById(R.id.item_tv_title)).getText().toString());
        ViewGroup earn = mine.getView().findViewById(R.id.flbl_entrance0);
        assertEquals(earnings.getJSONObject(0).getString("title"),
                ((TextView) earn.getChildAt(0).findViewById(R.id.tv_entrance_title)).getText().toString());
        int days = MineFragmentAudtingTest.post(app, "/api/signIn/signInList")
                .getJSONObject("weatherSignInConfigDto").getJSONArray("rewardCoins").length();
        screens.await(() -> ((ViewGroup) mine.getView().findViewById(R.id.flbl_sign_in)).getChildCount() == days);
    }

    private static String title(RecyclerView list, int position) {
        RecyclerView.ViewHolder row = list.findViewHolderForAdapterPosition(position);
        TextView title = row == null ? null : row.itemView.findViewById(R.id.item_tv_title);
        return title == null ? null : title.getText().toString();
    }

    static MineFragment4DeBao mine(MainActivity main) {
        for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof MineFragment4DeBao) {
                return (MineFragment4DeBao) fragment;
            }
        }
        return null;
    }
}
