/*
 * Provider for the 1X1 widget, whose layout is empty_widget. Each update rebuilds that layout and
 * attaches a click PendingIntent to R.id.root. The click opens targetClass when
 * setTargetAndRefresh has set one, and the app's launcher activity otherwise. Enabling records
 * statistics events, and lifecycle events are forwarded to the static callback with widget type 2.
 * setTargetAndRefresh pushes a new click target to all placed instances at once.
 */
package com.obraren.sceneadsdk.support.functions.widget;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.widget.RemoteViews;

import com.obraren.sceneadsdk.statistics.StatisticsManager;
import com.obraren.sceneadsdk.support.R;

public class EmptyWidget extends AppWidgetProvider {

    /**
     * Static state shared by all instances and by the static update helpers. It lasts only as long
     * as the process, so after a restart clicks fall back to the launcher intent until
     * setTargetAndRefresh runs again.
     */
    private static Class<?> targetClass;
    private static IWidgetCallback callback;
    static void setTargetAndRefresh(Context context, Class<?> targetClass) {
        EmptyWidget.targetClass = targetClass;
        updateAllWidgets(context);
    }

    public static void setWidgetCallback(IWidgetCallback callback) {
        EmptyWidget.callback = callback;
    }

    @Override
    public void onDisabled(Context context) {
        super.onDisabled(context);
        if (callback != null) {
            // Type 2 identifies this 1X1 widget to the shared callback; NewAppWidget reports 1.
            callback.onDisable(context, 2);
        }
    }

    @Override
    public void onEnabled(Context context) {
        super.onEnabled(context);
        StatisticsManager.getIns(context).doWidgetEvent("挂件申请成功", "1X1");
        StatisticsManager.getIns(context).doWidgetEvent("挂件展示", "1X1");
        if (callback != null) {
            callback.onEnable(context, 2);
        }
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // super dispatches the broadcast to onEnabled, onUpdate or onDisabled first, so the
        // callback's onReceive runs after those handlers.
        super.onReceive(context, intent);
        if (callback != null) {
            callback.onReceive(context, intent, 2);
        }
    }

    @Override
    public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
        // Every id gets the same layout and click target, so instances differ only by id.
        for (int appWidgetId : appWidgetIds) {
            updateWidget(context, appWidgetManager, appWidgetId);
        }
        if (callback != null) {
            callback.onUpdate(context, appWidgetManager, appWidgetIds, 2);
        }
    }

    static void updateWidget(Context context, AppWidgetManager appWidgetManager, int appWidgetId) {
        RemoteViews views = new RemoteViews(context.getPackageName(), R.layout.empty_widget);
        bindClickIntent(context, views);
        appWidgetManager.updateAppWidget(appWidgetId, views);
    }

    static void updateAllWidgets(Context context) {
        Context applicationContext = context.getApplicationContext();
        AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(applicationContext);
        RemoteViews views = new RemoteViews(context.getPackageName(), R.layout.empty_widget);
        bindClickIntent(context, views);
        // Updating by ComponentName replaces the views of every placed EmptyWidget instance in one
        // call, without needing their ids.
        appWidgetManager.updateAppWidget(new ComponentName(context, EmptyWidget.class), views);
    }

    private static void bindClickIntent(Context context, RemoteViews views) {
        PendingIntent pendingIntent = null;
        if (targetClass != null) {
            // Both branches pass type1X1, so both get the 1X1 activity request code. The activity
            // branch opens the target directly rather than through AppWidgetUpdateService.
            pendingIntent = WidgetPendingIntentUtil.getActivityIntent(context, WidgetPendingIntentUtil.IntentType.type1X1, targetClass.getCanonicalName());
        } else {
            pendingIntent = WidgetPendingIntentUtil.getLaunchIntent(context, WidgetPendingIntentUtil.IntentType.type1X1);
        }
        views.setOnClickPendingIntent(R.id.root, pendingIntent);
    }
}
