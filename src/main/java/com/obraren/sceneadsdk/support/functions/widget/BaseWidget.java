/*
 * Base for widget content. generateWidgetView inflates getLayoutId() into a RemoteViews for the
 * app's package and passes it to bindViews for the subclass to fill. Helper methods build 3X1
 * PendingIntents through WidgetPendingIntentUtil and trigger NewAppWidget.refreshWidget. The
 * WidgetUpdater lifecycle callbacks are empty, so a subclass overrides only the ones it needs.
 */
package com.obraren.sceneadsdk.support.functions.widget;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.content.Intent;
import android.widget.RemoteViews;

import androidx.annotation.LayoutRes;

/**
 * 功能：挂件基类
 * 文件名：BaseWidget
 */
public abstract class BaseWidget implements WidgetViewGenerator, WidgetUpdater{


    private RemoteViews createWidgetView(Context context) {
        RemoteViews views = new RemoteViews(context.getPackageName(), getLayoutId());
        bindViews(views);
        return views;
    }

    @Override
    public RemoteViews generateWidgetView(Context context) {
        return createWidgetView(context);
    }

    /**
     * @return 挂件的样式布局
     */
    @LayoutRes
    protected abstract int getLayoutId();

    /**
     *
     * @param remoteViews 通过 {@link #getLayoutId} 获取
     */
    protected abstract void bindViews(RemoteViews remoteViews);

    /**
     * 跳转到指定页面
     * @param context context
     * @param activityName 目标页面类名
     * @return pendingIntent
     */
    protected PendingIntent getActivityPendingIntent(Context context, String activityName) {
        // activityName is a class name resolved against this package. The click opens that
        // activity directly, without going through AppWidgetUpdateService.
        return WidgetPendingIntentUtil.getActivityIntent(context, WidgetPendingIntentUtil.IntentType.type3X1, activityName);
    }

    /**
     * 跳转到app主页面
     * @param context
     * @return
     */
    protected PendingIntent get3X1PendingIntent(Context context) {
        return WidgetPendingIntentUtil.getLaunchIntent(context, WidgetPendingIntentUtil.IntentType.type3X1);
    }

    protected void refreshWidgets(Context context) {
        // Redraws every NewAppWidget instance, using the registered listener's views when one is
        // set.
        NewAppWidget.refreshWidget(context);
    }

    @Override
    public void onReceive(Context context, Intent intent, int widgetType) {

    }

    @Override
    public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds, int widgetType) {

    }

    @Override
    public void onEnable(Context context, int widgetType) {

    }

    @Override
    public void onDisable(Context context, int widgetType) {

    }
}
