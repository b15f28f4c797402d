package com.obraren.main.weather.model.bean;

import androidx.annotation.Keep;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;
import java.util.List;

/**
 * 每日签到：连续签到天数、今天的签到状态和每天的奖励
 */
@Keep
public class SignInListBean implements Serializable {

    /**
     * 当前连续签到的天数
     */
    @JSONField(name = "signCount")
    public int signCount;

    /**
     * 今天的签到状态：0、未签到，1、已签到未翻倍，2、已翻倍
     */
    @JSONField(name = "signToday")
    public int signToday;

    /**
     * The coins on offer, as digits ("100"): today's before signing in, tomorrow's after.
     */
    @JSONField(name = "bigCopy")
    public String bigCopy;

    /**
     * A short line about the sign-in, e.g. "签到领100金币".
     */
    @JSONField(name = "smallCopy")
    public String smallCopy;

    /**
     * The sign-in pop's picture; empty shows no pop.
     */
    @JSONField(name = "imageLink")
    public String imageLink;

    @JSONField(name = "weatherSignInConfigDto")
    public WeatherSignInConfigDtoBean weatherSignInConfigDto;

    /**
     * The sign-in cycle's set-up.
     */
    public static class WeatherSignInConfigDtoBean implements Serializable {

        /**
         * Each day's coins, in day order, as digits; the last day is the treasure chest.
         */
        @JSONField(name = "rewardCoins")
        public List<String> rewardCoins;
    }
}
