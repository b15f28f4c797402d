/*
 * Keeps app settings and launch statistics in Android SharedPreferences, split across several
 * named files. Each property or function reads or writes one key through the private PrefsStore
 * wrapper, which saves every write with apply(). Getters return hard-coded defaults until a value
 * is written. recordOpenApp is the only routine that combines keys: it stamps the first launch
 * time, clears the first-open flag on later launches, and keeps a per-day launch counter; on a new
 * day it also restores the daily flags and the red-packet count.
 */
package com.obraren.business.utils

import android.content.Context
import android.content.SharedPreferences

import com.obraren.base.utils.AppContextHolder

object AppPreferences {

    /**
     * These are getters, so every access builds a new PrefsStore for the named file instead of
     * holding one.
     */
    private val batteryPrefs get() = PrefsStore.getProxy(BATTERY_CONFIG_PREF_NAME)
    private val defaultPrefs get() = PrefsStore.getProxy(TABLE_DEFAULT_PREF_NAME)
    private val configPrefs get() = PrefsStore.getProxy(TABLE_CONFIG_PREF_NAME)
    private val cleanPrefs get() = PrefsStore.getProxy(CLEAN_CONFIG_PREF_NAME)


    private const val TABLE_DEFAULT_PREF_NAME = "sp_table_default"
    private const val TABLE_CONFIG_PREF_NAME = "sp_table_config"
    private const val BATTERY_CONFIG_PREF_NAME = "preference_battery_config"
    private const val CLEAN_CONFIG_PREF_NAME = "preference_clean_config"

    private const val FIRST_OPEN_APP_TIME_IN_DAY_KEY = "kfoatid_dkfalsldf"
    private const val OPEN_APP_COUNT_IN_DAY_KEY = "koacid_dkfkks"  //当天的打开次数
    private const val FIRST_OPEN_APP_TIME_KEY = "kfoat_dkfkdkdf"
    private const val FIRST_OPEN_APP_KEY = "cm_loat_dkekf"

    private const val HEALTH_WEATHER_KEY_PREFIX = "khcw_qweqw"

    private const val LAST_TIME_APP_MAIN_PAGE_LAUNCH_KEY = "KEY_LAST_TIME_APP_MAIN_PAGE_LAUNCH"
    private const val APP_MAIN_PAGE_LAUNCH_INTERVAL_TIME_KEY = "KEY_APP_MAIN_PAGE_LAUNCH_INTERVAL_TIME"
    private const val APP_MAIN_PAGE_LAUNCH_SWITCH_KEY = "KEY_APP_MAIN_PAGE_LAUNCH_SWITCH"
    private const val LIMIT_COUNT_APP_MAIN_PAGE_LAUNCH_KEY = "KEY_LIMIT_COUNT_APP_MAIN_PAGE_LAUNCH"
    private const val CURRENT_COUNT_APP_MAIN_PAGE_LAUNCH_KEY = "KEY_CURRENT_COUNT_APP_MAIN_PAGE_LAUNCH"
    private const val NATURAL_CHANNEL_KEY = "KEY_IS_NATURAL_CHANNEL"

    private const val NEW_YEAR_PAGE_OLD_USER_DAY_FST_KEY = "KEY_NEW_YEAR_PAGE_OLD_USER_DAY_FST"
    private const val STEP_GUIDE_PAGE_OLD_USER_DAY_FST_KEY = "KEY_STEP_GUIDE_PAGE_OLD_USER_DAY_FST"
    private const val CALENDAR_RED_PACKET_VIDEO_AD_ID_KEY = "asdwqeKEY_CALENDAR_MAIN_RED_PACKET_VIDEO_AD_ID"
    private const val CALENDAR_RED_PACKET_FLOW_AD_ID_KEY = "asdwqeKEY_CALENDAR_MAIN_RED_PACKET_FLOW_AD_ID"
    private const val CALENDAR_RED_PACKET_CAN_GOT_COUNTS_KEY = "kcmrpcgc_KEY_CALENDAR_MAIN_RED_PACKET_CAN_GOT_COUNTS"

    private const val APP_AB_PROGRESS_KEY = "KEY_APP_AB_PROGRESS"

    //sensor用户属性
    private const val SENSOR_USER_PROPERTIES_KEY = "KEY_CONFIG_SENSOR_USER_PROPERTIES"

    @JvmStatic
    var appAbProgress: Boolean
        get() = defaultPrefs.getBoolean(APP_AB_PROGRESS_KEY, true)
        set(value) = defaultPrefs.putBoolean(APP_AB_PROGRESS_KEY, value)

    @JvmStatic
    var autoCurrentCountAppMainPageLaunch: Int
        get() = defaultPrefs.getInt(CURRENT_COUNT_APP_MAIN_PAGE_LAUNCH_KEY, 0)
        set(value) = defaultPrefs.putInt(CURRENT_COUNT_APP_MAIN_PAGE_LAUNCH_KEY, value)

    @JvmStatic
    var autoLimitCountAppMainPageLaunch: Int
        get() = defaultPrefs.getInt(LIMIT_COUNT_APP_MAIN_PAGE_LAUNCH_KEY, 0)
        set(value) = defaultPrefs.putInt(LIMIT_COUNT_APP_MAIN_PAGE_LAUNCH_KEY, value)

    /**
     * Defaults to 10, the same value resetUserDefaults writes each new day, so the count reads 10
     * both on a fresh install and after the daily reset.
     */
    @JvmStatic
    var calendarRedPacketCanGotCounts: Int
        get() = defaultPrefs.getInt(CALENDAR_RED_PACKET_CAN_GOT_COUNTS_KEY, 10)
        set(value) = defaultPrefs.putInt(CALENDAR_RED_PACKET_CAN_GOT_COUNTS_KEY, value)

    /**
     * getString returns a nullable String, so the elvis repeats the default to keep the property
     * non-null; both ad-id getters return their literal until an id is stored.
     */
    @JvmStatic
    var calendarRedPacketFlowAdId: String
        get() = defaultPrefs.getString(CALENDAR_RED_PACKET_FLOW_AD_ID_KEY, "1584") ?: "1584"
        set(value) = defaultPrefs.putString(CALENDAR_RED_PACKET_FLOW_AD_ID_KEY, value)

    @JvmStatic
    var calendarRedPacketVideoAdId: String
        get() = defaultPrefs.getString(CALENDAR_RED_PACKET_VIDEO_AD_ID_KEY, "1583") ?: "1583"
        set(value) = defaultPrefs.putString(CALENDAR_RED_PACKET_VIDEO_AD_ID_KEY, value)

    var autoLastTimeAppMainPageLaunch: Long
        get() = defaultPrefs.getLong(LAST_TIME_APP_MAIN_PAGE_LAUNCH_KEY, 0)
        set(value) = defaultPrefs.putLong(LAST_TIME_APP_MAIN_PAGE_LAUNCH_KEY, value)

    var autoAppMainPageLaunchIntervalTime: Long
        get() = defaultPrefs.getLong(APP_MAIN_PAGE_LAUNCH_INTERVAL_TIME_KEY, 0)
        set(value) = defaultPrefs.putLong(APP_MAIN_PAGE_LAUNCH_INTERVAL_TIME_KEY, value)

    var autoAppMainPageLaunchSwitch: Boolean
        get() = defaultPrefs.getBoolean(APP_MAIN_PAGE_LAUNCH_SWITCH_KEY, false)
        set(value) = defaultPrefs.putBoolean(APP_MAIN_PAGE_LAUNCH_SWITCH_KEY, value)

    /**
     * The key joins the prefix directly to cityCode with no separator, so each city has its own
     * entry; a city never saved returns an empty string.
     */
    @JvmStatic
    fun getHealthWeatherData(cityCode: String): String? {
        return configPrefs.getString("$HEALTH_WEATHER_KEY_PREFIX$cityCode", "")
    }

    @JvmStatic
    fun saveHealthWeatherData(cityCode: String, data: String) {
        configPrefs.putString("$HEALTH_WEATHER_KEY_PREFIX$cityCode", data)
    }


    /**
     * 是否第一次打开应用
     */
    var firstOpenApp: Boolean
        get() {
            // Stays true after the very first recordOpenApp call, because that call only stores
            // the first-open time; the next call finds a non-zero time and writes false.
            return cleanPrefs.getBoolean(FIRST_OPEN_APP_KEY, true)
        }
        set(value) {
            cleanPrefs.putBoolean(FIRST_OPEN_APP_KEY, value)
        }


    /**
     * 第一次打开应用时间
     */
    val firstOpenAppTime: Long
        get() = cleanPrefs.getLong(FIRST_OPEN_APP_TIME_KEY, 0)

    /**
     * 当天第一次打开应用时间
     */
    val firstOpenAppTimeInDay: Long
        get() = cleanPrefs.getLong(FIRST_OPEN_APP_TIME_IN_DAY_KEY, 0)

    /**
     * 当天打开应用次数
     */
    val openAppCountInDay: Int
        get() = cleanPrefs.getInt(OPEN_APP_COUNT_IN_DAY_KEY, 0)


    private fun setOpenAppCountInDay(count: Int) {
        cleanPrefs.putInt(OPEN_APP_COUNT_IN_DAY_KEY, count)
    }

    private fun setFirstOpenAppTimeInDay(time: Long) {
        cleanPrefs.putLong(FIRST_OPEN_APP_TIME_IN_DAY_KEY, time)
    }

    private fun setFirstOpenAppTime(time: Long) {
        cleanPrefs.putLong(FIRST_OPEN_APP_TIME_KEY, time)
    }

    @JvmStatic
    fun recordOpenApp() {
        val now = System.currentTimeMillis()
        // The first-launch time is written only while it is 0, so it keeps the earliest launch;
        // launch 1 stores now and leaves firstOpenApp true, launch 2 sets it false.
        if (firstOpenAppTime == 0L) {
            setFirstOpenAppTime(now)
        } else {
            firstOpenApp = false
        }

        // When DateUtils2.isSameDay says the stored day-start time and now differ, now becomes the
        // day's first time, the count restarts at 1 and the daily defaults return; otherwise the
        // count grows by one, so three launches in one day leave openAppCountInDay at 3.
        if (!DateUtils2.isSameDay(firstOpenAppTimeInDay, now)) {
            setFirstOpenAppTimeInDay(now)
            setOpenAppCountInDay(1)
            resetUserDefaults()
        } else {
            setOpenAppCountInDay(openAppCountInDay + 1)
        }
    }

    /**
     * Writes back the values these getters give on a fresh install, so on a new day the three keys
     * look like first use.
     */
    private fun resetUserDefaults() {
        newUserPageOldUserDayFst = true
        stepGuidePageOldUserDayFst = true
        calendarRedPacketCanGotCounts = 10
    }

    @JvmStatic
    var newUserPageOldUserDayFst: Boolean
        get() = defaultPrefs.getBoolean(NEW_YEAR_PAGE_OLD_USER_DAY_FST_KEY, true)
        set(value) = defaultPrefs.putBoolean(NEW_YEAR_PAGE_OLD_USER_DAY_FST_KEY, value)

    @JvmStatic
    var stepGuidePageOldUserDayFst: Boolean
        get() = defaultPrefs.getBoolean(STEP_GUIDE_PAGE_OLD_USER_DAY_FST_KEY, true)
        set(value) = defaultPrefs.putBoolean(STEP_GUIDE_PAGE_OLD_USER_DAY_FST_KEY, value)

    /**
     * 是否是自然量 false 不是 true 是
     */
    @JvmStatic
    var isNaturalChannel: Boolean
        get() = defaultPrefs.getBoolean(NATURAL_CHANNEL_KEY, false)
        set(value) = defaultPrefs.putBoolean(NATURAL_CHANNEL_KEY, value)

    /**
     * Kept in the clean file; the setter accepts null, which SharedPreferences treats as removing
     * the key, after which the getter returns an empty string.
     */
    @JvmStatic
    var sensorUserProperties: String?
        get() = cleanPrefs.getString(SENSOR_USER_PROPERTIES_KEY, "")
        set(value) = cleanPrefs.putString(SENSOR_USER_PROPERTIES_KEY, value)


    /**
     * Wraps one private-mode SharedPreferences file; getters pass the default straight through,
     * and each put opens its own editor and calls apply(), which updates memory at once and writes
     * to disk in the background.
     */
    private class PrefsStore(name: String) {

        // Resolved in the constructor, so AppContextHolder must already supply the application
        // before any AppPreferences property is first used.
        private val prefs: SharedPreferences = AppContextHolder.get().application
                .getSharedPreferences(name, Context.MODE_PRIVATE)

        fun getBoolean(key: String?, defValue: Boolean): Boolean {
            return prefs.getBoolean(key, defValue)
        }

        fun getFloat(key: String?, defValue: Float): Float {
            return prefs.getFloat(key, defValue)
        }

        fun getInt(key: String?, defValue: Int): Int {
            return prefs.getInt(key, defValue)
        }

        fun getLong(key: String?, defValue: Long): Long {
            return prefs.getLong(key, defValue)
        }

        fun getString(key: String?, defValue: String?): String? {
            return prefs.getString(key, defValue)
        }

        fun putBoolean(key: String?, value: Boolean) {
            prefs.edit().putBoolean(key, value).apply()
        }

        fun putFloat(key: String?, value: Float) {
            prefs.edit().putFloat(key, value).apply()
        }

        fun putInt(key: String?, value: Int) {
            prefs.edit().putInt(key, value).apply()
        }

        fun putLong(key: String?, value: Long) {
            prefs.edit().putLong(key, value).apply()
        }

        fun putString(key: String?, value: String?) {
            prefs.edit().putString(key, value).apply()
        }

        companion object PrefsStoreFactory {
            /**
             * Builds a new wrapper on every call; nothing is cached.
             */
            fun getProxy(name: String): PrefsStore {
                return PrefsStore(name)
            }
        }
    }
}
