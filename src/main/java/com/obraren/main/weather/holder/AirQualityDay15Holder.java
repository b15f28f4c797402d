/*
 * Shows the 15-day air quality forecast as a horizontally scrolling list inside one row of an
 * outer RecyclerView. The constructor wires the inner list to its own adapter once, and
 * refreshData later hands each new forecast list to that adapter.
 */
package com.obraren.main.weather.holder;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.obraren.main.R;
import com.obraren.main.weather.adapter.AirQualityForecastAdapter;
import com.obraren.main.weather.model.bean.Forecast15DayBean;

import java.util.List;

/**
 * 未来15天空气质量布局
 */

public class AirQualityDay15Holder extends RecyclerView.ViewHolder {

    /**
     * 可获取未来15天数据的列表
     */
    private RecyclerView mForecastRecyclerView;

    private AirQualityForecastAdapter mAqForecastAdapter;

    public AirQualityDay15Holder(@NonNull View itemView) {
        super(itemView);

        mForecastRecyclerView = (RecyclerView) itemView.findViewById(R.id.forecast_recycler_view);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(itemView.getContext(), LinearLayoutManager.HORIZONTAL, false);
        mForecastRecyclerView.setLayoutManager(linearLayoutManager);
        // Each holder has one adapter, reused across refreshes; only its data changes.
        mAqForecastAdapter = new AirQualityForecastAdapter();
        mForecastRecyclerView.setAdapter(mAqForecastAdapter);
    }

    /**
     * 数据布局
     * @param forecast15DayBeans
     */
    public void refreshData(List<Forecast15DayBean> forecast15DayBeans) {
        // A null list is ignored, so the row keeps whatever data the adapter was last given.
        if (forecast15DayBeans == null) {
            return;
        }
        mAqForecastAdapter.setData(forecast15DayBeans);
    }

}
