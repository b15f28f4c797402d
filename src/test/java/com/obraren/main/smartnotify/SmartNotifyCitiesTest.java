package com.obraren.main.smartnotify;

import static org.junit.Assert.assertEquals;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.obraren.main.R;
import com.obraren.main.smartnotify.tab.SegmentTabLayout;
import com.obraren.testing.TestApp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

import unnamed.SmartBean;
import unnamed.SmartBeanManager;

/**
 * Smart notify's 添加城市, tapped again once a city is there: each tap opens the city picker, and
 * each city picked is saved once (a class of its own: the reminders' store keeps the first
 * Application it sees).
 */
@RunWith(RobolectricTestRunner.class)
public class SmartNotifyCitiesTest {

    @Test
    public void aSecondAndThirdCityAreEachAddedOnce() throws InterruptedException {
        TestApp.start();
        Fragment tab = SmartNotifyFragmentTest.open();
        TestApp.await(() -> tab.getView() != null);
        tab.requireView().findViewById(R.id.sn_empty_tv_add_city).performClick();
        SmartNotifyFragmentTest.pick(tab, "select_city", R.id.sn_select_city_recycle, 2);
        SmartNotifyFragmentTest.pick(tab, "select_weather", R.id.sn_select_weather_recycle, 1);
        TestApp.await(() -> tab.requireView().findViewById(R.id.sn_city_tv_add_city).isShown());
        ViewPager2 pager = tab.requireView().findViewById(R.id.smart_notify_viewpager);
        RecyclerView cards = (RecyclerView) pager.getChildAt(0);
        // 明天 on 广州's card
        ((SegmentTabLayout) cards.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.notify_tabs))
                .getTitleView(1).performClick();

        // the city picker opens again, though its channel still holds the last city
        for (int position : new int[] {0, 1}) {
            // a user's taps are apart by more than the button's double-tap guard, which reads
            // the wall clock
            Thread.sleep(1000);
            tab.requireView().findViewById(R.id.sn_city_tv_add_city).performClick();
            SmartNotifyFragmentTest.pick(tab, "select_city", R.id.sn_select_city_recycle, position);
            SmartNotifyFragmentTest.pick(tab, "select_weather", R.id.sn_select_weather_recycle, 1);
        }
        TestApp.await(() -> SmartBeanManager.INSTANCE.getAllSmartBean().size() == 3);
        List<String> codes = new ArrayList<>();
        for (SmartBean bean : SmartBeanManager.INSTANCE.getAllSmartBean()) {
            codes.add(bean.getCityCode());
        }
        assertEquals(3, new HashSet<>(codes).size());
        // the last city's card, shown and drawn with today's weather, has 今天 picked
        TestApp.await(() -> pager.getCurrentItem() == 2 && cards.findViewHolderForAdapterPosition(2) != null);
        assertEquals(0, ((SegmentTabLayout) cards.findViewHolderForAdapterPosition(2).itemView
                .findViewById(R.id.notify_tabs)).getCurrentTab());
    }
}
