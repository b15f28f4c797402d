package unnamed;

import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

/**
 * 农历日期：由公历日期换算出的农历年、月（含闰月）、日，以及它们的中文写法（如“正月初一”“闰四月十五”）。
 * 换算用 1900 年到 2100 年的农历数据表，以 1900-01-31（农历 1900 年正月初一）为起点逐年逐月推算。
 */
public class LunarDate {

    /**
     * 1900–2100 年每年的农历数据：低 4 位是闰月月份（0 表示无闰月），第 5–16 位从高到低依次表示
     * 1–12 月是大月（30 天）还是小月（29 天），第 17 位表示闰月是大月还是小月。
     */
    private static final int[] LUNAR_INFO = {
            0x04bd8, 0x04ae0, 0x0a570, 0x054d5, 0x0d260, 0x0d950, 0x16554, 0x056a0, 0x09ad0, 0x055d2,
            0x04ae0, 0x0a5b6, 0x0a4d0, 0x0d250, 0x1d255, 0x0b540, 0x0d6a0, 0x0ada2, 0x095b0, 0x14977,
            0x04970, 0x0a4b0, 0x0b4b5, 0x06a50, 0x06d40, 0x1ab54, 0x02b60, 0x09570, 0x052f2, 0x04970,
            0x06566, 0x0d4a0, 0x0ea50, 0x16a95, 0x05ad0, 0x02b60, 0x186e3, 0x092e0, 0x1c8d7, 0x0c950,
            0x0d4a0, 0x1d8a6, 0x0b550, 0x056a0, 0x1a5b4, 0x025d0, 0x092d0, 0x0d2b2, 0x0a950, 0x0b557,
            0x06ca0, 0x0b550, 0x15355, 0x04da0, 0x0a5b0, 0x14573, 0x052b0, 0x0a9a8, 0x0e950, 0x06aa0,
            0x0aea6, 0x0ab50, 0x04b60, 0x0aae4, 0x0a570, 0x05260, 0x0f263, 0x0d950, 0x05b57, 0x056a0,
            0x096d0, 0x04dd5, 0x04ad0, 0x0a4d0, 0x0d4d4, 0x0d250, 0x0d558, 0x0b540, 0x0b6a0, 0x195a6,
            0x095b0, 0x049b0, 0x0a974, 0x0a4b0, 0x0b27a, 0x06a50, 0x06d40, 0x0af46, 0x0ab60, 0x09570,
            0x04af5, 0x04970, 0x064b0, 0x074a3, 0x0ea50, 0x06b58, 0x05ac0, 0x0ab60, 0x096d5, 0x092e0,
            0x0c960, 0x0d954, 0x0d4a0, 0x0da50, 0x07552, 0x056a0, 0x0abb7, 0x025d0, 0x092d0, 0x0cab5,
            0x0a950, 0x0b4a0, 0x0baa4, 0x0ad50, 0x055d9, 0x04ba0, 0x0a5b0, 0x15176, 0x052b0, 0x0a930,
            0x07954, 0x06aa0, 0x0ad50, 0x05b52, 0x04b60, 0x0a6e6, 0x0a4e0, 0x0d260, 0x0ea65, 0x0d530,
            0x05aa0, 0x076a3, 0x096d0, 0x04afb, 0x04ad0, 0x0a4d0, 0x1d0b6, 0x0d250, 0x0d520, 0x0dd45,
            0x0b5a0, 0x056d0, 0x055b2, 0x049b0, 0x0a577, 0x0a4b0, 0x0aa50, 0x1b255, 0x06d20, 0x0ada0,
            0x14b63, 0x09370, 0x049f8, 0x04970, 0x064b0, 0x168a6, 0x0ea50, 0x06b20, 0x1a6c4, 0x0aae0,
            0x0a2e0, 0x0d2e3, 0x0c960, 0x0d557, 0x0d4a0, 0x0da50, 0x05d55, 0x056a0, 0x0a6d0, 0x055d4,
            0x052d0, 0x0a9b8, 0x0a950, 0x0b4a0, 0x0b6a6, 0x0ad50, 0x055a0, 0x0aba4, 0x0a5b0, 0x052b0,
            0x0b273, 0x06930, 0x07337, 0x06aa0, 0x0ad50, 0x14b55, 0x04b60, 0x0a570, 0x054e4, 0x0d160,
            0x0e968, 0x0d520, 0x0daa0, 0x16aa6, 0x056d0, 0x04ae0, 0x0a9d4, 0x0a2d0, 0x0d150, 0x0f252,
            0x0d520
    };

    private static final int FIRST_YEAR = 1900;

    private static final String[] MONTH_NAMES = {"正", "二", "三", "四", "五", "六", "七", "八", "九", "十", "冬", "腊"};
    private static final String[] DAY_TENS = {"初", "十", "廿", "三"};
    private static final String[] DAY_UNITS = {"一", "二", "三", "四", "五", "六", "七", "八", "九", "十"};

    private final int year;
    private final int month;
    private final int day;
    private final boolean leapMonth;

    private LunarDate(int year, int month, int day, boolean leapMonth) {
        this.year = year;
        this.month = month;
        this.day = day;
        this.leapMonth = leapMonth;
    }

    /**
     * 换算公历日期（按本地时区取年月日）对应的农历日期。只支持 1900-01-31 到 2100 年底。
     */
    public static LunarDate fromDate(Date date) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        GregorianCalendar solar = new GregorianCalendar(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH),
                calendar.get(Calendar.DAY_OF_MONTH));
        GregorianCalendar base = new GregorianCalendar(FIRST_YEAR, Calendar.JANUARY, 31);
        // Whole days from the base; both dates are local midnights, so rounding absorbs DST shifts.
        int offset = (int) Math.round((solar.getTimeInMillis() - base.getTimeInMillis()) / 86400000d);

        int lunarYear = FIRST_YEAR;
        while (offset >= yearDays(lunarYear)) {
            offset -= yearDays(lunarYear);
            lunarYear++;
        }

        int leap = leapMonthOf(lunarYear);
        int lunarMonth = 1;
        boolean isLeap = false;
        while (true) {
            int days = isLeap ? leapDays(lunarYear) : monthDays(lunarYear, lunarMonth);
            if (offset < days) {
                break;
            }
            offset -= days;
            if (!isLeap && lunarMonth == leap) {
                // The leap month follows the month of the same number.
                isLeap = true;
            } else {
                isLeap = false;
                lunarMonth++;
            }
        }
        return new LunarDate(lunarYear, lunarMonth, offset + 1, isLeap);
    }

    private static int info(int lunarYear) {
        return LUNAR_INFO[lunarYear - FIRST_YEAR];
    }

    /**
     * 该年闰几月，没有闰月时为 0
     */
    private static int leapMonthOf(int lunarYear) {
        return info(lunarYear) & 0xf;
    }

    private static int leapDays(int lunarYear) {
        if (leapMonthOf(lunarYear) == 0) {
            return 0;
        }
        return (info(lunarYear) & 0x10000) != 0 ? 30 : 29;
    }

    private static int monthDays(int lunarYear, int lunarMonth) {
        return (info(lunarYear) & (0x10000 >> lunarMonth)) != 0 ? 30 : 29;
    }

    private static int yearDays(int lunarYear) {
        int days = 348;
        for (int bit = 0x8000; bit > 0x8; bit >>= 1) {
            if ((info(lunarYear) & bit) != 0) {
                days++;
            }
        }
        return days + leapDays(lunarYear);
    }

    public int getYear() {
        return year;
    }

    /**
     * 农历月份，1–12；闰月时是它所跟随的月份
     */
    public int getMonth() {
        return month;
    }

    public int getDay() {
        return day;
    }

    public boolean isLeapMonth() {
        return leapMonth;
    }

    /**
     * 月份的中文写法，不带“月”字，如“正”“冬”“闰四”
     */
    public String getMonthInChinese() {
        return (leapMonth ? "闰" : "") + MONTH_NAMES[month - 1];
    }

    /**
     * 日的中文写法，如“初一”“十五”“廿三”“三十”
     */
    public String getDayInChinese() {
        if (day == 10) {
            return "初十";
        }
        if (day == 20) {
            return "二十";
        }
        if (day == 30) {
            return "三十";
        }
        return DAY_TENS[day / 10] + DAY_UNITS[day % 10 - 1];
    }
}
