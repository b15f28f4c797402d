/*
 * Shows a horizontal row of daily forecasts, one item per Forecast15DayBean, each with date, day
 * and night weather, wind, air quality and two temperature curves. setData stores the city and
 * computes the highest high and lowest low across all days. Those two bounds go to every item so
 * all curves share one vertical scale. Each bind also hands the previous and next day's
 * temperatures to the curve views so segments join across neighbouring items. Tapping an item
 * opens the 15-day screen through ARouter at that item's position and sends two analytics events.
 */
package com.obraren.main.weather.adapter;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.obraren.main.R;
import com.obraren.main.utils.DateUtils3;
import com.obraren.main.utils.WeatherSensorUtils;
import com.obraren.main.utils.WeatherViewUtils;
import com.obraren.main.weather.model.bean.Forecast15DayBean;
import com.obraren.main.weather.view.DashLineView;
import com.obraren.main.weather.view.FifTemperatureView;

import java.util.ArrayList;
import java.util.List;

public class Weather15DayAdapter extends RecyclerView.Adapter<Weather15DayAdapter.Weather15DayViewHolder> {
    // 数据集
    private List<Forecast15DayBean> mDataList = new ArrayList<>();

    /**
     * Item count reported to RecyclerView; setData keeps it equal to mDataList.size(), and it is 0
     * until data arrives.
     */
    private int mItemNum;
    private int mMaxTemp;
    private int mMinTemp;
    /**
     * City name and code are sent with the click route; setData updates them even when it receives
     * a null list.
     */
    private String mCityName;
    private String mCityCode;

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
    public void setData(List<Forecast15DayBean> dataList, String cityName, String cityCode) {
        mCityName = cityName;
        mCityCode = cityCode;
        // A null list keeps the previous items and bounds, without a refresh.
        if (dataList == null) {
            return;
        }

        mDataList = dataList;
        mItemNum = mDataList.size();
        // 先计算最大值与最小值
        mMaxTemp = 0;
        // Seeds of 0 and 99 mean the shared scale's top is never below 0 and its bottom never
        // above 99; e.g. highs 30 and 28 with lows 20 and 18 give bounds 30 and 18.
        mMinTemp = 99;
        for (Forecast15DayBean bean : mDataList) {
            if (bean.temperature.max > mMaxTemp) {
                mMaxTemp = bean.temperature.max;
            }
            if (bean.temperature.min < mMinTemp) {
                mMinTemp = bean.temperature.min;
            }
        }

        notifyDataSetChanged();
    }

    /**
     * prevBean is null on the first item and nextBean on the last; the holder turns those into
     * missing-neighbour markers for the curves.
     */
    @Override
    public void onBindViewHolder(@NonNull Weather15DayViewHolder holder, int position) {
        // 右滑数据集
        Forecast15DayBean prevBean = position > 0 ? mDataList.get(position - 1) : null;
        // 中间数据集
        Forecast15DayBean midBean = mDataList.get(position);
        // 左滑数据集
        Forecast15DayBean nextBean = position < mItemNum - 1 ? mDataList.get(position + 1) : null;
        holder.bindData(mMaxTemp, mMinTemp, prevBean, midBean, nextBean);
        holder.itemView.setOnClickListener(v -> {
            // The route carries the city plus the tapped index as jumpPosition, with fixed
            // activityEntrance and activityId strings.
            ARouter.getInstance().build("/weather/Weather15DayActivity")
                    .withString("cityName", mCityName)
                    .withString("cityCode", mCityCode)
                    .withString("activityEntrance", "40000")
                    .withString("activityId", "30010")
                    .withInt("jumpPosition", position)
                    .navigation();
            WeatherSensorUtils.weatherStateJxTrack("15日天气预报按钮点击");
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });

        // The right separator is hidden only on the last item, so no line trails the final day.
        holder.mViewRightLine.setVisibility(position == mItemNum - 1 ? View.GONE : View.VISIBLE);

    }

    @NonNull
    @Override
    public Weather15DayViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
        View view = layoutInflater.inflate(R.layout.weather_15day_item_layout, parent, false);
        return new Weather15DayViewHolder(view);
    }

    /**
     * Caches one item's child views at creation and fills them in bindData; RecyclerView recycles
     * holders across positions, so a value left by a previous day remains unless bindData sets it
     * again.
     */
    static class Weather15DayViewHolder extends RecyclerView.ViewHolder {

        // 日期
        private TextView dateView;
        // 白天天气图标
        private ImageView maxWeatherIcon;
        // 白天天气文字
        private TextView maxWeatherView;
        // 最高气温折线图
        private FifTemperatureView maxTempLineView;
        // 最低气温折线图
        private FifTemperatureView minTempLineView;
        // 夜间天气图标
        private ImageView minWeatherIcon;
        // 夜间天气文字
        private TextView minWeatherView;
        // 风向
        private TextView windView;
        // 空气质量
        private TextView airQualityView;
        // 空气质量容器
        private View airQualityLayout;
        // 白天温度
        private TextView dayTempView;
        // 夜晚温度
        private TextView nightTempView;
        // 右侧分割线
        public DashLineView mViewRightLine;


        Weather15DayViewHolder(View itemView) {
            super(itemView);

            initView();
            initListener();
        }

        private void initListener() {

        }

        private void initView() {

            dateView = itemView.findViewById(R.id.tv_date);
            maxWeatherIcon = itemView.findViewById(R.id.iv_max_weather_icon);
            maxWeatherView = itemView.findViewById(R.id.tv_max_weather);
            maxTempLineView = itemView.findViewById(R.id.max_temp_line_view);
            minTempLineView = itemView.findViewById(R.id.min_temp_line_view);
            minWeatherIcon = itemView.findViewById(R.id.iv_min_weather_icon);
            minWeatherView = itemView.findViewById(R.id.tv_min_weather);
            windView = itemView.findViewById(R.id.tv_wind);
            airQualityView = itemView.findViewById(R.id.tv_air_quality);
            airQualityLayout = itemView.findViewById(R.id.view_air_quality);
            mViewRightLine = itemView.findViewById(R.id.view_right_line);
            dayTempView = itemView.findViewById(R.id.tv_day_temp);
            nightTempView = itemView.findViewById(R.id.tv_night_temp);
        }

        /**
         * maxTemp and minTemp are the list-wide bounds from setData, while the three beans give
         * this day and its neighbours for the two curves.
         */
        void bindData(int maxTemp, int minTemp, Forecast15DayBean prevBean, Forecast15DayBean midBean, Forecast15DayBean nextBean) {
            dayTempView.setText(midBean.temperature.max + "°");
            nightTempView.setText(midBean.temperature.min + "°");
            // NO_TEMPERATURE is passed for a missing neighbour, which happens on the first and last item.
            // Highs are drawn in orange and lows in blue.
            maxTempLineView.setData("#FFB542", maxTemp, minTemp,
                    prevBean == null ? FifTemperatureView.NO_TEMPERATURE : prevBean.temperature.max, midBean.temperature.max, nextBean == null ? FifTemperatureView.NO_TEMPERATURE : nextBean.temperature.max, getAdapterPosition());
            minTempLineView.setData("#4DA3FC", maxTemp, minTemp,
                    prevBean == null ? FifTemperatureView.NO_TEMPERATURE : prevBean.temperature.min, midBean.temperature.min, nextBean == null ? FifTemperatureView.NO_TEMPERATURE : nextBean.temperature.min, getAdapterPosition());
            // 昨天的条目半透明显示
            String dateToWeek = DateUtils3.dateToWeek(midBean.date);
            itemView.setAlpha("昨天".equals(dateToWeek) ? 0.5f : 1);

            // The date cell shows two lines, the weekday label from dateToWeek above the short
            // date; the wind cell likewise shows direction above speed.
            dateView.setText(String.format("%s\n%s", dateToWeek, DateUtils3.get15dayDateFormat(midBean.date)));
            windView.setText(String.format("%s\n%s", midBean.windDirection.avgDirection, midBean.windSpeed.avgSpeed));
            airQualityView.setText(midBean.aqi.avgDesc);
            // The air-quality badge's background is picked from the numeric average, while its
            // text shows the description.
            WeatherViewUtils.setAirQualityViewBgByValue(airQualityLayout, midBean.aqi.avg, false);
            WeatherViewUtils.setWeatherImageResourceByType(maxWeatherIcon, midBean.daytimeWeather);
            WeatherViewUtils.setWeatherImageResourceByType(minWeatherIcon, midBean.nightWeather);

            // An empty description leaves both weather labels with whatever text they already
            // held.
            if (!TextUtils.isEmpty(midBean.weatherChangeDesc)) {
                // Splits on 转: 晴转多云 gives 晴 for day and 多云 for night, a plain 晴 is shown for both,
                // and parts after the second are ignored.
                String[] weatherChange = midBean.weatherChangeDesc.split("转");
                if (weatherChange.length >= 2) {
                    maxWeatherView.setText(weatherChange[0]);
                    minWeatherView.setText(weatherChange[1]);
                } else if (weatherChange.length == 1) {
                    maxWeatherView.setText(weatherChange[0]);
                    minWeatherView.setText(weatherChange[0]);
                }
            }
        }
    }

}
