package com.obraren.main.calendar.viewmodel;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;

import java.util.Calendar;
import java.util.Date;

/**
 * 黄历：某一天的宜、忌。按建除十二值星推算：当天的地支与当月（以节气“节”分月）的月建地支相差几位，
 * 就是建、除、满、平、定、执、破、危、成、收、开、闭中的第几位，每个值星有各自的宜忌事项。
 */
public class CalendarDetailViewModel extends AndroidViewModel {

    /**
     * 十二值星的宜，依次为建、除、满、平、定、执、破、危、成、收、开、闭
     */
    private static final String[] YI = {
            "出行 上任 会友 求财",
            "祭祀 沐浴 扫舍 求医",
            "祭祀 祈福 开市 交易",
            "修造 涂泥 平治道涂",
            "嫁娶 纳采 交易 立券",
            "祭祀 捕捉 造屋 修墙",
            "求医 破屋 坏垣",
            "祭祀 祈福 安床",
            "开市 嫁娶 入学 出行",
            "纳财 收割 入仓",
            "开市 出行 嫁娶 求医",
            "筑堤 安葬 补垣"
    };

    /**
     * 十二值星的忌，顺序同 YI
     */
    private static final String[] JI = {
            "动土 开仓 嫁娶",
            "嫁娶 出行 远行",
            "动土 栽种 上任",
            "祈福 嫁娶 开市",
            "出行 诉讼 移徙",
            "开市 出行 搬家",
            "嫁娶 开市 出行",
            "登高 行船 出行",
            "诉讼 争执",
            "出行 安葬",
            "安葬 动土",
            "开市 出行 求医"
    };

    /**
     * 每个公历月里“节”的节气常数（小寒、立春、惊蛰、清明、立夏、芒种、小暑、立秋、白露、寒露、立冬、大雪），
     * 用于 21 世纪的节气日期公式：日 = [Y × 0.2422 + C] − [Y / 4]（Y 为年份后两位，1、2 月用 (Y − 1) / 4）
     */
    private static final double[] JIE_C = {5.4055, 3.87, 5.63, 4.81, 5.52, 5.678, 7.108, 7.5, 7.646, 8.318, 7.438, 7.18};

    public CalendarDetailViewModel(@NonNull Application application) {
        super(application);
    }

    /**
     * 当天宜做的事，以空格分隔
     */
    public String getYi(Date date) {
        return YI[officerIndex(date)];
    }

    /**
     * 当天忌做的事，以空格分隔
     */
    public String getJi(Date date) {
        return JI[officerIndex(date)];
    }

    /**
     * 值星序号：日支 − 月建，0 为建
     */
    private int officerIndex(Date date) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        return ((dayBranch(calendar) - monthBranch(calendar)) % 12 + 12) % 12;
    }

    /**
     * 日的地支序号（子 = 0）。儒略日数 + 49 对 60 取余是日干支序号（甲子 = 0），再对 12 取余得地支。
     */
    private static int dayBranch(Calendar calendar) {
        int year = calendar.get(Calendar.YEAR);
        int month = calendar.get(Calendar.MONTH) + 1;
        int day = calendar.get(Calendar.DAY_OF_MONTH);
        int a = (14 - month) / 12;
        int y = year + 4800 - a;
        int m = month + 12 * a - 3;
        long julianDay = day + (153 * m + 2) / 5 + 365L * y + y / 4 - y / 100 + y / 400 - 32045;
        return (int) ((julianDay + 49) % 60 % 12);
    }

    /**
     * 月建的地支序号（子 = 0）：公历 N 月在该月的“节”之前仍属上一个月建。公历 1 月的节是小寒（丑月），
     * 2 月立春（寅月），依此类推，12 月大雪（子月）。
     */
    private static int monthBranch(Calendar calendar) {
        int month = calendar.get(Calendar.MONTH);
        int day = calendar.get(Calendar.DAY_OF_MONTH);
        int y = calendar.get(Calendar.YEAR) % 100;
        int leapCorrection = month < 2 ? (y - 1) / 4 : y / 4;
        int jieDay = (int) Math.floor(y * 0.2422 + JIE_C[month]) - leapCorrection;
        // January's jie starts 丑 (1), February's 寅 (2) ... December's 子 (0).
        int branch = (month + 1) % 12;
        if (day < jieDay) {
            branch = (branch + 11) % 12;
        }
        return branch;
    }
}
