/*
 * Fills a one-day detail row from a Forecast15DayBean with the min/max temperature, weather
 * description, icon, air quality, UV, humidity, pressure, wind and visibility. Views are looked up
 * once in the constructor, and setData rewrites them on each bind.
 */
package com.obraren.main.weather.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.obraren.main.R;
import com.obraren.main.utils.WeatherViewUtils;
import com.obraren.main.weather.model.bean.Forecast15DayBean;

/**
 * 天气信息详情
 */
public class WeatherInfoHolder extends RecyclerView.ViewHolder {

    private TextView mTvTemperature;
    private TextView mTvWeatherDescription;
    private TextView mTvAirQuality;
    private TextView mTvUv;
    private TextView mTvHumidity;
    private TextView mTvKpa;
    private TextView mTvWindInfo;
    private TextView mTvVisibility;
    /**
     * Holds the bean from the latest setData call.
     */
    private Forecast15DayBean mForecast15DayBean;
    private TextView mTvweatherAirDesc;
    private ImageView mIvWeatherIcon;

    public WeatherInfoHolder(View itemView) {
        super(itemView);
        initView();
        initListener();
    }

    private void initView() {
        mTvTemperature = itemView.findViewById(R.id.tv_temperature);
        mTvWeatherDescription = itemView.findViewById(R.id.tv_weather_description);
        mTvAirQuality = itemView.findViewById(R.id.tv_air_quality);
        mTvUv = itemView.findViewById(R.id.tv_uv);
        mTvHumidity = itemView.findViewById(R.id.tv_humidity);
        mTvKpa = itemView.findViewById(R.id.tv_kpa);
        mTvWindInfo = itemView.findViewById(R.id.tv_wind_info);
        mTvVisibility = itemView.findViewById(R.id.tv_visibility);
        mTvweatherAirDesc = itemView.findViewById(R.id.tv_weather_air_description);
        mIvWeatherIcon = itemView.findViewById(R.id.iv_weather_icon);
    }

    private void initListener() {

    }

    public void setData(Forecast15DayBean forecast15DayBean) {
        // Only the bean itself is checked; setData expects its temperature, aqi, ultraviolet,
        // humidity, pressure, windDirection, windSpeed and visibility objects to be present,
        // because each is read directly.
        if (forecast15DayBean == null) {
            return;
        }
        mForecast15DayBean = forecast15DayBean;
        // Shows min before max, e.g. min 12 and max 20 give "12/20 ℃".
        mTvTemperature.setText(String.format("%s/%s",
                mForecast15DayBean.temperature.min, mForecast15DayBean.temperature.max) + " ℃");
        mTvAirQuality.setText(mForecast15DayBean.aqi.avgDesc);
        mTvUv.setText(mForecast15DayBean.ultraviolet.desc);
        mTvHumidity.setText(mForecast15DayBean.humidity.avg);
        mTvKpa.setText(mForecast15DayBean.pressure.avg);
        // Average wind direction and speed are joined as "direction/speed".
        mTvWindInfo.setText(String.format("%s/%s", mForecast15DayBean.windDirection.avgDirection, mForecast15DayBean.windSpeed.avgSpeed));
        mTvVisibility.setText(mForecast15DayBean.visibility.avg + "公里");//能见度
        mTvWeatherDescription.setText(forecast15DayBean.weatherChangeDesc);//天气描述
        // The typeface is applied on every bind, after the temperature text is set.
        WeatherViewUtils.setTemperatureTypeface2(itemView.getContext(), mTvTemperature);
        WeatherViewUtils.setWeatherImageResourceByType(mIvWeatherIcon, forecast15DayBean.daytimeWeather); //天气图标
        // Adds the average AQI value and its description after a separator, e.g. an avg of 42
        // gives " | 42 " followed by avgDesc.
        mTvweatherAirDesc.setText(" | " + forecast15DayBean.aqi.avg + " " + forecast15DayBean.aqi.avgDesc);
    }
}
