/*
 * Keeps per-install flags and two battery figures in a private SharedPreferences file, reached
 * through a singleton that is created lazily. getInstance must run before any other method,
 * because only the constructor assigns the static preferences field that every getter and setter
 * reads. initCache fills the two battery figures once with random values, and the getters return
 * fixed defaults until it has run. The tip and guide flags are booleans that are set once. The
 * under-95 tips instead store the day of the year they were last shown.
 */
package com.quavafen.charge.utils;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Calendar;
import java.util.Random;

public class BatteryCache {
    private static BatteryCache instance;
    /**
     * Static, so it outlives the instance that set it; the first context passed to getInstance
     * decides which preferences object all later calls use.
     */
    private static SharedPreferences preferences;

    private BatteryCache(Context context) {
        preferences = context.getSharedPreferences("app_info_shared_file", Context.MODE_PRIVATE);
    }

    private int generateRandomCacheValue(boolean isBatteryLife) {
        // Remaining years come from nextInt(13)+24, which gives 24 to 36. Health comes from
        // nextInt(6)+87, which gives 87 to 92.
        return isBatteryLife ? new Random().nextInt(13) + 24 : new Random().nextInt(6) + 87;
    }

    public static BatteryCache getInstance(Context context) {
        // There is no locking, so two threads calling at the same moment on first use could each
        // build an instance.
        if (instance == null) {
            instance = new BatteryCache(context);
        }
        return instance;
    }

    public int getBatteryHealthPercentage() {
        return preferences.getInt("battery_health_percentage", 90);
    }

    public int getBatteryRemainYears() {
        // The defaults 90 and 36 apply only while initCache has not yet stored the random values.
        return preferences.getInt("battery_remain_years_cache", 36);
    }

    public boolean hasShowBatteryTipBtnAnim() {
        return preferences.getBoolean("has_show_battery_tip_btn_anim", false);
    }

    /**
     * @param modeType 0 标准模式，1 快速模式，2 睡眠模式
     */
    public boolean hasShowModeTipBefore(int modeType) {
        switch (modeType) {
            case 0:
                return preferences.getBoolean("has_show_standard_mode_tip_before", false);
            case 1:
                return preferences.getBoolean("has_show_fast_mode_tip_before", false);
            case 2:
                return preferences.getBoolean("has_show_sleep_mode_tip_before", false);
        }
        // Any modeType other than 0, 1 or 2 counts as not shown.
        return false;
    }

    /**
     * @param modeType 1 为快速模式，其他按睡眠模式处理
     */
    public boolean hasShowModeTipUnder95(int modeType) {
        // Only the day of the year is compared, not the year. A value stored on day 45 reads as
        // shown on day 45 and not on day 46, and it matches again on day 45 of the next year.
        int day = Calendar.getInstance().get(Calendar.DAY_OF_YEAR);
        if (modeType == 1) {
            return preferences.getInt("has_show_fast_mode_tip_under_95", 0) == day;
        }
        return preferences.getInt("has_show_sleep_mode_tip_under_95", 0) == day;
    }

    public boolean hasShowNewGuide() {
        return preferences.getBoolean("has_show_new_guide", false);
    }

    public void initCache() {
        boolean hasInitRandomDataBefore = preferences.getBoolean("has_init_random_data_before", false);
        // The flag makes seeding happen once per install, so the random figures stay the same
        // across launches.
        if(!hasInitRandomDataBefore) {
            SharedPreferences.Editor editor = preferences.edit();
            editor.putBoolean("has_init_random_data_before", true);
            editor.putInt("battery_remain_years_cache", generateRandomCacheValue(true));
            editor.putInt("battery_health_percentage", generateRandomCacheValue(false));
            // apply writes asynchronously; the values are readable from preferences right away.
            editor.apply();
        }
    }

    public void setHasShowModeTip(int modeType) {
        // Any modeType outside 0 to 2 stores nothing.
        switch (modeType) {
            case 0:
                preferences.edit().putBoolean("has_show_standard_mode_tip_before", true).apply();
                break;
            case 1:
                preferences.edit().putBoolean("has_show_fast_mode_tip_before", true).apply();
                break;
            case 2:
                preferences.edit().putBoolean("has_show_sleep_mode_tip_before", true).apply();
                break;
        }
    }

    /**
     * @param modeType 1 为快速模式，其他按睡眠模式处理
     */
    public void setSHowModeTipUnder95(int modeType) {
        // Stores today's day of the year, which hasShowModeTipUnder95 compares against the current
        // day.
        int day = Calendar.getInstance().get(Calendar.DAY_OF_YEAR);

        if (modeType == 1) {
            preferences.edit().putInt("has_show_fast_mode_tip_under_95", day).apply();
        } else {
            preferences.edit().putInt("has_show_sleep_mode_tip_under_95", day).apply();
        }
    }

    public void setShowBatteryTipBtnAnim() {
        preferences.edit().putBoolean("has_show_battery_tip_btn_anim", true).apply();
    }

    public void setShowNewGuide() {
        preferences.edit().putBoolean("has_show_new_guide", true).apply();
    }
}
