/*
 * Shows a 15-day forecast, passed in as a serialized Forecast15DayBean argument, in a vertical
 * list without fetching anything itself. onCreate reads the bean plus the activity entrance and id
 * strings, then lazyFetchData builds the list and hands the bean to DayWeatherAdapter.
 */
package com.obraren.main.weather;

import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.obraren.business.fragment.LayoutBaseFragment;
import com.obraren.main.R;
import com.obraren.main.weather.adapter.DayWeatherAdapter;
import com.obraren.main.weather.model.bean.Forecast15DayBean;

/**
 * 展示15天预报数据的子fragment
 */
@Route(path = "/weather/DayWeatherFragment")
public class DayWeatherFragment extends LayoutBaseFragment {

    private RecyclerView mContentRecyclerView;
    private String mCityName = "";
    private DayWeatherAdapter mAdapter;
    private Forecast15DayBean mForecast15DayBean;
    private String mActivityEntrance;
    private String mActivityId;

    @Override
    protected int layoutResID() {
        return R.layout.weather_day_fragment;
    }

    @Override
    protected void lazyFetchData() {
        initView();
        initListener();
        initData();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            // With no arguments bundle all three fields stay null, and the bean reaches the
            // adapter as is.
            mForecast15DayBean = (Forecast15DayBean) getArguments().getSerializable("key_15day_data_bean");
            mActivityEntrance = getArguments().getString("activityEntrance");
            mActivityId = getArguments().getString("activityId");
        }

    }

    protected void initView() {
        mContentRecyclerView = (RecyclerView) mRootView.findViewById(R.id.content_recycler_view);
        mContentRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        // Built from the entrance and id read in onCreate, so onCreate must have run first.
        mAdapter = new DayWeatherAdapter(mActivityEntrance, mActivityId);
        mContentRecyclerView.setAdapter(mAdapter);
    }

    private void initListener() {
    }

    protected void initData() {
        mAdapter.setData(mForecast15DayBean);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

}
