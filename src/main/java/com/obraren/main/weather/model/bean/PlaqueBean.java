package com.obraren.main.weather.model.bean;

import androidx.annotation.Keep;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

/**
 * 首页插屏：这次是否展示，以及多久之后再问
 */
@Keep
public class PlaqueBean implements Serializable {

    @JSONField(name = "plaqueShow")
    public boolean plaqueShow;

    /**
     * Despite the name, an interval in milliseconds: the least time between two interstitials,
     * and between two asks.
     */
    @JSONField(name = "timeStamp")
    public long timeStamp;
}
