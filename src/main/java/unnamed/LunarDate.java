package unnamed;

import com.nlf.calendar.Lunar;

import java.util.Date;

/**
 * A moment's lunar date and its ganzhi, handed on from the lunar library (cn.6tail:lunar): the lunar
 * month and day in Chinese ("正", "初一"), the ganzhi of the month, the day and the double hour, and
 * whether the double hour is lucky.
 */
public class LunarDate {

    private final Lunar lunar;

    private LunarDate(Lunar lunar) {
        this.lunar = lunar;
    }

    /**
     * The lunar date of the moment, in the default time zone.
     */
    public static LunarDate fromDate(Date date) {
        return new LunarDate(Lunar.fromDate(date));
    }

    /**
     * The month without "月", e.g. "正", "闰四", "腊".
     */
    public String getMonthInChinese() {
        return lunar.getMonthInChinese();
    }

    /**
     * e.g. "初一", "廿九"
     */
    public String getDayInChinese() {
        return lunar.getDayInChinese();
    }

    /**
     * e.g. "丙寅", counted from the solar term that starts the month
     */
    public String getMonthInGanZhi() {
        return lunar.getMonthInGanZhi();
    }

    public String getDayInGanZhi() {
        return lunar.getDayInGanZhi();
    }

    /**
     * The ganzhi of the double hour, e.g. "甲子".
     */
    public String getTimeInGanZhi() {
        return lunar.getTimeInGanZhi();
    }

    /**
     * "吉" or "凶", by the double hour's heavenly spirit.
     */
    public String getTimeTianShenLuck() {
        return lunar.getTimeTianShenLuck();
    }
}
