package com.obraren.main.weather.model.bean;

import androidx.annotation.Keep;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

/**
 * 城市列表天气：一个城市今天的最低、最高气温和天气
 */
@Keep
public class WeatherByCityListBean implements Serializable {

    @JSONField(name = "cityCode")
    private String cityCode;

    /**
     * The day's lowest temperature in whole degrees, as text ("mix" is the server's spelling).
     */
    @JSONField(name = "mixTemperature")
    private String mixTemperature;

    @JSONField(name = "maxTemperature")
    private String maxTemperature;

    /**
     * The skycon code, such as CLEAR_DAY.
     */
    @JSONField(name = "weather")
    private String weather;

    public String getCityCode() {
        return cityCode;
    }

    public void setCityCode(String cityCode) {
        this.cityCode = cityCode;
    }

    public String getMixTemperature() {
        return mixTemperature;
    }

    public void setMixTemperature(String mixTemperature) {
        this.mixTemperature = mixTemperature;
    }

    public String getMaxTemperature() {
        return maxTemperature;
    }

    public void setMaxTemperature(String maxTemperature) {
        this.maxTemperature = maxTemperature;
    }

    public String getWeather() {
        return weather;
    }

    public void setWeather(String weather) {
        this.weather = weather;
    }
}
