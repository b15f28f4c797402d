package com.obraren.main.videofragment;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.kwad.sdk.api.KsContentPage;
import com.obraren.main.R;
import com.obraren.main.main.MainActivity;
import com.obraren.testing.Screens;
import com.obraren.testing.TestApp;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.nio.file.Files;
import java.nio.file.Paths;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h2400dp")
public class KsVideoTabTest {

    @Test
    public void theVideoTabShowsTheKuaishouContentPageOfTheServersPosition() throws Exception {
        Screens screens = new Screens();
        MainActivity main = (MainActivity) screens.startAgreed();
        Application app = RuntimeEnvironment.getApplication();
        int position = TestApp.tabPosition(app, 20);
        ViewPager pages = main.findViewById(R.id.main_fragment_container);
        screens.await(() -> pages.getAdapter() != null && pages.getAdapter().getCount() > position);
        pages.setCurrentItem(position, false);

        // the position the server's AB config names for the tab, and the Kuaishou id it configures
        String pos = TestApp.adPosition("kuai_shou_pos_id_new");
        String ksId = new JSONObject(new String(Files.readAllBytes(Paths.get("stubs/server/positions.json")), "UTF-8"))
                .getJSONObject("positions").getJSONArray(pos).getJSONObject(0).getString("adId").replace("{position}", pos);
        screens.await(() -> page(main) != null && page(main).getView() != null);
        assertEquals("快手短视频 " + ksId, ((TextView) page(main).getView()).getText().toString());
    }

    private static Fragment page(MainActivity main) {
        for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof KsVideoFragment && fragment.isAdded()) {
                Fragment page = fragment.getChildFragmentManager().findFragmentById(R.id.fl_fragment);
                if (page instanceof KsContentPage.ContentFragment) {
                    return page;
                }
            }
        }
        return null;
    }
}
