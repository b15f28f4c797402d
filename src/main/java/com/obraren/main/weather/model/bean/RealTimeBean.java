package com.obraren.main.weather.model.bean;

import androidx.annotation.Keep;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 实时天气
 */
@Keep
public class RealTimeBean implements Serializable {

    /**
     * temperature and apparentTemperature are whole degrees, shown as "23°".
     */
    @JSONField(name = "temperature")
    public int temperature;
    @JSONField(name = "apparentTemperature")
    public int apparentTemperature;

    /**
     * skycon is display text (晴); skyconType is the code (CLEAR_DAY) that picks icons and
     * backgrounds.
     */
    @JSONField(name = "skycon")
    public String skycon;
    @JSONField(name = "skyconType")
    public String skyconType;

    @JSONField(name = "forecastKeypoint")
    public String forecastKeypoint;

    /**
     * Display texts, shown as received: humidity "45%", pressure "1013hPa", windDirection "东北风",
     * windSpeed "3级".
     */
    @JSONField(name = "humidity")
    public String humidity;
    @JSONField(name = "pressure")
    public String pressure;
    @JSONField(name = "ultravioletDesc")
    public String ultravioletDesc;
    @JSONField(name = "windDirection")
    public String windDirection;
    @JSONField(name = "windSpeed")
    public String windSpeed;

    /**
     * In kilometres.
     */
    @JSONField(name = "visibility")
    public int visibility;

    /**
     * "H:mm" texts such as "6:00" and "18:00"; the hour and minute are parsed from either side of
     * the colon.
     */
    @JSONField(name = "sunriseTime")
    public String sunriseTime;
    @JSONField(name = "sunsetTime")
    public String sunsetTime;

    @JSONField(name = "aqi")
    public int aqi;

    /**
     * Readers show aqi only when this list has entries; the first entry's avgDesc is the text.
     */
    @JSONField(name = "aqiList")
    public List<AqiListBean> aqiList;

    /**
     * The city's AQI rank among rankTotal cities, and the city code to open the rank page with.
     */
    @JSONField(name = "ranking")
    public int ranking;
    @JSONField(name = "rankTotal")
    public int rankTotal;
    @JSONField(name = "reverseCode")
    public String reverseCode;

    /**
     * The pollutant readings that getGasList lists.
     */
    @JSONField(name = "pm25")
    public int pm25;
    @JSONField(name = "pm10")
    public int pm10;
    @JSONField(name = "o3")
    public int o3;
    @JSONField(name = "so2")
    public int so2;
    @JSONField(name = "no2")
    public int no2;
    @JSONField(name = "co")
    public int co;

    /**
     * Stays null when not set.
     */
    @JSONField(name = "lifeIndices")
    public List<LifeIndicesBean> lifeIndices;

    /**
     * The six pollutants in display order, built anew on each call from the readings above.
     */
    @JSONField(serialize = false)
    public List<GasBean> getGasList() {
        List<GasBean> list = new ArrayList<>();
        list.add(new GasBean("细颗粒物", "PM2.5", pm25));
        list.add(new GasBean("可吸入颗粒物", "PM10", pm10));
        list.add(new GasBean("臭氧", "O3", o3));
        list.add(new GasBean("二氧化硫", "SO2", so2));
        list.add(new GasBean("二氧化氮", "NO2", no2));
        list.add(new GasBean("一氧化碳", "CO", co));
        return list;
    }

    public static class AqiListBean implements Serializable {
        /**
         * avg : 35
         * avgDesc : 优
         */

        @JSONField(name = "avg")
        public int avg;
        @JSONField(name = "avgDesc")
        public String avgDesc;
    }

    public static class GasBean implements Serializable {
        /**
         * name : 细颗粒物
         * symbol : PM2.5
         * value : 35
         */

        @JSONField(name = "name")
        public String name;
        @JSONField(name = "symbol")
        public String symbol;
        @JSONField(name = "value")
        public int value;

        public GasBean() {
        }

        public GasBean(String name, String symbol, int value) {
            this.name = name;
            this.symbol = symbol;
            this.value = value;
        }
    }
}
