/*
 * Asks the launcher to pin a widget of the given provider class, with NewAppWidget as the default.
 * Below Android O nothing happens, and when the launcher lacks pin support the request is skipped
 * and only an error is logged.
 */
package com.obraren.sceneadsdk.support.functions.widget;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;

import com.obraren.sceneadsdk.base.utils.log.LogUtils;

/**
 * 功能：快捷方式操作帮助类
 * 文件名：WidgetShortcutHelper
 */
public class WidgetShortcutHelper {

    public static void addAppWidgetShortCuts(Context context) {
        addAppWidgetShortCuts(context, NewAppWidget.class);
    }
    /**
     * 添加 widget 快捷方式
     * @param context
     */
    public static void addAppWidgetShortCuts(Context context, Class widgetClass) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            AppWidgetManager mAppWidgetManager = AppWidgetManager.getInstance(context.getApplicationContext());
            ComponentName myProvider = new ComponentName(context, widgetClass);
            // Empty extras: no initial options are sent with the pin request.
            Bundle extras = new Bundle();
            // 发起UI桌面添加检查，0 屏幕上默认会出现添加对话框
            if (mAppWidgetManager != null && mAppWidgetManager.isRequestPinAppWidgetSupported()) {
                Intent pendingIntent = new Intent(context, widgetClass);
                // The success callback is a broadcast to the provider itself, so its onReceive
                // sees it once the pin is confirmed. Request code 0 with FLAG_UPDATE_CURRENT
                // yields one PendingIntent per provider class.
                PendingIntent successCallback = PendingIntent.getBroadcast(context, 0, pendingIntent, PendingIntent.FLAG_UPDATE_CURRENT);
                mAppWidgetManager.requestPinAppWidget(myProvider, extras, successCallback);
            } else {
                LogUtils.loge(NewAppWidget.TAG, "系统桌面启动器不支持");
            }
        }
    }
}
