/*
 * Lists cities ranked by AQI. Each row shows the rank, city, province and AQI, a marker when the
 * city is the current location, and a view colored from the AQI. Tapping a row opens the
 * air-quality page for that city through ARouter, passing the city's name and code. setData stores
 * the list and caches its size, and getData returns that same list.
 */
package com.obraren.main.weather.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.obraren.main.R;
import com.obraren.main.utils.WeatherViewUtils;
import com.obraren.main.weather.model.bean.AqiRankBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 空气质量 排名页面adapter
 */
public class AirQualityTopAdapter extends RecyclerView.Adapter<AirQualityTopAdapter.TopViewHolder> {

    private List<AqiRankBean> mDataList = new ArrayList<>();
    private int mItemNum;

    /**
     * Returns the list last given to setData, not a copy, so edits made through it change what
     * rows show on their next bind. The count does not change until setData is called again.
     */
    public List<AqiRankBean> getData(){
        return mDataList;
    }

    @Override
    public int getItemCount() {
        return mItemNum;
    }

    public void setData(List<AqiRankBean> dataList){
        // A null list is ignored and the current ranking stays.
        if (dataList == null) return;
        mDataList = dataList;
        mItemNum = mDataList.size();
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(@NonNull TopViewHolder holder, int position) {
        holder.bindData(mDataList.get(position));
    }

    @NonNull
    @Override
    public TopViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        return new TopViewHolder(inflater.inflate(R.layout.air_quality_top_item_layout, parent, false));
    }

    static class TopViewHolder extends RecyclerView.ViewHolder {
        private TextView sortNumView;
        private TextView cityNameView;
        private TextView provinceNameView;
        private TextView aqiView;
        private View airQualityView;
        private View iconView;

        TopViewHolder(View itemView) {
            super(itemView);
            initView();
            initListener();
        }

        private void initView() {
            sortNumView = itemView.findViewById(R.id.tv_sort_num);
            cityNameView = itemView.findViewById(R.id.tv_city_name);
            provinceNameView = itemView.findViewById(R.id.tv_province_name);
            aqiView = itemView.findViewById(R.id.tv_aqi);
            airQualityView = itemView.findViewById(R.id.view_air_quality);
            iconView = itemView.findViewById(R.id.view_icon);
        }

        private void initListener() {

        }

        void bindData(AqiRankBean data){
            sortNumView.setText(String.valueOf(data.sort));
            cityNameView.setText(data.city);
            provinceNameView.setText(data.prov);
            aqiView.setText("" + data.aqi);
            // Both branches set visibility, so a recycled row never keeps the marker of a previous
            // location city.
            iconView.setVisibility(data.isLocationCity ? View.VISIBLE : View.GONE);
            // The listener is replaced on every bind, so a recycled holder navigates with the city
            // of the row it currently shows.
            itemView.setOnClickListener((v) -> {
                ARouter.getInstance().build("/weather/AirQualityActivity")
                        .withString("cityName", data.city)
                        .withString("cityCode", data.cityCode)
                        .navigation();
                // Reports the click to the Sensors analytics SDK after the navigation request.
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            });
            WeatherViewUtils.setAirQualityViewBgByValue(airQualityView, data.aqi, false);
        }
    }

}
