package com.obraren.sceneadsdk.support.functions.widget;

import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.content.Intent;

/**
 * The desktop widgets' provider events, passed on to the app's widget code with the widget's
 * type number.
 */
public interface IWidgetCallback {

    /**
     * The last instance of the widget was removed from the desktop.
     */
    void onDisable(Context context, int widgetType);

    /**
     * The first instance of the widget was placed on the desktop.
     */
    void onEnable(Context context, int widgetType);

    /**
     * Any broadcast that reached the widget's provider.
     */
    void onReceive(Context context, Intent intent, int widgetType);

    /**
     * The widget's instances were asked to redraw.
     */
    void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds, int widgetType);
}
