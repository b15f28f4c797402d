package com.obraren.main.weather.model.bean;

import androidx.annotation.Keep;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;
import java.util.List;

/**
 * 首页悬浮球：金币罐的坑位和刷新间隔
 */
@Keep
public class FloatingBallBean implements Serializable {

    /**
     * In the order of the page's four balls; a list of fewer than four makes the page fetch
     * again after coolTime.
     */
    @JSONField(name = "coinPits")
    public List<CoinPitsBean> coinPits;

    /**
     * Seconds until the emptied pits fill again.
     */
    @JSONField(name = "coolTime")
    public int coolTime;

    /**
     * One pit: a coin to collect, or an activity entrance.
     */
    public static class CoinPitsBean implements Serializable {

        /**
         * Sent back with the claim, with coinValue.
         */
        @JSONField(name = "pitId")
        public int pitId;

        @JSONField(name = "coinValue")
        public int coinValue;

        /**
         * BIG_COIN (claimed after a reward ad), SMALL_COIN (claimed at once, can be doubled) or
         * ACTIVE (an entrance that opens urlLink).
         */
        @JSONField(name = "type")
        public String type;

        @JSONField(name = "hide")
        public boolean hide;

        /**
         * The ball's background image; empty keeps the coin picture.
         */
        @JSONField(name = "icon")
        public String icon;

        /**
         * An ARouter path, for ACTIVE pits.
         */
        @JSONField(name = "urlLink")
        public String urlLink;
    }
}
