/*
 * Persists the widget guide state in a preference store named scenesdkother: daily markers for the
 * config fetch and for the dialog, the two remote switches, and the user flags. Each daily marker
 * stores Calendar.DAY_OF_YEAR and is checked by comparing it with today's value, so only the day
 * of the year is compared.
 */
package com.obraren.sceneadsdk.support.functions.widget;

import android.content.Context;

import java.util.Calendar;

import unnamed.PreferenceStore;

/**
 * 挂件相关的本地配置
 */
class WidgetPrefs {

    private PreferenceStore store;
    /**
     * 今天是否已经请求过Widget的配置
     */
    private static final String KEY_CONFIG_REQUEST_DATA = "key_widget_config_request_data";
    /**
     * 是否显示引导弹窗
     */
    private static final String KEY_GUIDE_DIALOG_SWITCH = "key_widget_guide_dialog_switch";
    /**
     * 隐形挂件开关
     */
    private static final String KEY_INVISIBLE_SWITCH = "key_widget_invisible_switch";
    /**
     * 是否已经添加到桌面
     */
    private static final String KEY_HAS_ADD_SUCCESS = "key_widget_has_add_success";
    /**
     * 弹出弹窗的日期
     */
    private static final String KEY_DIALOG_SHOW_DATA = "key_widget_dialog_show_data";
    /**
     * 不再显示
     */
    private static final String KEY_NOT_SHOW_AGAIN = "key_widget_not_show_again";


    /**
     * A lazily created singleton; the first context passed in builds the store, and contexts
     * passed later are ignored.
     */
    private static WidgetPrefs instance;

    public static WidgetPrefs getInstance(Context context) {
        if (instance == null) {
            instance = new WidgetPrefs(context);
        }
        return instance;
    }

    private WidgetPrefs(Context context) {
        store = new PreferenceStore(context, "scenesdkother");
    }

    void markConfigRequested() {
        // Records today as a day of year, for example 45 for February 14, overwriting any earlier
        // value.
        int currentDayInYear = Calendar.getInstance().get(Calendar.DAY_OF_YEAR);
        store.putInt(KEY_CONFIG_REQUEST_DATA, currentDayInYear);
    }

    boolean isConfigRequestedToday() {
        int currentDayInYear = Calendar.getInstance().get(Calendar.DAY_OF_YEAR);
        int preDayInYear = store.getInt(KEY_CONFIG_REQUEST_DATA);
        // Example: a marker set on day 45 and checked on day 46 gives false, so the caller fetches
        // again.
        return preDayInYear == currentDayInYear;
    }

    void markAddSuccess() {
        store.putBoolean(KEY_HAS_ADD_SUCCESS, true);
    }

    void clearAddSuccess() {
        // Resetting this flag lets the guide dialog be considered again by
        // showGuideDialogIfNeeded.
        store.putBoolean(KEY_HAS_ADD_SUCCESS, false);
    }

    boolean isAddSuccess() {
        // Defaults to false, so a fresh install counts as not added.
        return store.getBoolean(KEY_HAS_ADD_SUCCESS, false);
    }

    void markDialogShown() {
        int currentDayInYear = Calendar.getInstance().get(Calendar.DAY_OF_YEAR);
        store.putInt(KEY_DIALOG_SHOW_DATA, currentDayInYear);
    }

    boolean isDialogShownToday() {
        int currentDayInYear = Calendar.getInstance().get(Calendar.DAY_OF_YEAR);
        int preDayInYear = store.getInt(KEY_DIALOG_SHOW_DATA);
        return preDayInYear == currentDayInYear;
    }

    void markNotShowAgain() {
        store.putBoolean(KEY_NOT_SHOW_AGAIN, true);
    }

    boolean isNotShowAgain() {
        return store.getBoolean(KEY_NOT_SHOW_AGAIN, false);
    }

    void setGuideDialogSwitch(boolean on) {
        store.putBoolean(KEY_GUIDE_DIALOG_SWITCH, on);
    }

    boolean isGuideDialogEnabled() {
        // Defaults to true, so the guide dialog is allowed until a successful fetch stores a
        // value.
        return store.getBoolean(KEY_GUIDE_DIALOG_SWITCH, true);
    }

    boolean isInvisibleSwitchOn() {
        // Defaults to false until a fetch stores the transparentPendant value.
        return store.getBoolean(KEY_INVISIBLE_SWITCH, false);
    }

    void setInvisibleSwitch(boolean on) {
        store.putBoolean(KEY_INVISIBLE_SWITCH, on);
    }
}
