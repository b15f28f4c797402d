package com.obraren.main.weather.model.bean;

import androidx.annotation.Keep;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

/**
 * 空气质量排名：一个城市当天的 AQI
 */
@Keep
public class AqiRankBean implements Serializable {

    @JSONField(name = "cityCode")
    public String cityCode;

    /**
     * City and province names, shown as received.
     */
    @JSONField(name = "city")
    public String city;
    @JSONField(name = "prov")
    public String prov;

    @JSONField(name = "aqi")
    public int aqi;

    /**
     * Rank counted from the lowest AQI, from 1. Not sent by the server: the ranking page sets it
     * each time it sorts.
     */
    public int sort;

    /**
     * Whether this row is the page's current city. Not sent by the server: the ranking page sets
     * it each time it sorts.
     */
    public boolean isLocationCity;
}
