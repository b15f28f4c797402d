/*
 * Root of the combined weather response bound by fastjson: real-time data, a list of daily
 * forecasts, a 24-hour block, warnings, page ad configs and speaker text, each under a @JSONField
 * name equal to its field name. @Keep marks the class to be kept through code shrinking, which
 * reflection-based binding relies on.
 */
package com.obraren.main.weather.model.bean;

import androidx.annotation.Keep;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;
import java.util.List;

/**
 * 新的天气接口创建
 */
@Keep
public class GeneralWeatherBean implements Serializable {

    @JSONField(name = "realTimeWeather")
    public RealTimeBean realTimeWeather;

    /**
     * 15日预告
     */
    @JSONField(name = "forecast15DayWeathers")
    public List<Forecast15DayBean> forecast15DayWeathers;

    /**
     * 24小时预告
     */
    @JSONField(name = "forecast24HourWeather")
    public Forecast24HourWeatherBean forecast24HourWeather;

    /**
     * 预警
     */
    @JSONField(name = "earlyWarningWeathers")
    public List<EarlyWarningBean> earlyWarningWeathers;

    /**
     * 天气页面banner列表
     */
    @JSONField(name = "weatherAdConfigs")
    public List<WeatherAdConfigsBean> weatherAdConfigs;

    /**
     * A keypoint string appears both here and inside Forecast24HourWeatherBean, and the two are
     * bound separately.
     */
    @JSONField(name = "forecastKeypoint")
    public String forecastKeypoint;


    //重要新闻播报员传递的语音播报数据
    @JSONField(name = "speaker")
    public SpeakerBean speaker;

    public static class SpeakerBean {
        public String speakerDesc;

        public String speakerJumpUrl;
    }

    /**
     * 24小时预告 root
     */
    public static class Forecast24HourWeatherBean {
        @JSONField(name = "description")
        public String description;
        @JSONField(name = "forecastKeypoint")
        public String forecastKeypoint;

        /**
         * 小时预告列表
         */
        @JSONField(name = "forecast24HourWeathers")
        public List<Forecast24HourBean> forecast24HourWeathers;
    }

}
