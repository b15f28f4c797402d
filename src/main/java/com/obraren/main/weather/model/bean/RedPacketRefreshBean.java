package com.obraren.main.weather.model.bean;

import androidx.annotation.Keep;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;
import java.util.List;

/**
 * 整点红包：活动状态和发红包的整点
 */
@Keep
public class RedPacketRefreshBean implements Serializable {

    /**
     * 红包活动状态：2、上架; any other value means the activity is off.
     */
    @JSONField(name = "status")
    public int status;

    /**
     * The hours of the day (0 to 23) that hand out a red packet.
     */
    @JSONField(name = "configList")
    public List<Integer> configList;

    /**
     * Seconds until the next of those hours.
     */
    @JSONField(name = "countDown")
    public long countDown;
}
