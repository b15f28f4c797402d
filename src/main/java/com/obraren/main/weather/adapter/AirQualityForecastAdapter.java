/*
 * Lists daily air-quality forecasts, one row per Forecast15DayBean, each showing weekday, date,
 * average AQI and its description beside a colored indicator. WeatherViewUtils picks the
 * indicator's color from the average value. setData swaps in the list and caches its size in
 * mItemNum, which getItemCount returns.
 */
package com.obraren.main.weather.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.obraren.main.R;
import com.obraren.main.utils.DateUtils3;
import com.obraren.main.utils.WeatherViewUtils;
import com.obraren.main.weather.model.bean.Forecast15DayBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 空气质量 预报小adapter
 */
public class AirQualityForecastAdapter extends RecyclerView.Adapter<AirQualityForecastAdapter.ForecastViewHolder> {

    /**
     * Stays 0 until setData receives a non-null list, so the adapter starts empty. The size is
     * captured once, so later changes to the caller's list are not counted until setData is called
     * again.
     */
    private int mItemNum;
    private List<Forecast15DayBean> mDataList = new ArrayList<>();

    @Override
    public int getItemCount() {
        return mItemNum;
    }

    public void setData(List<Forecast15DayBean> dataList){
        // A null list is ignored, which keeps the previous rows rather than clearing them.
        if (dataList == null) return;
        mDataList = dataList;
        mItemNum = mDataList.size();
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(@NonNull ForecastViewHolder holder, int position) {
        holder.setData(mDataList.get(position));
    }

    @NonNull
    @Override
    public ForecastViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        return new ForecastViewHolder(inflater.inflate(R.layout.air_quality_forecast_item_layout, parent, false));
    }

    static class ForecastViewHolder extends RecyclerView.ViewHolder {
        private LinearLayout layout;
        private TextView weekView;
        private TextView dateView;
        private TextView aqiNumView;
        private TextView aqiDescView;
        private View airQualityView;

        ForecastViewHolder(View itemView) {
            super(itemView);
            initView();
            initListener();
        }

        private void initView() {
            layout = itemView.findViewById(R.id.ll_layout);
            weekView = itemView.findViewById(R.id.tv_week);
            dateView = itemView.findViewById(R.id.tv_date);
            aqiNumView = itemView.findViewById(R.id.tv_aq_num);
            aqiDescView = itemView.findViewById(R.id.tv_aq_desc);
            airQualityView = itemView.findViewById(R.id.view_air_quality);
        }

        private void initListener() {

        }

        /**
         * Expects data.aqi to be non-null, because both the number and the description come from
         * it.
         */
        void setData(Forecast15DayBean data){
            weekView.setText(DateUtils3.dateToWeek(data.date));
            dateView.setText(DateUtils3.get15dayDateFormat(data.date));
            // Concatenating with "" turns the average into display text before it is set on the
            // view.
            aqiNumView.setText("" + data.aqi.avg);
            aqiDescView.setText(data.aqi.avgDesc);
            WeatherViewUtils.setAirQualityViewBgByValue(airQualityView, data.aqi.avg, false);
        }
    }

}
