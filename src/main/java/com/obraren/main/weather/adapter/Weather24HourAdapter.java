/*
 * Shows an hourly forecast strip, one item per Forecast24HourBean, each with a temperature curve,
 * time label, sky icon, wind and description. setData finds the highest and lowest hourly
 * temperature. Every item draws its curve against those shared bounds, along with the previous and
 * next hour's values, so segments meet between items. The first item is labeled 现在 in a darker
 * color instead of its clock hour.
 */
package com.obraren.main.weather.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.obraren.main.R;
import com.obraren.main.utils.DateUtils3;
import com.obraren.main.utils.WeatherViewUtils;
import com.obraren.main.weather.model.bean.Forecast24HourBean;
import com.obraren.main.weather.view.FifTemperatureView;
import com.obraren.main.weather.view.TimeLineView;

import java.util.ArrayList;
import java.util.List;

public class Weather24HourAdapter extends RecyclerView.Adapter<Weather24HourAdapter.Weather24HourViewHolder> {
    // 数据集
    private List<Forecast24HourBean> mDataList = new ArrayList<>();

    /**
     * Equals mDataList.size() after setData; 0 before any data.
     */
    private int mItemNum;

    private int mMaxTemp;
    private int mMinTemp;

    /**
     * 获取Item的数量
     */
    @Override
    public int getItemCount() {
        return mItemNum;
    }


    /**
     * 设置数据
     *
     * @param dataList 数据集
     */
    public void setData(List<Forecast24HourBean> dataList) {
        // Stores the caller's list reference, then recounts items before scanning for the bounds.
        mDataList = dataList;
        mItemNum = mDataList.size();
        // 先计算最大值与最小值
        mMaxTemp = 0;
        // Same seeding as the daily list: hours at 5, 8 and 3 give bounds 8 and 3, while hours all
        // below 0 leave the top at 0.
        mMinTemp = 99;
        for (Forecast24HourBean bean : mDataList) {
            if (bean.temperature.value > mMaxTemp) {
                mMaxTemp = bean.temperature.value;
            }

            if (bean.temperature.value < mMinTemp) {
                mMinTemp = bean.temperature.value;
            }
        }

        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(@NonNull Weather24HourViewHolder holder, int position) {
        // 右滑数据集
        Forecast24HourBean prevBean = position > 0 ? mDataList.get(position - 1) : null;
        // 中间数据集
        Forecast24HourBean midBean = mDataList.get(position);
        // 左滑数据集
        Forecast24HourBean nextBean = position < mItemNum - 1 ? mDataList.get(position + 1) : null;
        // Neighbours are null at both ends of the list; bindData receives them together with the
        // list-wide bounds.
        holder.bindData(mMaxTemp, mMinTemp, prevBean, midBean, nextBean);
    }

    @NonNull
    @Override
    public Weather24HourViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
        View view = layoutInflater.inflate(R.layout.weather_24hour_item_layout, parent, false);
        return new Weather24HourViewHolder(view);
    }

    /**
     * Holds one hour's views; bindData sets every one of them on each bind, so a recycled holder
     * carries nothing over from its previous hour.
     */
    static class Weather24HourViewHolder extends RecyclerView.ViewHolder {

        // 折线图
        private FifTemperatureView tempLineView;
        // 日期与时间图
        private TimeLineView timeLineView;
        // 天气图标
        private ImageView iconView;
        // 风向内容
        private TextView windView;
        // 风速内容
        private TextView windSpeedView;
        // 实时气温
        private TextView dayTempView;
        // 天气情况
        private TextView dayWeatherView;


        Weather24HourViewHolder(View itemView) {
            super(itemView);

            initView();
            initListener();
        }

        private void initListener() {

        }

        private void initView() {
            tempLineView = itemView.findViewById(R.id.temp_line_view);
            timeLineView = itemView.findViewById(R.id.time_line_view);
            iconView = itemView.findViewById(R.id.iv_icon);
            windView = itemView.findViewById(R.id.tv_wind);
            windSpeedView = itemView.findViewById(R.id.tv_wind_speed);
            dayTempView = itemView.findViewById(R.id.tv_day_temp);
            dayWeatherView = itemView.findViewById(R.id.tv_day_weather);
        }

        void bindData(int maxTemp, int minTemp, Forecast24HourBean prevBean, Forecast24HourBean midBean, Forecast24HourBean nextBean) {
            dayTempView.setText(midBean.temperature.value + "°");
            // Called on every bind before setData; the daily adapter never makes this call on its
            // curves.
            tempLineView.setNotDashItem();
            // NO_TEMPERATURE is passed where there is no neighbour, on the first and last hour.
            tempLineView.setData("#4DA3FC", maxTemp, minTemp,
                    prevBean == null ? FifTemperatureView.NO_TEMPERATURE : prevBean.temperature.value, midBean.temperature.value, nextBean == null ? FifTemperatureView.NO_TEMPERATURE : nextBean.temperature.value, getAdapterPosition());
            // Adapter position 0 marks the current hour: it gets #333333 text and the label 现在,
            // while later hours get #999999 and their hour from get24Hour.
            timeLineView.setTimeTextColor(getAdapterPosition() == 0 ? "#333333" : "#999999");
            timeLineView.setTime(getAdapterPosition() == 0 ? "现在" : DateUtils3.get24Hour(midBean.date));
            // The icon comes from the sky condition value and the text label from its description.
            WeatherViewUtils.setWeatherImageResourceByType(iconView, midBean.skyconValue.skyconValue);
            windView.setText(midBean.windDirection.avgDirection);
            windSpeedView.setText(midBean.windSpeed.avgSpeed);
            dayWeatherView.setText(midBean.skyconValue.skyconDesc);
        }
    }

}
