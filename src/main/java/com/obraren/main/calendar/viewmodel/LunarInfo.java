package com.obraren.main.calendar.viewmodel;

import java.util.List;

/**
 * One day of the almanac (黄历) as the detail page shows it: the lunar date in ganzhi, the day's
 * five-element sound, clash, spirits, officer, lunar mansion, Pengzu taboos, what suits and what
 * to avoid, and the luck of its double hours.
 */
public class LunarInfo {

    private String lunarYmdStr;
    private String wuxing;
    private String chongsha;
    private String tianShen;
    private String zhishen;
    private String jishen;
    private String xiongshen;
    private String taishen;
    private String xingxiu;
    private String baiji;
    private String dayyi;
    private String dayji;
    private List<String> timeLuck;

    public LunarInfo(String lunarYmdStr, String wuxing, String chongsha, String tianShen, String zhishen,
            String jishen, String xiongshen, String taishen, String xingxiu, String baiji, String dayyi,
            String dayji, List<String> timeLuck) {
        this.lunarYmdStr = lunarYmdStr;
        this.wuxing = wuxing;
        this.chongsha = chongsha;
        this.tianShen = tianShen;
        this.zhishen = zhishen;
        this.jishen = jishen;
        this.xiongshen = xiongshen;
        this.taishen = taishen;
        this.xingxiu = xingxiu;
        this.baiji = baiji;
        this.dayyi = dayyi;
        this.dayji = dayji;
        this.timeLuck = timeLuck;
    }

    /** e.g. "甲辰年 丙寅月 甲辰日" */
    public String getLunarYmdStr() {
        return lunarYmdStr;
    }

    /** the day's nayin, e.g. "覆灯火" */
    public String getWuxing() {
        return wuxing;
    }

    /** e.g. "冲(戊戌)狗 煞南" */
    public String getChongsha() {
        return chongsha;
    }

    /** the day's heavenly spirit and its luck, e.g. "青龙(吉)" */
    public String getTianShen() {
        return tianShen;
    }

    /** the day's officer (建除十二值星), e.g. "建" */
    public String getZhishen() {
        return zhishen;
    }

    public String getJishen() {
        return jishen;
    }

    public String getXiongshen() {
        return xiongshen;
    }

    public String getTaishen() {
        return taishen;
    }

    /** the lunar mansion with its luck, e.g. "角木蛟(吉)" */
    public String getXingxiu() {
        return xingxiu;
    }

    public String getBaiji() {
        return baiji;
    }

    public String getDayyi() {
        return dayyi;
    }

    public String getDayji() {
        return dayji;
    }

    /** each double hour's ganzhi with "吉" or "凶", from 早子 to 晚子 */
    public List<String> getTimeLuck() {
        return timeLuck;
    }
}
