package com.obraren.main.weather;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.obraren.main.R;
import com.obraren.main.weather.holder.WeatherHeaderHolder;
import com.obraren.main.weather.model.bean.EarlyWarningBean;
import com.obraren.testing.TestApp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class CityWarningFragmentTest {

    @Test
    public void warningBannerOpensTheWarningsDetail() {
        WeatherPages.start();
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // the weather page's header, with the city's warnings as its general weather brings them
        ViewGroup content = host.findViewById(android.R.id.content);
        View header = LayoutInflater.from(host).inflate(R.layout.weather_header_holder_layout, content, false);
        content.addView(header);
        WeatherHeaderHolder holder = new WeatherHeaderHolder(header, host.getSupportFragmentManager());
        List<EarlyWarningBean> warnings = new ArrayList<>();
        warnings.add(warning("0203", "预计未来12小时内将出现中到大雨，请注意防范。"));
        warnings.add(warning("0501", "预计未来24小时将出现较强风力，请注意防范。"));
        holder.setWarningData(host.getSupportFragmentManager(), warnings);
        shadowOf(Looper.getMainLooper()).idle();

        header.findViewById(R.id.ll_background_warning).performClick();
        TestApp.await(() -> detail(host) != null && detail(host).getView() != null);

        View shown = detail(host).getView();
        assertEquals("暴雨橙色预警", text(shown, R.id.tv_weather_warning));
        assertEquals("预计未来12小时内将出现中到大雨，请注意防范。", text(shown, R.id.tv_warning_dec));
        assertEquals("1/2", text(shown, R.id.tv_warning_page));
    }

    private static EarlyWarningBean warning(String code, String description) {
        EarlyWarningBean bean = new EarlyWarningBean();
        bean.code = code;
        bean.description = description;
        bean.pubtimestamp = 1765000000L;
        return bean;
    }

    private static Fragment detail(FragmentActivity host) {
        for (Fragment fragment : host.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof CityWarningFragment) {
                return fragment;
            }
        }
        return null;
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }
}
