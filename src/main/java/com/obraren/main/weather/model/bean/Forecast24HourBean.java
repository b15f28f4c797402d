package com.obraren.main.weather.model.bean;

import androidx.annotation.Keep;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

/**
 * 24小时预告，一小时一条
 */
@Keep
public class Forecast24HourBean implements Serializable {

    /**
     * The hour as "yyyy-MM-dd HH:mm", for example "2024-05-01 14:00".
     */
    @JSONField(name = "date")
    public String date;

    /**
     * Unlike Forecast15DayBean, this is an object: skyconValue holds the code (CLEAR_DAY) and
     * skyconDesc the display text (晴).
     */
    @JSONField(name = "skyconValue")
    public SkyconValueBean skyconValue;

    @JSONField(name = "temperature")
    public TemperatureBean temperature;

    /**
     * Same shape as the 15-day forecast's wind; the hourly strip reads avgDirection and avgSpeed.
     */
    @JSONField(name = "windDirection")
    public Forecast15DayBean.WindDirectionBean windDirection;
    @JSONField(name = "windSpeed")
    public Forecast15DayBean.WindSpeedBean windSpeed;

    public static class SkyconValueBean implements Serializable {
        /**
         * skyconValue : CLEAR_DAY
         * skyconDesc : 晴
         */

        @JSONField(name = "skyconValue")
        public String skyconValue;
        @JSONField(name = "skyconDesc")
        public String skyconDesc;
    }

    public static class TemperatureBean implements Serializable {
        /**
         * value : 23, in whole degrees and possibly negative
         */

        @JSONField(name = "value")
        public int value;
    }
}
