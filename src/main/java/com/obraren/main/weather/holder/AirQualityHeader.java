/*
 * Binds the header row of the air quality screen from one real-time reading: the dial, the travel
 * advice text, a gas concentration grid and a background chosen from the AQI. The constructor
 * finds the views and attaches the grid adapter once; refreshData then fills them each time a new
 * reading arrives.
 */
package com.obraren.main.weather.holder;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.obraren.main.R;
import com.obraren.main.utils.WeatherViewUtils;
import com.obraren.main.weather.adapter.AirQualityGasAdapter;
import com.obraren.main.weather.model.bean.RealTimeBean;
import com.obraren.main.weather.view.AqDialPlateView;

import java.util.List;

public class AirQualityHeader extends RecyclerView.ViewHolder {
    /**
     * 拨盘
     */
    private AqDialPlateView mAqDialPlate;

    /**
     * 建议
     */
    private TextView mTvTravelAdvice;

    /**
     * 空气质量大小气体浓度的列表
     */
    private RecyclerView mGasRecyclerView;

    private AirQualityGasAdapter mAqGasAdapter;
    private LinearLayout ll_head_contain;

    public AirQualityHeader(@NonNull View itemView) {
        super(itemView);
        ll_head_contain = itemView.findViewById(R.id.ll_head_contain);
        // This default background stays until refreshData replaces it with one picked from the AQI
        // value.
        ll_head_contain.setBackgroundResource(R.drawable.bg_air_ff89d674_ff48c852);

        mAqDialPlate = (AqDialPlateView) itemView.findViewById(R.id.aq_plate);
        mTvTravelAdvice = (TextView) itemView.findViewById(R.id.tv_travel_advice);

        mGasRecyclerView = (RecyclerView) itemView.findViewById(R.id.gas_recycler_view);
        // The grid shows three gas items per row.
        GridLayoutManager linearLayoutManager = new GridLayoutManager(itemView.getContext(), 3);
        mGasRecyclerView.setLayoutManager(linearLayoutManager);
        mAqGasAdapter = new AirQualityGasAdapter();
        mGasRecyclerView.setAdapter(mAqGasAdapter);
    }

    /**
     * 数据布局
     * @param bean
     */
    public void refreshData(RealTimeBean bean) {
        if (bean == null) {
            return;
        }

        // The dial is refreshed on every call, but it only receives the AQI value when the reading
        // carries a non-empty aqiList; otherwise it keeps its previous value.
        mAqDialPlate.refreshData();
        List<RealTimeBean.AqiListBean> listBean = bean.aqiList;
        if (listBean != null && !listBean.isEmpty()) {
            mAqDialPlate.setValues(bean.aqi);
        }
        // The background resource comes from the same AQI value the dial shows.
        int resId = WeatherViewUtils.getAirQualityActionBarBgResIdByValue(bean.aqi);


        ll_head_contain.setBackgroundResource(resId);

        mTvTravelAdvice.setText(bean.forecastKeypoint);

        mAqGasAdapter.setData(bean.getGasList());
    }
}
