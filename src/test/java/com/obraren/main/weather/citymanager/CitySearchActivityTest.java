package com.obraren.main.weather.citymanager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.obraren.main.R;
import com.obraren.main.database.AppDatabaseHolder;
import com.obraren.testing.TestApp;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class CitySearchActivityTest {

    private Application app;
    private CitySearchActivity search;

    @Before
    public void openSearchAsTheCityManagerDoes() {
        app = TestApp.start();
        ARouter.getInstance().build("/weather/CitySearchActivity").navigation();
        shadowOf(Looper.getMainLooper()).idle();
        Intent intent = shadowOf(app).getNextStartedActivity();
        search = Robolectric.buildActivity(CitySearchActivity.class, intent).setup().get();
    }

    @Test
    public void cityFoundByKeywordIsSavedAndAnUnknownKeywordShowsNoCity() {
        EditText keyword = search.findViewById(R.id.edtSearch);
        RecyclerView results = search.findViewById(R.id.recycle_keyword);
        keyword.setText("xyz");
        TestApp.await(() -> noCityShown());
        assertEquals(View.GONE, results.getVisibility());

        keyword.setText("深圳");
        TestApp.await(() -> texts(results).size() == 1);
        assertEquals("深圳市-深圳市-广东省", texts(results).get(0));

        results.getChildAt(0).performClick();
        TestApp.await(search::isFinishing);
        assertEquals("440300", AppDatabaseHolder.getInstance(app).getCityInfoDao().findByName("深圳市").getCityCode());
    }

    @Test
    public void cityPickedByProvinceThenCityThenDistrictIsSaved() {
        RecyclerView picker = search.findViewById(R.id.recycle_prov);
        TestApp.await(() -> texts(picker).contains("广东省"));
        click(picker, "广东省");
        TestApp.await(() -> texts(picker).equals(List.of("广州市", "深圳市")));
        assertEquals("广东省", ((TextView) search.findViewById(R.id.text_prov)).getText().toString());
        click(picker, "广州市");
        TestApp.await(() -> texts(picker).equals(List.of("广州市")) && search.findViewById(R.id.text_go_back).isShown());
        click(picker, "广州市");

        TestApp.await(search::isFinishing);
        assertEquals("440100", AppDatabaseHolder.getInstance(app).getCityInfoDao().findByName("广州市").getCityCode());
    }

    @Test
    public void emptyKeywordBringsBackTheHotAndProvinceListsWithoutSearching() {
        EditText keyword = search.findViewById(R.id.edtSearch);
        RecyclerView results = search.findViewById(R.id.recycle_keyword);
        TestApp.await(() -> texts(search.findViewById(R.id.recycle_prov)).size() > 0
                && texts(search.findViewById(R.id.recycle_hot)).size() > 0);
        keyword.setText("北京");
        TestApp.await(() -> texts(results).size() == 1);

        search.findViewById(R.id.search_cancel).performClick();
        keyword.setText("，。 ");
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(View.GONE, results.getVisibility());
        assertEquals(View.GONE, search.findViewById(R.id.search_cancel).getVisibility());
        assertTrue(search.findViewById(R.id.recycle_prov).isShown());
        assertTrue(search.findViewById(R.id.recycle_hot).isShown());
        assertFalse(noCityShown());
    }

    private boolean noCityShown() {
        ArrayList<View> found = new ArrayList<>();
        search.getWindow().getDecorView().findViewsWithText(found, search.getString(R.string.city_search_empty),
                View.FIND_VIEWS_WITH_TEXT);
        return !found.isEmpty() && found.get(0).isShown();
    }

    private static List<String> texts(RecyclerView list) {
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            texts.add(((TextView) list.getChildAt(i).findViewById(R.id.tv_cityName)).getText().toString());
        }
        return texts;
    }

    private static void click(RecyclerView list, String name) {
        list.getChildAt(texts(list).indexOf(name)).performClick();
    }
}
