package com.obraren.main.weather;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.obraren.main.R;
import com.obraren.main.weather.adapter.WarningViewPagerAdapter;
import com.obraren.main.weather.model.bean.EarlyWarningBean;

import java.util.ArrayList;

/**
 * 城市天气预警详情弹窗: the city's warnings, one page each (type and level, publish time, text and
 * the level scale), with the page number and a close button. Opened from the weather page's
 * warning banner with the list under "city_weather_waring_list".
 */
@Route(path = "/city/CityWarningFragment")
public class CityWarningFragment extends DialogFragment {

    @Autowired(name = "city_weather_waring_list")
    ArrayList<EarlyWarningBean> warningList;

    private ViewPager mViewPager;
    private TextView mTvPage;
    private WarningViewPagerAdapter mAdapter;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ARouter.getInstance().inject(this);
        setStyle(DialogFragment.STYLE_NO_TITLE, 0);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        Window window = getDialog().getWindow();
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        return inflater.inflate(R.layout.fragment_city_warning, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mViewPager = view.findViewById(R.id.warning_view_pager);
        mTvPage = view.findViewById(R.id.tv_warning_page);
        view.findViewById(R.id.tv_warning_close).setOnClickListener(v -> {
            dismissAllowingStateLoss();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });

        mAdapter = new WarningViewPagerAdapter(getContext());
        mViewPager.setAdapter(mAdapter);
        mViewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                updatePage(position);
            }
        });
        mAdapter.setData(warningList);
        updatePage(0);
    }

    @Override
    public void onStart() {
        super.onStart();
        // The card is as wide as the screen less its margins, as high as its content.
        getDialog().getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    /**
     * "1/3" for the first of three warnings; hidden when there is only one.
     */
    private void updatePage(int position) {
        int count = mAdapter.getCount();
        mTvPage.setVisibility(count > 1 ? View.VISIBLE : View.GONE);
        mTvPage.setText(String.format("%d/%d", position + 1, count));
    }
}
