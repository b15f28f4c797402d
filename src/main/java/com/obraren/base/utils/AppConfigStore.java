/*
 * Stores app settings, server-sent configuration, cached data and small counters in Android
 * SharedPreferences, through static getter and setter pairs that each use one fixed key. Most
 * pairs use the config table. Location data, the road cache, the debug log and two user flags each
 * use a table of their own, and a getter must open the same table as its setter or it will only
 * ever see its default. Each call reopens its table by name in MODE_PRIVATE and writes through
 * apply(), which updates the in-memory copy at once and saves to disk in the background. Each
 * getter returns a hard-coded default when its key is absent. A few methods take the key string
 * from the caller, and several get their Context from AppContextHolder instead of a parameter.
 */
package com.obraren.base.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * APP配置相关的sharedpreference存储
 */
public class AppConfigStore {

    /**
     * Name of the preferences file that holds most of the settings below. The text is the file
     * name on the device, so changing it would leave every value already saved under the old name
     * unreachable.
     */
    private static final String SP_TABLE_CONFIG = "sp_table_config";

    /**
     * Despite its name, this table also holds the auditing flag, the protocol text, the last
     * located city and the remind flag, besides coordinates and city data.
     */
    private static final String SP_TABLE_LOCATION = "sp_table_location";

    /**
     * Table used only by the city-road pair; saveCityRoad clears it on every write, so it holds at
     * most the one entry written last.
     */
    private static final String SP_TABLE_ROAD = "sp_table_road";

    /**
     * Table that holds only the accumulated debug text; saveDebugLog clears the whole table before
     * each write.
     */
    private static final String SP_TABLE_DEBUG_CONFIG = "sp_table_debug_config";

    /**
     * Int key for the theme style; the getter falls back to 1.
     */
    private static final String KEY_CONFIG_WALLPAPER_STYLE = "key_config_wallpaperStyle";

    /**
     * Int key for the background style, kept apart from the theme key so the two can change
     * independently; default 1.
     */
    private static final String KEY_CONFIG_WALLPAPER_BG_STYLE = "key_config_wallpaperBgStyle";

    /**
     * Boolean key behind setDialogType and getDialogType in the config table; default false.
     */
    private static final String KEY_DIALOG_TYPE = "key_dialogtype";

    /**
     * The public key strings are the literal keys written on disk, so editing any of their text
     * makes values already saved under the old text unreachable.
     */
    public static final String KEY_CONFIG_ADD_APPWIDGETS = "key_config_add_appwidgets";
    public static final String KEY_CONFIG_APP_LAUNCH_COUNT = "key_config_app_launch_count";
    public static final String KEY_CONFIG_AUTO_PERMISSION_COUNT = "key_config_auto_permission_count";
    /**
     * Read with getString, so the stored ad id is text, not a number.
     */
    public static final String KEY_CONFIG_FLOAT_AD_ID = "key_config_float_ad_id";
    /**
     * Long key for the interval between two float ads; the getter falls back to 120000.
     */
    public static final String KEY_CONFIG_FLOAT_AD_INTERVALS_TIME = "key_config_float_ad_intervalsTime";
    public static final String KEY_CONFIG_FLOAT_AD_REFRESH_TIME = "key_config_float_ad_refreshTime";
    /**
     * Boolean key; false until putHaveSetWallpaper writes true.
     */
    public static final String KEY_CONFIG_HAVESETWALLPAPER = "key_config_havesetwallpaper";
    public static final String KEY_CONFIG_INDEXNAVTABIMAGEURL = "key_config_indexnavtabimageurl";
    public static final String KEY_CONFIG_INDEXNAVTABLINKURL = "key_config_indexnavtablinkurl";
    public static final String KEY_CONFIG_IS_RADAR_GUIDE = "key_config_is_radar_guide";
    /**
     * Boolean key kept in the config table, not the location table, even though it concerns
     * location requests.
     */
    public static final String KEY_CONFIG_IS_REQUEST_NEXTLOC = "key_config_is_request_nextloc";
    /**
     * Long key holding the last time the keep popup was shown; 0 when never written.
     */
    public static final String KEY_CONFIG_KEEPPOPSHOW_TIME = "key_config_keeppopShow_time";
    public static final String KEY_CONFIG_KEEPPOPSHOW_TIMEINTERVAL = "key_config_keeppopShow_timeinterval";
    public static final String KEY_CONFIG_LAST_LOC_CITY = "key_config_last_loc_city";
    /**
     * The triple "e" is part of the stored key text, so correcting the spelling would orphan saved
     * lock-screen weather data.
     */
    public static final String KEY_CONFIG_LOCKSCREEENWEATHERDATA = "key_config_LockScreeenWeatherData";
    public static final String KEY_CONFIG_OPEN_NOTIFY_PAGE = "key_config_open_notify_page";
    public static final String KEY_CONFIG_PLAQUEFETCH_LASTTIME = "key_config_plaquefetch_lasttime";
    /**
     * Boolean switch for the plaque feature; read and written with the get/putPlaqueShow pair.
     */
    public static final String KEY_CONFIG_PLAQUESHOW = "key_config_plaqueShow";
    public static final String KEY_CONFIG_PLAQUESHOW_LASTTIME = "key_config_plaqueshow_lasttime";
    public static final String KEY_CONFIG_PLAQUESHOW_TIMEINTERVAL = "key_config_plaqueShow_timeinterval";
    /**
     * Int counter key whose getter falls back to 1, not 0.
     */
    public static final String KEY_CONFIG_REDPACKAGEPOP_COUNT = "key_config_redpackagepop_count";
    /**
     * Int key for the first-launch count; default 0.
     */
    public static final String KEY_CONFIG_SAVEFSTLAUNCHCOUNT = "key_config_saveFstLaunchCount";
    /**
     * String key; the list is stored as one opaque string and never parsed here.
     */
    public static final String KEY_CONFIG_TIME_CONFIG_LIST = "key_config_time_config_list";
    public static final String KEY_CONFIG_TIME_CONFIG_STATUS = "key_config_time_config_status";
    public static final String KEY_CONFIG_WEATHER_DATA = "key_config_weather_data";
    /**
     * Holds a flag as a String, not a boolean; the getter's fallback is the text "true".
     */
    public static final String KEY_PHONE_DIALOG_SHOW = "key_phone_dialog_show";
    public static final String KEY_PHONE_DIALOG_URL = "key_phone_dialog_url";

    /**
     * Coordinates are stored as a single string in the location table, in whatever format the
     * caller builds.
     */
    private static final String KEY_LOC_LNG_LAT = "key_loc_lngLat";
    private static final String KEY_LOC_CITY = "key_loc_city";
    private static final String KEY_LOC_CITY_CODE = "key_loc_citycode";
    private static final String KEY_HAVE_SET_REMIND = "key_have_set_remind";
    /**
     * Its stored key text is upper case, unlike the other keys, and must stay exactly as written
     * to keep reading existing values.
     */
    private static final String AUDITING_KEY = "KEY_AUDITING";
    private static final String KEY_PROTOCOL_CONTENT = "key_protocol_content";
    /**
     * Stored in the separate "sp_table_user" table, which has no constant of its own; the getter
     * defaults to true.
     */
    private static final String KEY_NEW_USER = "key_new_user";
    private static final String KEY_HAS_SIGN = "key_hasSign";
    /**
     * Long key for today's first launch time; 0 means nothing has been recorded yet.
     */
    private static final String KEY_TODAY_FST_LAUNCH_TIME = "key_today_fst_launchtime";
    /**
     * String key for the new-user jump link, kept apart from the sign-in link key.
     */
    private static final String KEY_CONFIG_NEW_USER_URL = "key_config_newuserurl";
    private static final String KEY_CONFIG_SIGN_IN_URL = "key_config_signinurl";
    /**
     * Stored as an int, unlike most other durations here, which are longs; the getter falls back
     * to 3000.
     */
    private static final String KEY_CONFIG_INDEX_AD_COOLING_TIME = "key_config_indexadcoolingtime";
    /**
     * Lock screen switch key; the getter defaults to true, so the switch reads as on until it is
     * set false.
     */
    private static final String KEY_CONFIG_OPEN_LOCK_SCREEN = "key_config_openlockscreen";
    private static final String KEY_CONFIG_CLOSED_NEW_USER_PAGE = "key_config_closed_newuser_page";
    private static final String KEY_CONFIG_CLOSED_SIGN_PAGE = "key_config_closed_sign_page";
    /**
     * Int key for the accessibility page style, default 1.
     */
    private static final String KEY_CONFIG_ACCESSIBILITY_STYLE = "key_config_accessibilityStyle";
    private static final String KEY_CONFIG_WIDGET_STYLE = "key_config_widgetStyle";
    private static final String KEY_CONFIG_WIDGET_SIZE = "key_config_widgetSize";
    /**
     * Int key kept separate from KEY_CONFIG_WIDGET_SIZE; both getters default to 2.
     */
    private static final String KEY_CONFIG_WIDGET_SIZE_OPTIMIZATION = "key_config_WidgetSizeOptimization";
    /**
     * Holds the red-package popup configuration as a raw JSON string; no parsing happens in this
     * class.
     */
    private static final String KEY_CONFIG_REDPACKAGEPOP_JSON = "key_config_redpackagepop_json";
    private static final String KEY_CONFIG_NOTIFICATION_ICON_STYLE = "key_config_notificationiconstyle";
    /**
     * Long timestamp key written when the app goes to the background; 0 when never written.
     */
    private static final String KEY_CONFIG_APP_BACKGROUND_TIME = "key_config_app_background_time";
    private static final String KEY_CONFIG_APP_NETWORK_CHANGE_TIME = "key_config_app_network_change_time";
    private static final String KEY_CONFIG_CREATIVITY_POP_SHOW = "key_config_putCreativityPopShow";
    private static final String KEY_CONFIG_CREATIVITY_POP_IMAGE_URL = "key_config_putCreativityPopImageUrl";
    private static final String KEY_CONFIG_CREATIVITY_POP_JUMP_URL = "key_config_putCreativityPopJumpUrl";
    private static final String KEY_CONFIG_SLIDE_GUIDE_SHOW = "key_config_putSlideGuideShow";
    /**
     * Boolean key whose getter defaults to true, so the first run reads as true until
     * saveFstProgress(false) is called.
     */
    private static final String KEY_CONFIG_FST_PROGRESS = "key_config_saveFstProgress";
    private static final String KEY_CONFIG_CREATIVITY_ID = "key_config_save_CreativityId";
    private static final String KEY_CONFIG_RED_PACKAGE_CREATIVITY_STYLE = "key_config_put_RedPackageCreativityStyle";
    /**
     * Boolean key for the pull-refresh text style, default true.
     */
    private static final String KEY_CONFIG_PULL_REFRESH_TEXT_MIND = "key_config_savePullRefreshTextMind";
    private static final String KEY_CONFIG_FST_JUMP_HEALTH_TAB = "key_config_saveFstJumpHealthTab";
    /**
     * Boolean key controlling the video variant of the keep popup, default true.
     */
    private static final String KEY_CONFIG_KEEP_POP_SHOW_VIDEO = "key_config_keeppop_isShowVideo";
    /**
     * The only key written into the debug table.
     */
    private static final String KEY_CONFIG_DEBUG_LOG = "key_config_debug_log";
    /**
     * Long key for the start ad timeout; the getter falls back to 10000.
     */
    private static final String KEY_CONFIG_START_AD_TIMEOUT_TIME = "key_config_start_ad_timeout_time";
    private static final String KEY_CONFIG_INDEX_GUIDE_STYLE = "key_config_indexGuideStyle";
    private static final String KEY_CONFIG_NEW_LOTTERY_POP_SHOW = "key_config_putNewLotteryPopShow";
    private static final String KEY_CONFIG_IS_SHOW_LOCK_AD = "key_config_isShowLockAd";
    private static final String KEY_CONFIG_IS_SHOW_OUT_SIDE_AD = "key_config_isShowOutSideAd";
    private static final String KEY_CONFIG_IS_SHOW_NOTIFY = "key_config_isShowNotify";
    private static final String KEY_CONFIG_IS_SHOW_FLOATING_INFORMATION_FLOW = "key_config_isShowFloatingInformationFlow";
    private static final String KEY_CONFIG_START_ACTIVITY_STYLE = "key_config_StartActivityStyle";
    /**
     * Sunset hour and minute live under two separate int keys and are written by separate calls,
     * so one time takes two saves.
     */
    private static final String KEY_CONFIG_SUNSET_TIME_HOUR = "key_config_saveSunsetTime_Hour";
    private static final String KEY_CONFIG_SUNSET_TIME_MINUTE = "key_config_saveSunsetTime_Minute";
    /**
     * Sunrise hour and minute are split the same way as sunset; both default to 0.
     */
    private static final String KEY_CONFIG_SUNRISE_TIME_HOUR = "key_config_saveSunriseTime_Hour";
    private static final String KEY_CONFIG_SUNRISE_TIME_MINUTE = "key_config_saveSunriseTime_Minute";
    /**
     * Boolean agreement flag, read and written through AppContextHolder rather than a Context
     * parameter.
     */
    private static final String KEY_CONFIG_PROTOCOL_DIALOG_AGREE = "key_config_protocolDialogAgreeKey";
    /**
     * Long key for the hot splash ad interval, default 60000.
     */
    private static final String KEY_CONFIG_HOT_SPLASH_AD_INTERVAL_TIME = "key_config_hotsplashadintervaltime";
    private static final String KEY_CONFIG_VIEW_GOLD_COIN_TAB = "key_config_view_gold_coin_tab";
    /**
     * The denied-permission times are stored as Strings, not longs, so their format is whatever
     * the caller writes.
     */
    private static final String KEY_CONFIG_DENIED_PHONE_PERMISSION_TIME = "key_config_saveDeniedPhonePermissionTime";
    private static final String KEY_CONFIG_DENIED_STORAGE_PERMISSION_TIME = "key_config_saveDeniedStoragePermissionTime";
    private static final String KEY_CONFIG_DENIED_LOCATION_PERMISSION_TIME = "key_config_saveDeniedLocationPermissionTime";
    /**
     * Boolean key defaulting to false.
     */
    private static final String KEY_CONFIG_BGROUP_RED_USER_NOVICE_PROCESS = "key_config_isBGroupRedUserNoviceProcess";
    /**
     * The new-year popup keeps its show flag, image URL and jump URL under three independent keys.
     */
    private static final String KEY_CONFIG_NEW_YEAR_POP_SHOW = "key_config_put_new_year_popShow";
    private static final String KEY_CONFIG_NEW_YEAR_POP_IMAGE_URL = "key_config_put_new_year_pop_imageurl";
    private static final String KEY_CONFIG_NEW_YEAR_POP_JUMP_URL = "key_config_put_new_year_pop_jumpurl";
    /**
     * The step-guide popup keeps its show flag, image URL and jump URL under three independent
     * keys, like the new-year set.
     */
    private static final String KEY_CONFIG_STEP_GUIDE_POP_SHOW = "key_config_put_step_guide_popshow";
    private static final String KEY_CONFIG_STEP_GUIDE_IMAGE_URL = "key_config_put_step_guide_imageurl";
    private static final String KEY_CONFIG_STEP_GUIDE_JUMP_URL = "key_config_put_step_guide_jumpurl";


    /**
     * 设置主题
     */
    public static void putWallpaperStyle(Context context, int wallpaperStyle) {
        // apply() updates the in-memory map at once, so a getWallpaperStyle call right after this
        // one already returns the new value before it reaches disk.
        SharedPreferences sharedPreferences = context.getSharedPreferences(SP_TABLE_CONFIG, Context.MODE_PRIVATE);
        sharedPreferences.edit().putInt(KEY_CONFIG_WALLPAPER_STYLE, wallpaperStyle).apply();
    }

    /**
     * 获取主题
     */
    public static int getWallpaperStyle(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(SP_TABLE_CONFIG, Context.MODE_PRIVATE);
        // With nothing saved this returns 1, not 0, so a fresh install reads style 1.
        return sharedPreferences.getInt(KEY_CONFIG_WALLPAPER_STYLE, 1);
    }

    /**
     * 设置背景
     */
    public static void putWallpaperBgStyle(Context context, int wallpaperBgStyle) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(SP_TABLE_CONFIG, Context.MODE_PRIVATE);
        // Written to the config table under its own key, so it doesn't overwrite the theme style.
        sharedPreferences.edit().putInt(KEY_CONFIG_WALLPAPER_BG_STYLE, wallpaperBgStyle).apply();
    }

    /**
     * 获取背景
     */
    public static int getWallpaperBgStyle(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(SP_TABLE_CONFIG, Context.MODE_PRIVATE);
        // Falls back to 1, matching the theme style default.
        return sharedPreferences.getInt(KEY_CONFIG_WALLPAPER_BG_STYLE, 1);
    }

    /**
     * No unit conversion takes place; the stored number is returned as is, and 10000 when nothing
     * was saved.
     */
    public static long getStartADTimeOutTime(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(SP_TABLE_CONFIG, Context.MODE_PRIVATE);
        return sharedPreferences.getLong(KEY_CONFIG_START_AD_TIMEOUT_TIME, 10000l);
    }

    /**
     * Any long is accepted, including zero or negative values; there is no range check before the
     * write.
     */
    public static void saveStartADTimeOutTime(Context context, long value) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(SP_TABLE_CONFIG, Context.MODE_PRIVATE);
        sharedPreferences.edit().putLong(KEY_CONFIG_START_AD_TIMEOUT_TIME, value).apply();
    }

    //创意
    public static boolean getCreativityPopShow(Context context){
        // Defaults to false, so the creativity popup reads as off until a true value is saved.
        SharedPreferences sharedPreferences = context.getSharedPreferences(SP_TABLE_CONFIG, Context.MODE_PRIVATE);
        return sharedPreferences.getBoolean(KEY_CONFIG_CREATIVITY_POP_SHOW,false);
    }

    /**
     * The flag, image URL and jump URL are saved by three separate calls, so a reader can see the
     * flag set while the URLs are still empty.
     */
    public static void putCreativityPopShow(Context context, boolean is){
        SharedPreferences sharedPreferences = context.getSharedPreferences(SP_TABLE_CONFIG, Context.MODE_PRIVATE);
        sharedPreferences.edit().putBoolean(KEY_CONFIG_CREATIVITY_POP_SHOW,is).apply();
    }

    public static String getCreativityPopImageUrl(Context context){
        SharedPreferences sharedPreferences = context.getSharedPreferences(SP_TABLE_CONFIG, Context.MODE_PRIVATE);
        // Returns "" when no URL has been saved, so callers test for emptiness rather than null.
        return sharedPreferences.getString(KEY_CONFIG_CREATIVITY_POP_IMAGE_URL,"");
    }

    public static void putCreativityPopImageUrl(Context context, String imageUrl){
        SharedPreferences sharedPreferences = context.getSharedPreferences(SP_TABLE_CONFIG, Context.MODE_PRIVATE);
        // Per SharedPreferences, putting null removes the key, after which the getter returns ""
        // again.
        sharedPreferences.edit().putString(KEY_CONFIG_CREATIVITY_POP_IMAGE_URL,imageUrl).apply();
    }



    public static String getCreativityPopJumpUrl(Context context){
        SharedPreferences sharedPreferences = context.getSharedPreferences(SP_TABLE_CONFIG, Context.MODE_PRIVATE);
        // Empty string when unset, the same convention as the image URL.
        return sharedPreferences.getString(KEY_CONFIG_CREATIVITY_POP_JUMP_URL,"");
    }

    public static void putCreativityPopJumpUrl(Context context, String jumpUrl){
        SharedPreferences sharedPreferences = context.getSharedPreferences(SP_TABLE_CONFIG, Context.MODE_PRIVATE);
        // Independent of the image URL key; saving one leaves the other unchanged.
        sharedPreferences.edit().putString(KEY_CONFIG_CREATIVITY_POP_JUMP_URL,jumpUrl).apply();
    }

    /**
     * Gets its Context from AppContextHolder, so it takes no parameter; returns "" before anything
     * has been logged.
     */
    public static String getDebugLog() {
        SharedPreferences sp = AppContextHolder.get().getContext().getSharedPreferences(SP_TABLE_DEBUG_CONFIG, Context.MODE_PRIVATE);
        return sp.getString(KEY_CONFIG_DEBUG_LOG, "");
    }

    /**
     * Appends by reading the current text, clearing the table and writing the old text, a newline
     * and the new entry. Example: stored "a" and log "b" give "a\nb"; on the first call the stored
     * "" gives "\nb", with a leading newline.
     */
    public static void saveDebugLog(String log) {
        SharedPreferences sp = AppContextHolder.get().getContext().getSharedPreferences(SP_TABLE_DEBUG_CONFIG, Context.MODE_PRIVATE);
        String debugLog = sp.getString(KEY_CONFIG_DEBUG_LOG, "");
        // This clears every key in the debug table, which holds only the log key; any other key
        // added to this table would be erased on each log call. The clear is applied before the
        // following put because each apply updates memory in call order.
        sp.edit().clear().apply();
        // Nothing trims the text, so the stored string grows by one line on every call.
        sp.edit().putString(KEY_CONFIG_DEBUG_LOG, debugLog + "\n" + log).apply();
    }

    public static boolean isBGroupRedUserNoviceProcess(Context context) {
        SharedPreferences sp = context.getSharedPreferences(SP_TABLE_CONFIG, Context.MODE_PRIVATE);
        // Defaults to false when the flag has never been saved.
        return sp.getBoolean(KEY_CONFIG_BGROUP_RED_USER_NOVICE_PROCESS, false);
    }

    public static void saveBGroupRedUserNoviceProcess(Context context, boolean state) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(SP_TABLE_CONFIG, Context.MODE_PRIVATE);
        // Overwrites the flag in the config table; there is no separate reset method.
        sharedPreferences.edit().putBoolean(KEY_CONFIG_BGROUP_RED_USER_NOVICE_PROCESS, state).apply();
    }

    /**
     * 获取开屏广告全局热启动间隔时间
     *
     * @return 如果没有设置过默认1分钟
     */
    public static long getHotSplashAdIntervalTime(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(SP_TABLE_CONFIG, Context.MODE_PRIVATE);
        // Falls back to 60000, which the doc comment gives as one minute in milliseconds.
        return sharedPreferences.getLong(KEY_CONFIG_HOT_SPLASH_AD_INTERVAL_TIME, 60000);
    }

    /**
     * 存储开屏广告全局热启动间隔时间
     *
     * @param time    单位是毫秒
     */
    public static void savehotSplashAdIntervalTime(Context context, long time) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(SP_TABLE_CONFIG, Context.MODE_PRIVATE);
        // Stored as given; the doc comment expects milliseconds, and no conversion or bounds check
        // takes place.
        sharedPreferences.edit().putLong(KEY_CONFIG_HOT_SPLASH_AD_INTERVAL_TIME, time).apply();
    }

    /**
     * 获取指定键的开启次数
     *
     * @param key
     */
    public static int getLotteryOpenCount(Context context, String key) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(SP_TABLE_CONFIG, Context.MODE_PRIVATE);
        // The key comes from the caller and shares the config table with the fixed keys; if that
        // key already holds a non-int value, getInt throws ClassCastException. Returns 0 for an
        // unknown key.
        return sharedPreferences.getInt(key, 0);
    }

    /**
     * 存储指定键的开启次数
     *
     * @param key
     */
    public static void putLotteryOpenCount(Context context, String key, int count) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(SP_TABLE_CONFIG, Context.MODE_PRIVATE);
        // Writes the count under the caller's key; incrementing is left to the caller, which
        // reads, adds and writes back.
        sharedPreferences.edit().putInt(key, count).apply();
    }

    /**
     * 获取当天首次启动App的时间
     */
    public static long getTodayfstLaunch(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(SP_TABLE_CONFIG, Context.MODE_PRIVATE);
        // Returns 0 when no launch time has been stored, which callers can treat as "not launched
        // today yet".
        return sharedPreferences.getLong(KEY_TODAY_FST_LAUNCH_TIME, 0);
    }

    /**
     * 设置当天首次启动App的时间
     *
     * @param value
     */
    public static void setTodayfstLaunch(Context context, long value) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(SP_TABLE_CONFIG, Context.MODE_PRIVATE);
        // Overwrites the stored time; the value is kept exactly as given, with no day boundary
        // logic here.
        sharedPreferences.edit().putLong(KEY_TODAY_FST_LAUNCH_TIME, value).apply();
    }

    /**
     * 设置增加桌面小部件的状态
     *
     * @param value
     */
    public static void putAddAppWidgets(Context context, boolean value) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(SP_TABLE_CONFIG, Context.MODE_PRIVATE);
        // Boolean state in the config table; the key constant is public.
        sharedPreferences.edit().putBoolean(KEY_CONFIG_ADD_APPWIDGETS, value).apply();
    }

    /**
     * 增加桌面小部件的状态
     */
    public static boolean getAddAppWidgets(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(SP_TABLE_CONFIG, Context.MODE_PRIVATE);
        // Defaults to false, so widgets read as not added until true is saved.
        return sharedPreferences.getBoolean(KEY_CONFIG_ADD_APPWIDGETS, false);
    }

    public static boolean getIsShowLockAd(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(SP_TABLE_CONFIG, Context.MODE_PRIVATE);
        // Defaults to true, so lock-screen ads read as enabled until explicitly turned off.
        return sharedPreferences.getBoolean(KEY_CONFIG_IS_SHOW_LOCK_AD, true);
    }

    public static void putIsShowLockAd(Context context, boolean isShow) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(SP_TABLE_CONFIG, Context.MODE_PRIVATE);
        // Writes the same key the getter reads; there is no other writer in this class.
        sharedPreferences.edit().putBoolean(KEY_CONFIG_IS_SHOW_LOCK_AD, isShow).apply();
    }

    public static boolean getIsShowNotify(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(SP_TABLE_CONFIG, Context.MODE_PRIVATE);
        // Defaults to true, so notifications read as enabled before any value is saved.
        return sharedPreferences.getBoolean(KEY_CONFIG_IS_SHOW_NOTIFY, true);
    }

    public static void putIsShowNotify(Context context, boolean isShow) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(SP_TABLE_CONFIG, Context.MODE_PRIVATE);
        // Overwrites the notification switch in the config table.
        sharedPreferences.edit().putBoolean(KEY_CONFIG_IS_SHOW_NOTIFY, isShow).apply();
    }

    public static boolean gettIsShowOutSideAd(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(SP_TABLE_CONFIG, Context.MODE_PRIVATE);
        // Reads the outside-ad switch written by putIsShowOutSideAd; defaults to true.
        return sharedPreferences.getBoolean(KEY_CONFIG_IS_SHOW_OUT_SIDE_AD, true);
    }

    public static void putIsShowOutSideAd(Context context, boolean isShow) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(SP_TABLE_CONFIG, Context.MODE_PRIVATE);
        // Writes the key read by gettIsShowOutSideAd, the getter with the doubled "t".
        sharedPreferences.edit().putBoolean(KEY_CONFIG_IS_SHOW_OUT_SIDE_AD, isShow).apply();
    }

    /**
     * 判断是否显示通知栏，如果没有开启显示到设置界面开启页面提示
     */
    public static boolean getOpenNotifyPage(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(SP_TABLE_CONFIG, Context.MODE_PRIVATE);
        // Defaults to false, so the notification settings prompt reads as not opened until set.
        return sharedPreferences.getBoolean(KEY_CONFIG_OPEN_NOTIFY_PAGE, false);
    }

    /**
     * 判断是否显示通知栏，如果没有开启显示到设置界面开启页面提示
     */
    public static void putOpenNotifyPage(Context context, boolean isOpen) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(SP_TABLE_CONFIG, Context.MODE_PRIVATE);
        // Stores whether the notification settings page was opened, under a public key.
        sharedPreferences.edit().putBoolean(KEY_CONFIG_OPEN_NOTIFY_PAGE, isOpen).apply();
    }

    /**
     * 新用户页面关闭状态
     */
    public static boolean getClosedNewUserPage(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(SP_TABLE_CONFIG, Context.MODE_PRIVATE);
        // Defaults to false, meaning the new-user page has not been closed yet.
        return sharedPreferences.getBoolean(KEY_CONFIG_CLOSED_NEW_USER_PAGE, false);
    }

    /**
     * 新用户页面关闭状态
     */
    public static void putClosedNewUserPage(Context context, boolean isClosed) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(SP_TABLE_CONFIG, Context.MODE_PRIVATE);
        // Persists the closed state so it survives restarts.
        sharedPreferences.edit().putBoolean(KEY_CONFIG_CLOSED_NEW_USER_PAGE, isClosed).apply();
    }

    /**
     * 签到页面关闭状态
     */
    public static boolean getClosedSignPage(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(SP_TABLE_CONFIG, Context.MODE_PRIVATE);
        // Defaults to false, meaning the sign page has not been closed.
        return sharedPreferences.getBoolean(KEY_CONFIG_CLOSED_SIGN_PAGE, false);
    }

    /**
     * 签到页面关闭状态
     */
    public static void putClosedSignPage(Context context, boolean isClosed) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(SP_TABLE_CONFIG, Context.MODE_PRIVATE);
        // Writes the sign page state under its own key, separate from the new-user page.
        sharedPreferences.edit().putBoolean(KEY_CONFIG_CLOSED_SIGN_PAGE, isClosed).apply();
    }

    /**
     * 记录用户静默授权次数
     */
    public static int getAutoPermissionCount(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(SP_TABLE_CONFIG, Context.MODE_PRIVATE);
        // Returns 0 when no automatic permission request has been counted.
        return sharedPreferences.getInt(KEY_CONFIG_AUTO_PERMISSION_COUNT, 0);
    }

    /**
     * 记录用户静默授权次数
     */
    public static void putAutoPermissionCount(Context context, int count) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(SP_TABLE_CONFIG, Context.MODE_PRIVATE);
        // Stores the total passed in; callers compute the new count themselves.
        sharedPreferences.edit().putInt(KEY_CONFIG_AUTO_PERMISSION_COUNT, count).apply();
    }

    /**
     * 获取App启动次数
     */
    public static int getAppLaunchCount(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(SP_TABLE_CONFIG, Context.MODE_PRIVATE);
        // Returns 0 on a fresh install.
        return sharedPreferences.getInt(KEY_CONFIG_APP_LAUNCH_COUNT, 0);
    }

    /**
     * 记录App启动次数
     */
    public static void putAppLaunchCount(Context context, int count) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(SP_TABLE_CONFIG, Context.MODE_PRIVATE);
        // Replaces the stored launch count with the given total, with no increment logic here.
        sharedPreferences.edit().putInt(KEY_CONFIG_APP_LAUNCH_COUNT, count).apply();
    }

    /**
     * 记录App进入后台的时间
     *
     * @param time
     */
    public static void saveAppBackgroundTime(Context context, long time) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(SP_TABLE_CONFIG, Context.MODE_PRIVATE);
        // Overwrites the background timestamp; only the latest value is kept.
        sharedPreferences.edit().putLong(KEY_CONFIG_APP_BACKGROUND_TIME, time).apply();
    }

    /**
     * 获取App进入后台的时间
     */
    public static long getAppBackgroundTime(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(SP_TABLE_CONFIG, Context.MODE_PRIVATE);
        // 0 means the app has not been recorded going to the background.
        return sharedPreferences.getLong(KEY_CONFIG_APP_BACKGROUND_TIME, 0);
    }

    /**
     * 记录网络变化的时间
     *
     * @param time
     */
    public static void saveAppNetWorkChangeTime(Context context, long time) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(SP_TABLE_CONFIG, Context.MODE_PRIVATE);
        // Overwrites the network-change timestamp; only the most recent change is kept.
        sharedPreferences.edit().putLong(KEY_CONFIG_APP_NETWORK_CHANGE_TIME, time).apply();
    }

    /**
     * 获取网络变化的时间
     */
    public static long getAppNetWorkChangeTime(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(SP_TABLE_CONFIG, Context.MODE_PRIVATE);
        // Returns 0 when no network change has been recorded.
        return sharedPreferences.getLong(KEY_CONFIG_APP_NETWORK_CHANGE_TIME, 0);
    }


    /**
     * 获取广告提示配置
     *
     * @param adTipKey 广告键值
     */
    public static String getAdTipConfig(Context context, String adTipKey) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(SP_TABLE_CONFIG, Context.MODE_PRIVATE);
        // Uses the caller's key directly in the config table and returns "" when absent; a key
        // that matches one of the fixed string keys would read that entry instead.
        return sharedPreferences.getString(adTipKey, "");
    }

    /**
     * 存储广告提示配置
     *
     * @param adTipKey 广告键值
     */
    public static void setAdTipConfig(Context context, String adTipKey, String state) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(SP_TABLE_CONFIG, Context.MODE_PRIVATE);
        // Writes the caller's key with no prefix, so tip configs and the fixed keys share one
        // namespace.
        sharedPreferences.edit().putString(adTipKey, state).apply();
    }

    /**
     * 自定义广告图片地址
     *
     * @param adTipKey 广告键值
     */
    public static String getAdTipIconUrlConfig(Context context, String adTipKey) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(SP_TABLE_CONFIG, Context.MODE_PRIVATE);
        // Builds its key by appending "iconurl" to the caller's key, e.g. "banner" becomes
        // "bannericonurl", so the icon URL sits next to the tip config for the same ad key.
        return sharedPreferences.getString(adTipKey + "iconurl", "");
    }

    /**
     * 自定义广告图片地址
     *
     * @param adTipKey 广告键值
     */
    public static void setAdTipIconUrlConfig(Context context, String adTipKey, String state) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(SP_TABLE_CONFIG, Context.MODE_PRIVATE);
        // Uses the same "iconurl" suffix as the getter; the two must build the key the same way or
        // reads will miss.
        sharedPreferences.edit().putString(adTipKey + "iconurl", state).apply();
    }

    /**
     * 获取签到服务端下发跳转链接
     */
    public static String getSignInUrlConfig(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(SP_TABLE_CONFIG, Context.MODE_PRIVATE);
        // Empty string when the server has not sent a sign-in link.
        return sharedPreferences.getString(KEY_CONFIG_SIGN_IN_URL, "");
    }

    /**
     * 存储签到服务端下发跳转链接
     */
    public static void setSignInUrlConfig(Context context, String state) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(SP_TABLE_CONFIG, Context.MODE_PRIVATE);
        // Stores the sign-in link as text; no URL validation here.
        sharedPreferences.edit().putString(KEY_CONFIG_SIGN_IN_URL, state).apply();
    }

    /**
     * 获取新用户服务端下发跳转链接
     */
    public static String getNewUserUrlConfig(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(SP_TABLE_CONFIG, Context.MODE_PRIVATE);
        // Empty string when no new-user link has been stored.
        return sharedPreferences.getString(KEY_CONFIG_NEW_USER_URL, "");
    }

    /**
     * 存储新用户服务端下发跳转链接
     */
    public static void setNewUserUrlConfig(Context context, String state) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(SP_TABLE_CONFIG, Context.MODE_PRIVATE);
        // Overwrites the new-user link; independent of the sign-in link.
        sharedPreferences.edit().putString(KEY_CONFIG_NEW_USER_URL, state).apply();
    }

    /**
     * 记录天气专注的广告id
     *
     * @param id
     */
    public static void putWeatherFloatAdId(Context context, String id) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(SP_TABLE_CONFIG, Context.MODE_PRIVATE);
        // Stored as a String, so ids are kept as text.
        sharedPreferences.edit().putString(KEY_CONFIG_FLOAT_AD_ID, id).apply();
    }

    /**
     * 获取记录天气专注的广告id
     */
    public static String getWeatherFloatAdId(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(SP_TABLE_CONFIG, Context.MODE_PRIVATE);
        // Unlike most string getters here, an unset value returns a fixed non-empty id rather than
        // "".
        return sharedPreferences.getString(KEY_CONFIG_FLOAT_AD_ID, "1284");
    }

    /**
     * 记录天气专注的两次中间广告间隔时间
     *
     * @param time
     */
    public static void putWeatherFloatAdIntervalTime(Context context, long time) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(SP_TABLE_CONFIG, Context.MODE_PRIVATE);
        // Overwrites the interval between float ads; the value is kept exactly as given.
        sharedPreferences.edit().putLong(KEY_CONFIG_FLOAT_AD_INTERVALS_TIME, time).apply();
    }

    /**
     * 记录天气专注的两次中间广告间隔时间
     *
     * @return 如果没有设置过默认2分钟
     */
    public static long getWeatherFloatAdIntervalTime(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(SP_TABLE_CONFIG, Context.MODE_PRIVATE);
        // Falls back to 120000, which the doc comment gives as two minutes.
        return sharedPreferences.getLong(KEY_CONFIG_FLOAT_AD_INTERVALS_TIME, 120000l);
    }

    /**
     * 记录天气专注的中间广告刷新时间
     *
     * @param time
     */
    public static void putWeatherFloatAdRefreshTime(Context context, long time) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(SP_TABLE_CONFIG, Context.MODE_PRIVATE);
        // Separate key from the interval, so refresh time and interval are set independently.
        sharedPreferences.edit().putLong(KEY_CONFIG_FLOAT_AD_REFRESH_TIME, time).apply();
    }

    /**
     * 记录天气专注的中间广告刷新时间
     *
     * @return 如果没有设置过默认2分钟
     */
    public static long getWeatherFloatAdRefreshTime(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(SP_TABLE_CONFIG, Context.MODE_PRIVATE);
        // Also falls back to 120000, the same as the interval.
        return sharedPreferences.getLong(KEY_CONFIG_FLOAT_AD_REFRESH_TIME, 120000l);
    }


    /**
     * @param isRadarGuide 主界面首次定位引导是否显示雷达
     */
    public static void putIsRadarGuide(Context context, boolean isRadarGuide) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(SP_TABLE_CONFIG, Context.MODE_PRIVATE);
        // Stores whether the radar shows during the first location guide.
        sharedPreferences.edit().putBoolean(KEY_CONFIG_IS_RADAR_GUIDE, isRadarGuide).apply();
    }

    public static boolean getIsRadarGuide(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(SP_TABLE_CONFIG, Context.MODE_PRIVATE);
        // Defaults to false until the radar flag is saved.
        return sharedPreferences.getBoolean(KEY_CONFIG_IS_RADAR_GUIDE, false);
    }

    public static void saveFstJumpHealthTab(Context context, boolean fstJumpHealthTab) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(SP_TABLE_CONFIG, Context.MODE_PRIVATE);
        // Saved in the config table; a later save overwrites the earlier one.
        sharedPreferences.edit().putBoolean(KEY_CONFIG_FST_JUMP_HEALTH_TAB, fstJumpHealthTab).apply();
    }

    public static Boolean getFstJumpHealthTab(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(SP_TABLE_CONFIG, Context.MODE_PRIVATE);
        // Defaults to true; the primitive result is boxed into Boolean, so this getter never
        // returns null.
        return sharedPreferences.getBoolean(KEY_CONFIG_FST_JUMP_HEALTH_TAB, true);
    }

    public static void saveLatlng(Context context, String latlng) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(SP_TABLE_LOCATION, Context.MODE_PRIVATE);
        // The coordinate string goes to the location table as is; nothing here parses or checks
        // it.
        sharedPreferences.edit().putString(KEY_LOC_LNG_LAT, latlng).apply();
    }

    public static String getLatlng(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(SP_TABLE_LOCATION, Context.MODE_PRIVATE);
        // Returns "" when no coordinates have been saved.
        return sharedPreferences.getString(KEY_LOC_LNG_LAT, "");
    }

    public static void saveAuditing(Context context, Boolean latlng) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(SP_TABLE_LOCATION, Context.MODE_PRIVATE);
        // The Boolean argument is unboxed for putBoolean, so passing null throws
        // NullPointerException.
        sharedPreferences.edit().putBoolean(AUDITING_KEY, latlng).apply();
    }

    public static Boolean getAuditing(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(SP_TABLE_LOCATION, Context.MODE_PRIVATE);
        // Defaults to false; reads from the location table, where the setter writes.
        return sharedPreferences.getBoolean(AUDITING_KEY, false);
    }

    public static void saveCity(Context context, String city) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(SP_TABLE_LOCATION, Context.MODE_PRIVATE);
        // City name goes to the location table.
        sharedPreferences.edit().putString(KEY_LOC_CITY, city).apply();
    }

    public static String getCity(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(SP_TABLE_LOCATION, Context.MODE_PRIVATE);
        // "" when no city has been saved.
        return sharedPreferences.getString(KEY_LOC_CITY, "");
    }

    public static void saveCityCode(Context context, String cityCode) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(SP_TABLE_LOCATION, Context.MODE_PRIVATE);
        // City code is stored apart from the city name; the two are not updated together.
        sharedPreferences.edit().putString(KEY_LOC_CITY_CODE, cityCode).apply();
    }

    public static String getCityCode(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(SP_TABLE_LOCATION, Context.MODE_PRIVATE);
        // "" when no city code has been saved.
        return sharedPreferences.getString(KEY_LOC_CITY_CODE, "");
    }

    public static void saveCityRoad(Context context, String tag, String cityRoad) {
        // The road table is opened fresh on each call; the tag is the key, chosen by the caller.
        SharedPreferences sharedPreferences = context.getSharedPreferences(SP_TABLE_ROAD, Context.MODE_PRIVATE);
        // Clearing first wipes every other tag, so only one road entry exists at a time. Example:
        // saveCityRoad("A", x) then saveCityRoad("B", y) leaves getCityRoad("A") returning "".
        sharedPreferences.edit().clear().apply();
        // Applied after the clear, so the new entry is the one that remains.
        sharedPreferences.edit().putString(tag, cityRoad).apply();
    }

    public static String getCityRoad(Context context, String tag) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(SP_TABLE_ROAD, Context.MODE_PRIVATE);
        // Returns "" for any tag other than the one saved last.
        return sharedPreferences.getString(tag, "");
    }

    public static void saveProtocolContent(Context context, String content) {
        // The protocol text is stored in the location table, not the config table.
        SharedPreferences sharedPreferences = context.getSharedPreferences(SP_TABLE_LOCATION, Context.MODE_PRIVATE);
        sharedPreferences.edit().putString(KEY_PROTOCOL_CONTENT, content).apply();
    }

    public static String getProtocolContent(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(SP_TABLE_LOCATION, Context.MODE_PRIVATE);
        // Reads the same location table the setter writes; "" when unset.
        return sharedPreferences.getString(KEY_PROTOCOL_CONTENT, "");
    }

    public static void saveLockScreeenWeatherData(Context context, String weatherData) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(SP_TABLE_CONFIG, Context.MODE_PRIVATE);
        // Keeps the lock-screen weather payload as one opaque string.
        sharedPreferences.edit().putString(KEY_CONFIG_LOCKSCREEENWEATHERDATA, weatherData).apply();
    }

    public static String getLockScreeenWeatherData(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(SP_TABLE_CONFIG, Context.MODE_PRIVATE);
        // Empty string means no cached lock-screen weather.
        return sharedPreferences.getString(KEY_CONFIG_LOCKSCREEENWEATHERDATA, "");
    }

    public static void putLastLocCity(Context context, String city) {
        // The key is named like a config key but is written to the location table; the getter must
        // open that table too.
        SharedPreferences sharedPreferences = context.getSharedPreferences(SP_TABLE_LOCATION, Context.MODE_PRIVATE);
        sharedPreferences.edit().putString(KEY_CONFIG_LAST_LOC_CITY, city).apply();
    }

    public static String getLastLocCity(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(SP_TABLE_LOCATION, Context.MODE_PRIVATE);
        // Reads from the location table; "" when no last city has been saved.
        return sharedPreferences.getString(KEY_CONFIG_LAST_LOC_CITY, "");
    }

    public static void putISRequestNextLoc(Context context, Boolean isRequest) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(SP_TABLE_CONFIG, Context.MODE_PRIVATE);
        // A null Boolean argument throws NullPointerException when unboxed for putBoolean.
        sharedPreferences.edit().putBoolean(KEY_CONFIG_IS_REQUEST_NEXTLOC, isRequest).apply();
    }

    public static Boolean getIsRequestNextLoc(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(SP_TABLE_CONFIG, Context.MODE_PRIVATE);
        // Defaults to false, so the next location request is off until enabled.
        return sharedPreferences.getBoolean(KEY_CONFIG_IS_REQUEST_NEXTLOC, false);
    }

    public static void putDialogUrl(Context context, String url) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(SP_TABLE_CONFIG, Context.MODE_PRIVATE);
        // Stores the dialog URL under a public key.
        sharedPreferences.edit().putString(KEY_PHONE_DIALOG_URL, url).apply();
    }

    public static String getDialogUrl(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(SP_TABLE_CONFIG, Context.MODE_PRIVATE);
        // "" when no dialog URL has been stored.
        return sharedPreferences.getString(KEY_PHONE_DIALOG_URL, "");
    }

    public static void putDialogShow(Context context, String show) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(SP_TABLE_CONFIG, Context.MODE_PRIVATE);
        // The show flag is written as a String, so callers pass and compare text, not booleans.
        sharedPreferences.edit().putString(KEY_PHONE_DIALOG_SHOW, show).apply();
    }

    public static String getDialogShow(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(SP_TABLE_CONFIG, Context.MODE_PRIVATE);
        // The fallback is the text "true", so an unset flag reads as show.
        return sharedPreferences.getString(KEY_PHONE_DIALOG_SHOW, "true");
    }

    /**
     * 获取指定键的电话弹窗计数
     */
    public static int getPhoneDialogCount(Context context, String key) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(SP_TABLE_CONFIG, Context.MODE_PRIVATE);
        // Same caller-key pattern as getLotteryOpenCount in the same table, so both methods would
        // share a counter if given the same key string.
        return sharedPreferences.getInt(key, 0);
    }

    /**
     * 存储指定键的电话弹窗计数
     */
    public static void putPhoneDialogCount(Context context, String key, int count) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(SP_TABLE_CONFIG, Context.MODE_PRIVATE);
        // Writes the count under the caller's key; getInt on this key later requires that only
        // ints are stored there.
        sharedPreferences.edit().putInt(key, count).apply();
    }

    public static void saveWeatherData(Context context, String weatherData) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(SP_TABLE_CONFIG, Context.MODE_PRIVATE);
        // Caches the weather payload as raw text.
        sharedPreferences.edit().putString(KEY_CONFIG_WEATHER_DATA, weatherData).apply();
    }

    public static String getWeatherData(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(SP_TABLE_CONFIG, Context.MODE_PRIVATE);
        // Returns "" when no weather has been cached.
        return sharedPreferences.getString(KEY_CONFIG_WEATHER_DATA, "");
    }

    public static void setDialogType(Context context, Boolean type) {
        // The Boolean argument is unboxed, so null throws NullPointerException.
        SharedPreferences sp = context.getSharedPreferences(SP_TABLE_CONFIG,
                Context.MODE_PRIVATE);
        sp.edit().putBoolean(KEY_DIALOG_TYPE, type).apply();
    }

    public static Boolean getDialogType(Context context) {
        SharedPreferences sp = context.getSharedPreferences(SP_TABLE_CONFIG,
                Context.MODE_PRIVATE);
        // Defaults to false when no dialog type has been stored.
        return sp.getBoolean(KEY_DIALOG_TYPE, false);
    }

    /**
     * @param timeConfigList 时间配置列表
     * @description 保存时间配置列表
     */
    public static void saveTimeConfigList(Context context, String timeConfigList) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(SP_TABLE_CONFIG, Context.MODE_PRIVATE);
        // The list is serialized by the caller; here it is a single string value.
        sharedPreferences.edit().putString(KEY_CONFIG_TIME_CONFIG_LIST, timeConfigList).apply();
    }

    /**
     * @return 时间配置列表
     * @description 获取时间配置列表
     */
    public static String getTimeConfigList(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(SP_TABLE_CONFIG, Context.MODE_PRIVATE);
        // Returns "" when no list has been saved; callers must handle that before parsing.
        return sharedPreferences.getString(KEY_CONFIG_TIME_CONFIG_LIST, "");
    }

    /**
     * @param timeConfigStatus 时间模块配置开关状态
     * @description 保存时间模块配置开关状态
     */
    public static void saveTimeConfigStatus(Context context, Boolean timeConfigStatus) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(SP_TABLE_CONFIG, Context.MODE_PRIVATE);
        // Unboxing the Boolean argument means a null value throws NullPointerException.
        sharedPreferences.edit().putBoolean(KEY_CONFIG_TIME_CONFIG_STATUS, timeConfigStatus).apply();
    }

    /**
     * @return 时间模块配置开关状态
     * @description 获取时间模块配置开关状态
     */
    public static Boolean getTimeConfigStatus(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(SP_TABLE_CONFIG, Context.MODE_PRIVATE);
        // Defaults to true, so the time module reads as switched on until turned off.
        return sharedPreferences.getBoolean(KEY_CONFIG_TIME_CONFIG_STATUS, true);
    }

    public static void setHassign(Context context, Boolean hassign) {
        // Writes to "sp_table_user", a table named only by this literal and used by four methods.
        SharedPreferences sp = context.getSharedPreferences("sp_table_user", Context.MODE_PRIVATE);
        sp.edit().putBoolean(KEY_HAS_SIGN, hassign).apply();
    }

    public static Boolean getHassign(Context context) {
        SharedPreferences sp = context.getSharedPreferences("sp_table_user", Context.MODE_PRIVATE);
        // Defaults to false, read from the same user table the setter uses.
        return sp.getBoolean(KEY_HAS_SIGN, false);
    }

    /**
     * 是否首次注册
     *
     * @param isNewUserKey
     */
    public static void setNewUser(Context context, Boolean isNewUserKey) {
        SharedPreferences sp = context.getSharedPreferences("sp_table_user", Context.MODE_PRIVATE);
        // Writes the new-user flag into the user table; null throws NullPointerException on
        // unboxing.
        sp.edit().putBoolean(KEY_NEW_USER, isNewUserKey).apply();
    }

    /**
     * 是否首次注册
     */
    public static Boolean getNewUser(Context context) {
        SharedPreferences sp = context.getSharedPreferences("sp_table_user", Context.MODE_PRIVATE);
        // Defaults to true, so every install counts as a new user until false is saved.
        return sp.getBoolean(KEY_NEW_USER, true);
    }

    public static void setHaveSetRemind(Context context, Boolean haveSetRemind) {
        // Kept in the location table despite being a reminder flag.
        SharedPreferences sp = context.getSharedPreferences(SP_TABLE_LOCATION, Context.MODE_PRIVATE);
        sp.edit().putBoolean(KEY_HAVE_SET_REMIND, haveSetRemind).apply();
    }

    public static Boolean getHaveSetRemind(Context context) {
        SharedPreferences sp = context.getSharedPreferences(SP_TABLE_LOCATION, Context.MODE_PRIVATE);
        // Defaults to false, read from the location table.
        return sp.getBoolean(KEY_HAVE_SET_REMIND, false);
    }

    public static void saveDeniedPhonePermissionTime(String time) {
        // Uses AppContextHolder for its Context and stores the denial time as text.
        SharedPreferences sp = AppContextHolder.get().getContext().getSharedPreferences(SP_TABLE_CONFIG, Context.MODE_PRIVATE);
        sp.edit().putString(KEY_CONFIG_DENIED_PHONE_PERMISSION_TIME, time).apply();
    }

    public static String getDeniedPhonePermissionTime() {
        SharedPreferences sp = AppContextHolder.get().getContext().getSharedPreferences(SP_TABLE_CONFIG, Context.MODE_PRIVATE);
        // Returns "" when the phone permission has not been recorded as denied.
        return sp.getString(KEY_CONFIG_DENIED_PHONE_PERMISSION_TIME, "");
    }

    public static void saveDeniedStoragePermissionTime(String time) {
        SharedPreferences sp = AppContextHolder.get().getContext().getSharedPreferences(SP_TABLE_CONFIG, Context.MODE_PRIVATE);
        // Same pattern as the phone permission time, with its own key.
        sp.edit().putString(KEY_CONFIG_DENIED_STORAGE_PERMISSION_TIME, time).apply();
    }

    public static String getDeniedStoragePermissionTime() {
        SharedPreferences sp = AppContextHolder.get().getContext().getSharedPreferences(SP_TABLE_CONFIG, Context.MODE_PRIVATE);
        // "" when no storage denial has been recorded.
        return sp.getString(KEY_CONFIG_DENIED_STORAGE_PERMISSION_TIME, "");
    }

    public static void saveDeniedLocationPermissionTime(String time) {
        SharedPreferences sp = AppContextHolder.get().getContext().getSharedPreferences(SP_TABLE_CONFIG, Context.MODE_PRIVATE);
        // Same string storage as the other denial times, with its own key.
        sp.edit().putString(KEY_CONFIG_DENIED_LOCATION_PERMISSION_TIME, time).apply();
    }

    public static String getDeniedLocationPermissionTime() {
        SharedPreferences sp = AppContextHolder.get().getContext().getSharedPreferences(SP_TABLE_CONFIG, Context.MODE_PRIVATE);
        // "" when no location denial has been recorded.
        return sp.getString(KEY_CONFIG_DENIED_LOCATION_PERMISSION_TIME, "");
    }

    /**
     * 获取是否同意了协议弹窗
     */
    public static Boolean getProtocolDialogAgreeKey() {
        SharedPreferences sp = AppContextHolder.get().getContext().getSharedPreferences(SP_TABLE_CONFIG, Context.MODE_PRIVATE);
        // Reads through AppContextHolder; defaults to false, so the protocol counts as not
        // accepted on a fresh install.
        return sp.getBoolean(KEY_CONFIG_PROTOCOL_DIALOG_AGREE, false);
    }

    /**
     * 存储是否同意了协议弹窗
     */
    public static void saveProtocolDialogAgreeKey(boolean isAgree) {
        SharedPreferences sp = AppContextHolder.get().getContext().getSharedPreferences(SP_TABLE_CONFIG, Context.MODE_PRIVATE);
        // Writes the agreement flag through AppContextHolder into the config table.
        sp.edit().putBoolean(KEY_CONFIG_PROTOCOL_DIALOG_AGREE, isAgree).apply();
    }

    /**
     * 获取是否显示保活弹窗的视频类型提醒
     */
    public static Boolean getKeepPopShowVideo(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(SP_TABLE_CONFIG, Context.MODE_PRIVATE);
        // Defaults to true, so the video reminder reads as shown until turned off.
        return sharedPreferences.getBoolean(KEY_CONFIG_KEEP_POP_SHOW_VIDEO, true);
    }

    /**
     * 存储是否显示保活弹窗的视频类型提醒
     */
    public static void saveKeepPopShowVideo(Context context, boolean state) {
        SharedPreferences sp = context.getSharedPreferences(SP_TABLE_CONFIG, Context.MODE_PRIVATE);
        // Writes the video reminder flag read by getKeepPopShowVideo.
        sp.edit().putBoolean(KEY_CONFIG_KEEP_POP_SHOW_VIDEO, state).apply();
    }

    /**
     * 获取红包弹窗次数
     */
    public static int getRedPackageCount(Context context) {
        SharedPreferences sp = context.getSharedPreferences(SP_TABLE_CONFIG, Context.MODE_PRIVATE);
        // Falls back to 1, not 0, when no count has been stored.
        return sp.getInt(KEY_CONFIG_REDPACKAGEPOP_COUNT, 1);
    }

    /**
     * 存储红包弹窗次数
     */
    public static void putRedPackageCount(Context context, int count) {
        SharedPreferences sp = context.getSharedPreferences(SP_TABLE_CONFIG, Context.MODE_PRIVATE);
        // Overwrites the stored count with the value given.
        sp.edit().putInt(KEY_CONFIG_REDPACKAGEPOP_COUNT, count).apply();
    }

    /**
     * 获取红包弹窗配置json
     */
    public static String getRedPackagePopJson(Context context) {
        SharedPreferences sp = context.getSharedPreferences(SP_TABLE_CONFIG, Context.MODE_PRIVATE);
        // Returns "" when no popup JSON is cached; callers must guard before parsing.
        return sp.getString(KEY_CONFIG_REDPACKAGEPOP_JSON, "");
    }

    /**
     * 存储红包弹窗配置json
     */
    public static void putRedPackagePopJson(Context context, String json) {
        SharedPreferences sp = context.getSharedPreferences(SP_TABLE_CONFIG, Context.MODE_PRIVATE);
        // Stores the popup JSON as one string, with no validation.
        sp.edit().putString(KEY_CONFIG_REDPACKAGEPOP_JSON, json).apply();
    }

    /**
     * 获取上次保活弹窗展示的时间点
     */
    public static Long getKeepPopShowTime(Context context) {
        SharedPreferences sp = context.getSharedPreferences(SP_TABLE_CONFIG, Context.MODE_PRIVATE);
        // Returns 0L when the popup has never been shown.
        return sp.getLong(KEY_CONFIG_KEEPPOPSHOW_TIME, 0L);
    }

    /**
     * 存储上次保活弹窗展示的时间点
     */
    public static void putKeepPopShowTime(Context context, long newTime) {
        SharedPreferences sp = context.getSharedPreferences(SP_TABLE_CONFIG, Context.MODE_PRIVATE);
        // Records the latest show time, replacing any earlier one.
        sp.edit().putLong(KEY_CONFIG_KEEPPOPSHOW_TIME, newTime).apply();
    }

    /**
     * 获取保活弹窗展示的间隔时间
     */
    public static Long getKeepPopShowTimeInterval(Context context) {
        SharedPreferences sp = context.getSharedPreferences(SP_TABLE_CONFIG, Context.MODE_PRIVATE);
        // Default is 5 * 60 * 1000L = 300000; the L suffix makes the product a long.
        return sp.getLong(KEY_CONFIG_KEEPPOPSHOW_TIMEINTERVAL, 5 * 60 * 1000L);
    }

    /**
     * 存储保活弹窗展示的间隔时间
     */
    public static void putKeepPopShowTimeInterval(Context context, long newTimeInterval) {
        SharedPreferences sp = context.getSharedPreferences(SP_TABLE_CONFIG, Context.MODE_PRIVATE);
        // Overwrites the popup interval with no bounds check.
        sp.edit().putLong(KEY_CONFIG_KEEPPOPSHOW_TIMEINTERVAL, newTimeInterval).apply();
    }

    /**
     * 获取上次插屏拉取时间
     */
    public static Long getPlaqueFetchLastTime(Context context) {
        SharedPreferences sp = context.getSharedPreferences(SP_TABLE_CONFIG, Context.MODE_PRIVATE);
        // 0L means no plaque fetch has been recorded.
        return sp.getLong(KEY_CONFIG_PLAQUEFETCH_LASTTIME, 0L);
    }

    /**
     * 存储上次插屏拉取时间
     */
    public static void putPlaqueFetchLastTime(Context context, long newTime) {
        SharedPreferences sp = context.getSharedPreferences(SP_TABLE_CONFIG, Context.MODE_PRIVATE);
        // Overwrites the last fetch time.
        sp.edit().putLong(KEY_CONFIG_PLAQUEFETCH_LASTTIME, newTime).apply();
    }

    /**
     * 获取上次插屏展示时间
     */
    public static Long getPlaqueShowLastTime(Context context) {
        SharedPreferences sp = context.getSharedPreferences(SP_TABLE_CONFIG, Context.MODE_PRIVATE);
        // 0L means no plaque show has been recorded.
        return sp.getLong(KEY_CONFIG_PLAQUESHOW_LASTTIME, 0L);
    }

    /**
     * 存储上次插屏展示时间
     */
    public static void putPlaqueShowLastTime(Context context, long newTime) {
        SharedPreferences sp = context.getSharedPreferences(SP_TABLE_CONFIG, Context.MODE_PRIVATE);
        // Overwrites the last show time; kept apart from the fetch time.
        sp.edit().putLong(KEY_CONFIG_PLAQUESHOW_LASTTIME, newTime).apply();
    }

    /**
     * 获取插屏展示时间间隔
     */
    public static Long getPlaqueShowTimeInterval(Context context) {
        SharedPreferences sp = context.getSharedPreferences(SP_TABLE_CONFIG, Context.MODE_PRIVATE);
        // Default is 2 * 60 * 1000L = 120000.
        return sp.getLong(KEY_CONFIG_PLAQUESHOW_TIMEINTERVAL, 2 * 60 * 1000L);
    }

    /**
     * 存储插屏展示时间间隔
     */
    public static void putPlaqueShowTimeInterval(Context context, long newTimeInterval) {
        SharedPreferences sp = context.getSharedPreferences(SP_TABLE_CONFIG, Context.MODE_PRIVATE);
        // Overwrites the show interval as given.
        sp.edit().putLong(KEY_CONFIG_PLAQUESHOW_TIMEINTERVAL, newTimeInterval).apply();
    }

    /**
     * 获取插屏是否展示
     */
    public static boolean getPlaqueShow(Context context) {
        SharedPreferences sp = context.getSharedPreferences(SP_TABLE_CONFIG, Context.MODE_PRIVATE);
        // Defaults to false, so plaques are off until enabled.
        return sp.getBoolean(KEY_CONFIG_PLAQUESHOW, false);
    }

    /**
     * 存储插屏是否展示
     */
    public static void putPlaqueShow(Context context, boolean isShow) {
        SharedPreferences sp = context.getSharedPreferences(SP_TABLE_CONFIG, Context.MODE_PRIVATE);
        // Writes the plaque switch read by getPlaqueShow.
        sp.edit().putBoolean(KEY_CONFIG_PLAQUESHOW, isShow).apply();
    }

    /**
     * 存储桌面小部件大小
     */
    public static void putWidgetSize(Context context, int size) {
        SharedPreferences sp = context.getSharedPreferences(SP_TABLE_CONFIG, Context.MODE_PRIVATE);
        // Any int is accepted; there is no range check on the size.
        sp.edit().putInt(KEY_CONFIG_WIDGET_SIZE, size).apply();
    }

    /**
     * 获取桌面小部件大小
     */
    public static int getWidgetSize(Context context) {
        SharedPreferences sp = context.getSharedPreferences(SP_TABLE_CONFIG, Context.MODE_PRIVATE);
        // Falls back to 2 when no size has been saved.
        return sp.getInt(KEY_CONFIG_WIDGET_SIZE, 2);
    }

    /**
     * 存储桌面小部件大小优化
     */
    public static void putWidgetSizeOptimization(Context context, int size) {
        SharedPreferences sp = context.getSharedPreferences(SP_TABLE_CONFIG, Context.MODE_PRIVATE);
        // Separate key from the plain widget size.
        sp.edit().putInt(KEY_CONFIG_WIDGET_SIZE_OPTIMIZATION, size).apply();
    }

    /**
     * 获取桌面小部件大小优化
     */
    public static int getWidgetSizeOptimization(Context context) {
        SharedPreferences sp = context.getSharedPreferences(SP_TABLE_CONFIG, Context.MODE_PRIVATE);
        // Also falls back to 2.
        return sp.getInt(KEY_CONFIG_WIDGET_SIZE_OPTIMIZATION, 2);
    }

    /**
     * 存储末尾创意的样式,
     */
    public static void putRedPackageCreativityStyle(Context context, int style) {
        SharedPreferences sp = context.getSharedPreferences(SP_TABLE_CONFIG, Context.MODE_PRIVATE);
        // Stores the creativity style as an int.
        sp.edit().putInt(KEY_CONFIG_RED_PACKAGE_CREATIVITY_STYLE, style).apply();
    }

    /**
     * 获取末尾创意的样式,
     */
    public static int getRedPackageCreativityStyle(Context context) {
        SharedPreferences sp = context.getSharedPreferences(SP_TABLE_CONFIG, Context.MODE_PRIVATE);
        // Falls back to 0 when no style has been saved.
        return sp.getInt(KEY_CONFIG_RED_PACKAGE_CREATIVITY_STYLE, 0);
    }

    /**
     * 存储当前的创意id号
     */
    public static void saveCreativityId(Context context, int id) {
        SharedPreferences sp = context.getSharedPreferences(SP_TABLE_CONFIG, Context.MODE_PRIVATE);
        // Overwrites the current creativity id.
        sp.edit().putInt(KEY_CONFIG_CREATIVITY_ID, id).apply();
    }

    /**
     * 获取当前的创意id号
     */
    public static int getCreativityId(Context context) {
        SharedPreferences sp = context.getSharedPreferences(SP_TABLE_CONFIG, Context.MODE_PRIVATE);
        // Returns 0 when no id has been saved.
        return sp.getInt(KEY_CONFIG_CREATIVITY_ID, 0);
    }

    /**
     * 存储下拉刷新指示文字样式
     */
    public static void savePullRefreshTextMind(Context context, boolean bool) {
        SharedPreferences sp = context.getSharedPreferences(SP_TABLE_CONFIG, Context.MODE_PRIVATE);
        // Stores the pull-refresh text style flag.
        sp.edit().putBoolean(KEY_CONFIG_PULL_REFRESH_TEXT_MIND, bool).apply();
    }

    /**
     * 获取下拉刷新指示文字样式
     */
    public static Boolean getPullRefreshTextMind(Context context) {
        SharedPreferences sp = context.getSharedPreferences(SP_TABLE_CONFIG, Context.MODE_PRIVATE);
        // Defaults to true; the primitive result is boxed into Boolean, so it is never null here.
        return sp.getBoolean(KEY_CONFIG_PULL_REFRESH_TEXT_MIND, true);
    }

    /**
     * 存储是否第一次启动
     */
    public static void saveFstProgress(Context context, boolean fstProgress) {
        SharedPreferences sp = context.getSharedPreferences(SP_TABLE_CONFIG, Context.MODE_PRIVATE);
        // Storing false is what ends the first-run state read by getFstProgress.
        sp.edit().putBoolean(KEY_CONFIG_FST_PROGRESS, fstProgress).apply();
    }

    /**
     * 获取是否第一次启动
     */
    public static boolean getFstProgress(Context context) {
        SharedPreferences sp = context.getSharedPreferences(SP_TABLE_CONFIG, Context.MODE_PRIVATE);
        // Defaults to true, so a fresh install reads as the first run.
        return sp.getBoolean(KEY_CONFIG_FST_PROGRESS, true);
    }

    /**
     * 存储首次启动计数
     */
    public static void saveFstLaunchCount(Context context, int fstLaunchCount) {
        SharedPreferences sp = context.getSharedPreferences(SP_TABLE_CONFIG, Context.MODE_PRIVATE);
        // Overwrites the first-launch count with the given total.
        sp.edit().putInt(KEY_CONFIG_SAVEFSTLAUNCHCOUNT, fstLaunchCount).apply();
    }

    /**
     * 获取首次启动计数
     */
    public static int getFstLaunchCount(Context context) {
        SharedPreferences sp = context.getSharedPreferences(SP_TABLE_CONFIG, Context.MODE_PRIVATE);
        // Returns 0 when no count has been saved.
        return sp.getInt(KEY_CONFIG_SAVEFSTLAUNCHCOUNT, 0);
    }

    /**
     * 存储是否显示滑动引导
     */
    public static void putSlideGuideShow(Context context, boolean isSlideGuideShow) {
        SharedPreferences sp = context.getSharedPreferences(SP_TABLE_CONFIG, Context.MODE_PRIVATE);
        // Stores whether the slide guide should show.
        sp.edit().putBoolean(KEY_CONFIG_SLIDE_GUIDE_SHOW, isSlideGuideShow).apply();
    }

    /**
     * 获取是否显示滑动引导
     */
    public static boolean getSlideGuideShow(Context context) {
        SharedPreferences sp = context.getSharedPreferences(SP_TABLE_CONFIG, Context.MODE_PRIVATE);
        // Defaults to true, so the slide guide reads as due until false is saved.
        return sp.getBoolean(KEY_CONFIG_SLIDE_GUIDE_SHOW, true);
    }

    /**
     * 存储是否已查看金币tab
     */
    public static void putHaveViewCoinTab(Context context, boolean haveViewTab) {
        SharedPreferences sp = context.getSharedPreferences(SP_TABLE_CONFIG, Context.MODE_PRIVATE);
        // Stores whether the gold coin tab has been viewed.
        sp.edit().putBoolean(KEY_CONFIG_VIEW_GOLD_COIN_TAB, haveViewTab).apply();
    }

    /**
     * 获取是否已查看金币tab
     */
    public static boolean getHaveViewCoinTab(Context context) {
        SharedPreferences sp = context.getSharedPreferences(SP_TABLE_CONFIG, Context.MODE_PRIVATE);
        // Defaults to false, meaning the tab has not been viewed.
        return sp.getBoolean(KEY_CONFIG_VIEW_GOLD_COIN_TAB, false);
    }

    /**
     * 保存首页引导样式
     */
    public static void saveIndexGuideStyle(Context context, int style) {
        SharedPreferences sp = context.getSharedPreferences(SP_TABLE_CONFIG, Context.MODE_PRIVATE);
        // Stores the home guide style as an int.
        sp.edit().putInt(KEY_CONFIG_INDEX_GUIDE_STYLE, style).apply();
    }

    /**
     * 获取首页引导样式
     */
    public static int getIndexGuideStyle(Context context) {
        SharedPreferences sp = context.getSharedPreferences(SP_TABLE_CONFIG, Context.MODE_PRIVATE);
        // Falls back to 0 when no guide style has been saved.
        return sp.getInt(KEY_CONFIG_INDEX_GUIDE_STYLE, 0);
    }

    /**
     * 保存启动页面样式
     */
    public static void putStartActivityStyle(Context context, int style) {
        SharedPreferences sp = context.getSharedPreferences(SP_TABLE_CONFIG, Context.MODE_PRIVATE);
        // Stores the start page style as an int.
        sp.edit().putInt(KEY_CONFIG_START_ACTIVITY_STYLE, style).apply();
    }

    /**
     * 获取启动页面样式
     */
    public static int getStartActivityStyle(Context context) {
        SharedPreferences sp = context.getSharedPreferences(SP_TABLE_CONFIG, Context.MODE_PRIVATE);
        // Falls back to 1 when no style has been saved.
        return sp.getInt(KEY_CONFIG_START_ACTIVITY_STYLE, 1);
    }

    public static int getNotificationIconStyle(Context context) {
        // Falls back to 1 when no icon style has been stored.
        SharedPreferences sharedPreferences = context.getSharedPreferences(SP_TABLE_CONFIG, Context.MODE_PRIVATE);
        return sharedPreferences.getInt(KEY_CONFIG_NOTIFICATION_ICON_STYLE, 1);
    }


    public static void putNotificationIconStyle(Context context, int style) {
        // Overwrites the notification icon style.
        SharedPreferences sharedPreferences = context.getSharedPreferences(SP_TABLE_CONFIG, Context.MODE_PRIVATE);
        sharedPreferences.edit().putInt(KEY_CONFIG_NOTIFICATION_ICON_STYLE, style).apply();
    }

    /**
     * @return 首页广告冷却时间
     */
    public static int getIndexAdCoolingTimeConfig(Context context) {
        // Stored as an int, not a long; the fallback is 3000.
        SharedPreferences sharedPreferences = context.getSharedPreferences(SP_TABLE_CONFIG, Context.MODE_PRIVATE);
        return sharedPreferences.getInt(KEY_CONFIG_INDEX_AD_COOLING_TIME, 3000);
    }

    /**
     * 首页广告冷却时间
     *
     * @param adCoolingTime 服务器配置时间
     */
    public static void setIndexAdCoolingTimeConfig(Context context, int adCoolingTime) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(SP_TABLE_CONFIG, Context.MODE_PRIVATE);
        // Takes an int, so values above Integer.MAX_VALUE can't be stored here.
        sharedPreferences.edit().putInt(KEY_CONFIG_INDEX_AD_COOLING_TIME, adCoolingTime).apply();
    }

    /**
     * @return 当地时间早晨
     */
    public static int getSunriseTime_Hour() {
        // Uses AppContextHolder; an unset hour reads as 0.
        SharedPreferences sharedPreferences = AppContextHolder.get().getContext().getSharedPreferences(SP_TABLE_CONFIG, Context.MODE_PRIVATE);
        return sharedPreferences.getInt(KEY_CONFIG_SUNRISE_TIME_HOUR, 0);
    }

    /**
     * 当地时间早晨 与saveSunriseTime_Minute 一起使用
     */
    public static void saveSunriseTime_Hour(int hour) {
        // Hour and minute are written by separate apply calls, so a read between the two saves can
        // pair a new hour with an old minute.
        SharedPreferences sharedPreferences = AppContextHolder.get().getContext().getSharedPreferences(SP_TABLE_CONFIG, Context.MODE_PRIVATE);
        sharedPreferences.edit().putInt(KEY_CONFIG_SUNRISE_TIME_HOUR, hour).apply();
    }

    /**
     * @return 当地时间早晨
     */
    public static int getSunriseTime_Minute() {
        // An unset minute also reads as 0, so an unset sunrise reads as 0:00.
        SharedPreferences sharedPreferences = AppContextHolder.get().getContext().getSharedPreferences(SP_TABLE_CONFIG, Context.MODE_PRIVATE);
        return sharedPreferences.getInt(KEY_CONFIG_SUNRISE_TIME_MINUTE, 0);
    }

    /**
     * 当地时间早晨 与saveSunriseTime_Hour 一起使用
     */
    public static void saveSunriseTime_Minute(int minute) {
        // Writes only the minute key; the hour keeps its own value until saveSunriseTime_Hour is
        // called.
        SharedPreferences sharedPreferences = AppContextHolder.get().getContext().getSharedPreferences(SP_TABLE_CONFIG, Context.MODE_PRIVATE);
        sharedPreferences.edit().putInt(KEY_CONFIG_SUNRISE_TIME_MINUTE, minute).apply();
    }


    /**
     * @return 当地时间夜晚（一般都是下午）
     */
    public static int getSunsetTime_Hour() {
        // Defaults to 0 like sunrise, so before any save both times read as 0:00.
        SharedPreferences sharedPreferences = AppContextHolder.get().getContext().getSharedPreferences(SP_TABLE_CONFIG, Context.MODE_PRIVATE);
        return sharedPreferences.getInt(KEY_CONFIG_SUNSET_TIME_HOUR, 0);
    }

    /**
     * 当地时间夜晚（一般都是下午） 与saveSunsetTime_Minute 一起使用
     */
    public static void saveSunsetTime_Hour(int hour) {
        // Writes only the sunset hour; pair it with saveSunsetTime_Minute.
        SharedPreferences sharedPreferences = AppContextHolder.get().getContext().getSharedPreferences(SP_TABLE_CONFIG, Context.MODE_PRIVATE);
        sharedPreferences.edit().putInt(KEY_CONFIG_SUNSET_TIME_HOUR, hour).apply();
    }

    /**
     * @return 当地时间夜晚（一般都是下午）
     */
    public static int getSunsetTime_Minute() {
        // Returns 0 when no sunset minute has been saved.
        SharedPreferences sharedPreferences = AppContextHolder.get().getContext().getSharedPreferences(SP_TABLE_CONFIG, Context.MODE_PRIVATE);
        return sharedPreferences.getInt(KEY_CONFIG_SUNSET_TIME_MINUTE, 0);
    }

    /**
     * 当地时间夜晚（一般都是下午） 与saveSunsetTime_Hour 一起使用
     */
    public static void saveSunsetTime_Minute(int minute) {
        // Writes only the minute key; no check that it is below 60.
        SharedPreferences sharedPreferences = AppContextHolder.get().getContext().getSharedPreferences(SP_TABLE_CONFIG, Context.MODE_PRIVATE);
        sharedPreferences.edit().putInt(KEY_CONFIG_SUNSET_TIME_MINUTE, minute).apply();
    }

    /**
     * 设置图标样式
     *
     * @param style
     */
    public static void putWidgetStyle(Context context, int style) {
        // Stores the icon style under the widget style key.
        SharedPreferences sharedPreferences = context.getSharedPreferences(SP_TABLE_CONFIG, Context.MODE_PRIVATE);
        sharedPreferences.edit().putInt(KEY_CONFIG_WIDGET_STYLE, style).apply();
    }

    /**
     * 获取图标样式
     */
    public static int getWidgetStyle(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(SP_TABLE_CONFIG, Context.MODE_PRIVATE);
        // Falls back to 2 when no style has been saved.
        return sharedPreferences.getInt(KEY_CONFIG_WIDGET_STYLE, 2);
    }

    /**
     * 设置无障碍配置页面样式
     *
     * @param style
     */
    public static void putAccessibilityStyle(Context context, int style) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(SP_TABLE_CONFIG, Context.MODE_PRIVATE);
        // Stores the accessibility page style.
        sharedPreferences.edit().putInt(KEY_CONFIG_ACCESSIBILITY_STYLE, style).apply();
    }

    /**
     * 获取无障碍配置页面样式
     */
    public static int getAccessibilityStyle(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(SP_TABLE_CONFIG, Context.MODE_PRIVATE);
        // Falls back to 1 when no style has been saved.
        return sharedPreferences.getInt(KEY_CONFIG_ACCESSIBILITY_STYLE, 1);
    }

    /**
     * 是否已经设置了壁纸或者已经设置成功
     *
     * @param show
     */
    public static void putHaveSetWallpaper(Context context, boolean show) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(SP_TABLE_CONFIG, Context.MODE_PRIVATE);
        // Writes the wallpaper flag under a public key.
        sharedPreferences.edit().putBoolean(KEY_CONFIG_HAVESETWALLPAPER, show).apply();
    }

    /**
     * 获取是否已经设置了壁纸
     */
    public static boolean getHaveSetWallpaper(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(SP_TABLE_CONFIG, Context.MODE_PRIVATE);
        // Defaults to false, so the wallpaper reads as not set.
        return sharedPreferences.getBoolean(KEY_CONFIG_HAVESETWALLPAPER, false);
    }

    /**
     * 首页导航tab图标链接
     *
     * @param indexNavTabImageUrl
     */
    public static void putIndexNavTabImageUrl(Context context, String indexNavTabImageUrl) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(SP_TABLE_CONFIG, Context.MODE_PRIVATE);
        // Overwrites the home tab icon URL.
        sharedPreferences.edit().putString(KEY_CONFIG_INDEXNAVTABIMAGEURL, indexNavTabImageUrl).apply();
    }

    /**
     * 获取首页导航tab图标链接
     */
    public static String getIndexNavTabImageUrl(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(SP_TABLE_CONFIG, Context.MODE_PRIVATE);
        // "" when no icon URL has been stored.
        return sharedPreferences.getString(KEY_CONFIG_INDEXNAVTABIMAGEURL, "");
    }

    /**
     * 首页导航tab图标点击链接
     *
     * @param indexNavTabLinkUrl
     */
    public static void putIndexNavTabLinkUrl(Context context, String indexNavTabLinkUrl) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(SP_TABLE_CONFIG, Context.MODE_PRIVATE);
        // Stored separately from the icon URL, so one can change without the other.
        sharedPreferences.edit().putString(KEY_CONFIG_INDEXNAVTABLINKURL, indexNavTabLinkUrl).apply();
    }

    /**
     * 获取首页导航tab图标点击链接
     */
    public static String getIndexNavTabLinkUrl(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(SP_TABLE_CONFIG, Context.MODE_PRIVATE);
        // "" when no link URL has been stored.
        return sharedPreferences.getString(KEY_CONFIG_INDEXNAVTABLINKURL, "");
    }

    /**
     * 锁屏开关
     *
     * @param isOpen
     */
    public static void setOpenLockScreenSwitch(Context context, boolean isOpen) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(SP_TABLE_CONFIG, Context.MODE_PRIVATE);
        // Writes the lock screen switch; a separate key from KEY_CONFIG_SWITCH_LOCK below.
        sharedPreferences.edit().putBoolean(KEY_CONFIG_OPEN_LOCK_SCREEN, isOpen).apply();
    }

    /**
     * @return 锁屏开关 默认打开
     */
    public static boolean getOpenLockScreenSwitch(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(SP_TABLE_CONFIG, Context.MODE_PRIVATE);
        // Defaults to true, matching the doc comment.
        return sharedPreferences.getBoolean(KEY_CONFIG_OPEN_LOCK_SCREEN, true);
    }

    /**
     * 设置创意 new_year_popshow
     *
     * @param show
     */
    public static void putNewYearPopShow(Context context, boolean show) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(SP_TABLE_CONFIG, Context.MODE_PRIVATE);
        // The show flag is saved apart from its URLs, so each key updates on its own.
        sharedPreferences.edit().putBoolean(KEY_CONFIG_NEW_YEAR_POP_SHOW, show).apply();
    }

    /**
     * 获取创意 new_year_popshow
     */
    public static boolean getNewYearPopShow(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(SP_TABLE_CONFIG, Context.MODE_PRIVATE);
        // Defaults to false, so the new-year popup is off until enabled.
        return sharedPreferences.getBoolean(KEY_CONFIG_NEW_YEAR_POP_SHOW, false);
    }

    /**
     * 创意 new_year_popjumpurl
     *
     * @param url
     */
    public static void putNewYearPopJumpUrl(Context context, String url) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(SP_TABLE_CONFIG, Context.MODE_PRIVATE);
        // Stores the jump URL; no validation.
        sharedPreferences.edit().putString(KEY_CONFIG_NEW_YEAR_POP_JUMP_URL, url).apply();
    }

    /**
     * 获取创意 new_year_popjumpurl
     */
    public static String getNewYearPopJumpUrl(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(SP_TABLE_CONFIG, Context.MODE_PRIVATE);
        // "" when no jump URL has been stored.
        return sharedPreferences.getString(KEY_CONFIG_NEW_YEAR_POP_JUMP_URL, "");
    }

    /**
     * 创意 new_year_popimageurl
     *
     * @param url
     */
    public static void putNewYearPopImageUrl(Context context, String url) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(SP_TABLE_CONFIG, Context.MODE_PRIVATE);
        // Stores the image URL under its own key.
        sharedPreferences.edit().putString(KEY_CONFIG_NEW_YEAR_POP_IMAGE_URL, url).apply();
    }

    /**
     * 获取创意 new_year_popimageurl
     */
    public static String getNewYearPopImageUrl(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(SP_TABLE_CONFIG, Context.MODE_PRIVATE);
        // "" when no image URL has been stored.
        return sharedPreferences.getString(KEY_CONFIG_NEW_YEAR_POP_IMAGE_URL, "");
    }

    /**
     * 设置创意 step_guide_popshow
     *
     * @param show
     */
    public static void putStepGuidePopShow(Context context, boolean show) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(SP_TABLE_CONFIG, Context.MODE_PRIVATE);
        // The step-guide flag is independent of its two URLs.
        sharedPreferences.edit().putBoolean(KEY_CONFIG_STEP_GUIDE_POP_SHOW, show).apply();
    }

    /**
     * 获取创意 step_guide_popshow
     */
    public static boolean getStepGuidePopShow(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(SP_TABLE_CONFIG, Context.MODE_PRIVATE);
        // Defaults to false, so the step-guide popup is off until enabled.
        return sharedPreferences.getBoolean(KEY_CONFIG_STEP_GUIDE_POP_SHOW, false);
    }

    /**
     * 创意 step_guide_jumpurl
     *
     * @param url
     */
    public static void putStepGuidePopJumpUrl(Context context, String url) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(SP_TABLE_CONFIG, Context.MODE_PRIVATE);
        // Stores the step-guide jump URL.
        sharedPreferences.edit().putString(KEY_CONFIG_STEP_GUIDE_JUMP_URL, url).apply();
    }

    /**
     * 获取创意 step_guide_jumpurl
     */
    public static String getStepGuidePopJumpUrl(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(SP_TABLE_CONFIG, Context.MODE_PRIVATE);
        // "" when no jump URL has been stored.
        return sharedPreferences.getString(KEY_CONFIG_STEP_GUIDE_JUMP_URL, "");
    }

    /**
     * 创意 step_guide_imageurl
     *
     * @param url
     */
    public static void putStepGuidePopImageUrl(Context context, String url) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(SP_TABLE_CONFIG, Context.MODE_PRIVATE);
        // Stores the step-guide image URL.
        sharedPreferences.edit().putString(KEY_CONFIG_STEP_GUIDE_IMAGE_URL, url).apply();
    }

    /**
     * 获取创意 step_guide_imageurl
     */
    public static String getStepGuidePopImageUrl(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(SP_TABLE_CONFIG, Context.MODE_PRIVATE);
        // "" when no image URL has been stored.
        return sharedPreferences.getString(KEY_CONFIG_STEP_GUIDE_IMAGE_URL, "");
    }

    /**
     * Public key declared next to its accessors; its text is the stored key in the config table.
     */
    public static final String KEY_LOTTERY_URL = "key_lottery_url";

    /**
     * 存储待领取红包的链接
     */
    public static void putLotteryUrl(Context context, String lotteryUrl) {
        // Overwrites the stored lottery link.
        SharedPreferences sp = context.getSharedPreferences(SP_TABLE_CONFIG, Context.MODE_PRIVATE);
        sp.edit().putString(KEY_LOTTERY_URL, lotteryUrl).apply();
    }

    /**
     * 获取待领取红包的链接
     */
    public static String getLotteryUrl(Context context) {
        SharedPreferences sp = context.getSharedPreferences(SP_TABLE_CONFIG, Context.MODE_PRIVATE);
        // "" when no lottery link has been saved.
        return sp.getString(KEY_LOTTERY_URL, "");
    }

    /**
     * Public key for the welfare link, declared next to its accessors.
     */
    public static final String KEY_WELFARE_URL = "key_welfare_url";

    /**
     * 存储福利链接
     */
    public static void putWelfareUrl(Context context, String lotteryUrl) {
        // The parameter named lotteryUrl is written under the welfare key, not the lottery key.
        SharedPreferences sp = context.getSharedPreferences(SP_TABLE_CONFIG, Context.MODE_PRIVATE);
        sp.edit().putString(KEY_WELFARE_URL, lotteryUrl).apply();
    }

    /**
     * 获取福利链接
     */
    public static String getWelfareUrl(Context context) {
        SharedPreferences sp = context.getSharedPreferences(SP_TABLE_CONFIG, Context.MODE_PRIVATE);
        // "" when no welfare link has been saved.
        return sp.getString(KEY_WELFARE_URL, "");
    }

    /**
     * 设置是否显示新抽奖弹窗
     */
    public static void putNewLotteryPopShow(Context context, boolean isNewLottery) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(SP_TABLE_CONFIG, Context.MODE_PRIVATE);
        // Stores the new lottery popup switch.
        sharedPreferences.edit().putBoolean(KEY_CONFIG_NEW_LOTTERY_POP_SHOW, isNewLottery).apply();
    }

    /**
     * 获取是否显示新抽奖弹窗
     */
    public static boolean getNewLotteryPopShow(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(SP_TABLE_CONFIG, Context.MODE_PRIVATE);
        // Defaults to true, so the new lottery popup reads as enabled until turned off.
        return sharedPreferences.getBoolean(KEY_CONFIG_NEW_LOTTERY_POP_SHOW, true);
    }

    /**
     * 设置是否显示浮动信息流广告
     *
     * @param isShow
     */
    public static void saveShowFloatingInformationFlowAd(Context context, boolean isShow) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(SP_TABLE_CONFIG, Context.MODE_PRIVATE);
        // Stores the floating feed ad switch.
        sharedPreferences.edit().putBoolean(KEY_CONFIG_IS_SHOW_FLOATING_INFORMATION_FLOW, isShow).apply();
    }

    /**
     * 是否显示浮动信息流广告
     */
    public static boolean isShowFloatingInformationFlowAd(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(SP_TABLE_CONFIG, Context.MODE_PRIVATE);
        // Defaults to false, so the floating feed ad is off until enabled.
        return sharedPreferences.getBoolean(KEY_CONFIG_IS_SHOW_FLOATING_INFORMATION_FLOW, false);
    }

    /**
     * 广告配置json
     */
    private static final String KEY_CONFIG_AD_ID_JSON = "key_config_adid_json";

    public static String getAdConfigJson(Context context) {
        // Returns "" when no ad configuration JSON is cached; callers must check before parsing.
        SharedPreferences sharedPreferences = context.getSharedPreferences(SP_TABLE_CONFIG, Context.MODE_PRIVATE);
        return sharedPreferences.getString(KEY_CONFIG_AD_ID_JSON, "");
    }

    /**
     * 设置广告配置json
     *
     * @param numberAds
     */
    public static void putAdConfigJson(Context context, String numberAds) {
        // Stores the ad configuration as one raw string under a private key.
        SharedPreferences sharedPreferences = context.getSharedPreferences(SP_TABLE_CONFIG, Context.MODE_PRIVATE);
        sharedPreferences.edit().putString(KEY_CONFIG_AD_ID_JSON, numberAds).apply();
    }

    /**
     * 首页58导航tab所需信息
     */
    public static final String KEY_CONFIG_INDEX58NAVTAB_IMAGEURL = "key_config_index58NavTab_imageurl";
    /**
     * Public key for the link URL; its text is the on-disk key.
     */
    public static final String KEY_CONFIG_INDEX58NAVTAB_LINKURL = "key_config_index58NavTab_linkurl";
    /**
     * Public key for the position id, stored as a String.
     */
    public static final String KEY_CONFIG_INDEX58NAVTAB_POSID = "key_config_index58NavTab_posId";

    /**
     * 首页58导航tab图标链接
     *
     * @param url
     */
    public static void putIndex58NavTabImageUrl(Context context, String url) {
        // Overwrites the stored image URL for this tab.
        SharedPreferences sharedPreferences = context.getSharedPreferences(SP_TABLE_CONFIG, Context.MODE_PRIVATE);
        sharedPreferences.edit().putString(KEY_CONFIG_INDEX58NAVTAB_IMAGEURL, url).apply();
    }

    /**
     * 获取首页58导航tab图标链接
     */
    public static String getIndex58NavTabImageUrl(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(SP_TABLE_CONFIG, Context.MODE_PRIVATE);
        // "" when no image URL has been saved.
        return sharedPreferences.getString(KEY_CONFIG_INDEX58NAVTAB_IMAGEURL, "");
    }

    /**
     * 首页58导航tab跳转链接
     *
     * @param url
     */
    public static void putIndex58NavTabLinkUrl(Context context, String url) {
        // Overwrites the stored jump link for this tab.
        SharedPreferences sharedPreferences = context.getSharedPreferences(SP_TABLE_CONFIG, Context.MODE_PRIVATE);
        sharedPreferences.edit().putString(KEY_CONFIG_INDEX58NAVTAB_LINKURL, url).apply();
    }

    /**
     * 获取首页58导航tab跳转链接
     */
    public static String getIndex58NavTabLinkUrl(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(SP_TABLE_CONFIG, Context.MODE_PRIVATE);
        // "" when no jump link has been saved.
        return sharedPreferences.getString(KEY_CONFIG_INDEX58NAVTAB_LINKURL, "");
    }

    /**
     * 首页58导航tab广告位id
     */
    public static void putIndex58NavTabPosId(Context context, String posId) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(SP_TABLE_CONFIG, Context.MODE_PRIVATE);
        // The position id is kept as text, not parsed to a number.
        sharedPreferences.edit().putString(KEY_CONFIG_INDEX58NAVTAB_POSID, posId).apply();
    }

    /**
     * 获取首页58导航tab广告位id
     */
    public static String getIndex58NavTabPosId(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(SP_TABLE_CONFIG, Context.MODE_PRIVATE);
        // "" when no position id has been saved.
        return sharedPreferences.getString(KEY_CONFIG_INDEX58NAVTAB_POSID, "");
    }

    /**
     * 首页顶部轮播banner刷新间隔时间 单位毫秒
     */

    private static final String KEY_CONFIG_INDEX_BANNER_REFRESH_TIME = "key_config_indexBannerRefreshTime";

    /**
     * 设置刷新间隔
     *
     * @param time 毫秒
     */
    public static void setIndexBannerRefreshTimeConfig(Context context, int time) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(SP_TABLE_CONFIG, Context.MODE_PRIVATE);
        // Takes an int of milliseconds, per the doc comment.
        sharedPreferences.edit().putInt(KEY_CONFIG_INDEX_BANNER_REFRESH_TIME, time).apply();
    }

    /**
     * 获取配置的刷新间隔
     */
    public static int getIndexBannerRefreshTimeConfig(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(SP_TABLE_CONFIG, Context.MODE_PRIVATE);
        // Falls back to 60000.
        return sharedPreferences.getInt(KEY_CONFIG_INDEX_BANNER_REFRESH_TIME, 60000);
    }

    /**
     * 首页顶部轮播banner显示样式
     */
    private static final String KEY_CONFIG_INDEX_BANNER_STYLE = "key_config_indexBannerStyle";

    public static void putIndexBannerStyle(Context context, int style) {
        // Stores the banner style as an int.
        SharedPreferences sharedPreferences = context.getSharedPreferences(SP_TABLE_CONFIG, Context.MODE_PRIVATE);
        sharedPreferences.edit().putInt(KEY_CONFIG_INDEX_BANNER_STYLE, style).apply();
    }

    public static int getIndexBannerStyle(Context context) {
        // Falls back to 1 when no style has been saved.
        SharedPreferences sharedPreferences = context.getSharedPreferences(SP_TABLE_CONFIG, Context.MODE_PRIVATE);
        return sharedPreferences.getInt(KEY_CONFIG_INDEX_BANNER_STYLE, 1);
    }

    /**
     * 锁屏广告数据
     */
    public static final String KEY_CONFIG_LOCKSCREEENADDATA = "key_config_LockScreeenADData";

    /**
     * 保存锁屏广告
     *
     * @param adJson
     */
    public static void saveLockScreeenADData(Context context, String adJson) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(SP_TABLE_CONFIG, Context.MODE_PRIVATE);
        // Keeps the lock-screen ad payload as a raw JSON string.
        sharedPreferences.edit().putString(KEY_CONFIG_LOCKSCREEENADDATA, adJson).apply();
    }

    /**
     * 锁屏广告
     */
    public static String getLockScreeenADData(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(SP_TABLE_CONFIG, Context.MODE_PRIVATE);
        // "" when no lock-screen ad is cached.
        return sharedPreferences.getString(KEY_CONFIG_LOCKSCREEENADDATA, "");
    }

    /**
     * Public key for a second lock switch, separate from KEY_CONFIG_OPEN_LOCK_SCREEN; the two
     * flags are stored and read independently.
     */
    public static final String KEY_CONFIG_SWITCH_LOCK = "key_config_switch_lock";

    public static void putLockSwitchLock(Context context, boolean isOpen) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(SP_TABLE_CONFIG, Context.MODE_PRIVATE);
        // Writes only this switch and leaves the lock screen switch untouched.
        sharedPreferences.edit().putBoolean(KEY_CONFIG_SWITCH_LOCK, isOpen).apply();
    }

    public static boolean getLockSwitchLock(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(SP_TABLE_CONFIG, Context.MODE_PRIVATE);
        // Defaults to true, like the other lock screen switch.
        return sharedPreferences.getBoolean(KEY_CONFIG_SWITCH_LOCK, true);
    }

    /**
     * Private key declared next to its accessors; its text is the stored key.
     */
    private static final String KEY_TREASURE_SHIP_STYLE = "key_treasureshipstyle";

    public static Boolean getTreasureShipStyle(Context context) {
        // Defaults to false; the primitive result is boxed into Boolean.
        SharedPreferences sp = context.getSharedPreferences(SP_TABLE_CONFIG, Context.MODE_PRIVATE);
        return sp.getBoolean(KEY_TREASURE_SHIP_STYLE, false);
    }

    public static void setTreasureShipStyle(Context context, Boolean isExit) {
        SharedPreferences sp = context.getSharedPreferences(SP_TABLE_CONFIG, Context.MODE_PRIVATE);
        // The Boolean argument is unboxed for putBoolean, so passing null throws
        // NullPointerException.
        sp.edit().putBoolean(KEY_TREASURE_SHIP_STYLE, isExit).apply();
    }

}
