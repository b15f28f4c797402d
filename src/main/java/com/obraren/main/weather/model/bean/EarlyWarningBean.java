package com.obraren.main.weather.model.bean;

import androidx.annotation.Keep;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

/**
 * 天气预警
 */
@Keep
public class EarlyWarningBean implements Serializable {

    /**
     * Four digits: the first two give the warning type and the last two its level, so "0203" is
     * 暴雨 橙色 (see WeatherViewUtils.getWeatherWarningType and getWarningLevelType). Must not be null.
     */
    @JSONField(name = "code")
    public String code;

    /**
     * The warning's full text.
     */
    @JSONField(name = "description")
    public String description;

    /**
     * Publish time in seconds (10 digits), not milliseconds.
     */
    @JSONField(name = "pubtimestamp")
    public long pubtimestamp;
}
