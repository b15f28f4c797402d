/*
 * Provider for the 3X1 widget. Every redraw goes through performUpdate, which takes its
 * RemoteViews from the static WidgetUpdateListener when one is registered and otherwise inflates a
 * fallback layout. It applies them to one widget id or, for NULL_ID, to all instances. onEnabled
 * records the add in WidgetPrefs and may request the hidden 1X1 EmptyWidget, while onDisabled
 * clears that record. Each lifecycle event is forwarded to the listener with widget type 1, and
 * refreshWidget is the entry point used by AppWidgetUpdateService and BaseWidget.
 */
package com.obraren.sceneadsdk.support.functions.widget;

import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.widget.RemoteViews;

import com.obraren.sceneadsdk.base.utils.log.LogUtils;
import com.obraren.sceneadsdk.statistics.StatisticsManager;
import com.obraren.sceneadsdk.support.R;

/**
 * Implementation of App Widget functionality.
 */
public class NewAppWidget extends AppWidgetProvider {

    /**
     * Sentinel id meaning update every instance by ComponentName instead of a single id.
     */
    public static final int NULL_ID = -999;
    public static final String TAG = NewAppWidget.class.getSimpleName();

    /**
     * Static, so every provider instance and the static refresh path share it, and it is lost when
     * the process ends. Until it is set, widgets show only the fallback layout.
     */
    private static WidgetUpdateListener listener;

    static void updateAppWidget(Context context, AppWidgetManager appWidgetManager,
                                int appWidgetId) {
        performUpdate(context, appWidgetManager, appWidgetId);
    }

    private static void performUpdate(Context context, AppWidgetManager appWidgetManager, int appWidgetId) {
        // refreshWidget passes null, so the manager is looked up here from the application
        // context.
        if (appWidgetManager == null) {
            appWidgetManager = AppWidgetManager.getInstance(context.getApplicationContext());
        }
        RemoteViews views;
        if (listener != null) {
            // The listener builds fresh views on each call, so an onUpdate with several ids asks
            // it once per id.
            views = listener.onWidgetUpdate(context);
        } else {
            DebugLog.debugLogThird(TAG, "sWidgetUpdateListener is null ");
            views = new RemoteViews(context.getPackageName(), getWidgetLayoutId(context));
        }
        DebugLog.debugLogSecond(TAG, "updateAppWidget " + appWidgetId);
        if (appWidgetId != NULL_ID) {
            appWidgetManager.updateAppWidget(appWidgetId, views);
        } else {
            // The NULL_ID path replaces the views of all placed NewAppWidget instances at once.
            appWidgetManager.updateAppWidget(new ComponentName(context, NewAppWidget.class), views);
        }
    }

    static void refreshWidget(Context context) {
        performUpdate(context, null, NULL_ID);
    }

    public static void setIWidgetUpdateListener(WidgetUpdateListener listener) {
        NewAppWidget.listener = listener;
    }

    @Override
    public void onDisabled(Context context) {
        LogUtils.logi(TAG,"onDisabled");
        // onDisabled fires when the last instance is removed, so the add-success record is cleared
        // only then.
        WidgetPrefs.getInstance(context).clearAddSuccess();
        if (listener != null) {
            listener.onDisable(context, 1);
        }
    }

    @Override
    public void onEnabled(Context context) {
        LogUtils.logi(TAG,"onEnabled");
        WidgetPrefs prefs = WidgetPrefs.getInstance(context);
        // onEnabled fires when the first instance is placed, so this marks the widget as added
        // whether the guide dialog's pin request or a manual add produced it.
        prefs.markAddSuccess();
        StatisticsManager.getIns(context).doWidgetEvent("挂件展示", "3X1");
        addWidgetShortcutIfEnabled(context);
        if (listener != null) {
            listener.onEnable(context, 1);
        }
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        super.onReceive(context, intent);
        if (listener != null) {
            listener.onReceive(context, intent, 1);
        }
    }

    @Override
    public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
        LogUtils.logi(TAG,"onUpdate ");
        for (int appWidgetId : appWidgetIds) {
            updateAppWidget(context, appWidgetManager, appWidgetId);
        }
        if (listener != null) {
            listener.onUpdate(context, appWidgetManager, appWidgetIds, 1);
        }
    }

    public interface WidgetUpdateListener extends IWidgetCallback{
        RemoteViews onWidgetUpdate(Context context);
    }

    private void addWidgetShortcutIfEnabled(Context context) {
        WidgetPrefs spUtil = WidgetPrefs.getInstance(context);
        // The hidden 1X1 widget is requested only when both prefs are true, and each else branch
        // logs which flag blocked it. An exception from the pin request is caught so enabling
        // still completes, and the request event is recorded even then.
        if (spUtil.isGuideDialogEnabled() && spUtil.isInvisibleSwitchOn()) {
            try {
                WidgetShortcutHelper.addAppWidgetShortCuts(context, EmptyWidget.class);
            } catch (Exception e) {
                e.printStackTrace();
            }
            StatisticsManager.getIns(context).doWidgetEvent("挂件申请", "1X1");
        } else if (!spUtil.isGuideDialogEnabled()) {
            DebugLog.debugLogThird(TAG, "不添加1x1 的空widget, 因为 !spUtil.isGuideDialogEnable()");
        } else if (!spUtil.isInvisibleSwitchOn()) {
            DebugLog.debugLogThird(TAG, "不添加1x1 的空widget, 因为 !spUtil.isInvisibleWidgetEnable()");
        }
    }

    private static int getWidgetLayoutId(Context context) {
        // A host app can replace the fallback by shipping a layout named
        // sceneadsdk_layout_cus_loading_widget. getIdentifier returns 0 when that layout is
        // absent, which selects new_app_widget.
        int id = context.getResources().getIdentifier("sceneadsdk_layout_cus_loading_widget", "layout", context.getPackageName());
        return id > 0 ? id : R.layout.new_app_widget;
    }
}
