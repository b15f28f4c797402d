package com.obraren.base.utils;

import android.content.Context;
import android.content.SharedPreferences;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Times as the app shows them.
 */
public class TimeFormatUtils {

    private static final String SP_NAME = "sp_time_format";
    private static final String KEY_LAST_LAUNCH_DAY = "key_last_launch_day";

    /**
     * Two digits: 5 gives "05".
     */
    public static String formatNum(int num) {
        return num < 10 && num >= 0 ? "0" + num : String.valueOf(num);
    }

    /**
     * A count-down as "HH:mm:ss": 5025456 ms gives "01:23:45".
     */
    public static String toClock(long millis) {
        long seconds = millis / 1000;
        return formatNum((int) (seconds / 3600)) + ":" + formatNum((int) (seconds % 3600 / 60)) + ":"
                + formatNum((int) (seconds % 60));
    }

    public static String getStringDateShort() {
        return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(new Date());
    }

    public static String getStringHmDate() {
        return new SimpleDateFormat("HH:mm", Locale.CHINA).format(new Date());
    }

    /**
     * True on the first call of each day, false on the later ones.
     */
    public static boolean isTodayFstLaunch() {
        SharedPreferences sp = AppContextHolder.get().getContext().getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
        String today = getStringDateShort();
        if (today.equals(sp.getString(KEY_LAST_LAUNCH_DAY, null))) {
            return false;
        }
        sp.edit().putString(KEY_LAST_LAUNCH_DAY, today).apply();
        return true;
    }
}
