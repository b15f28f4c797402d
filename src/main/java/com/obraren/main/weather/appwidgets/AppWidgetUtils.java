/*
 * Asks the home-screen launcher to pin a weather widget, choosing between the 4x2 and 4x1
 * providers from stored configuration. The one-argument entry point reads the widget size, the
 * size-optimization switch and the first-launch count. Only when that count equals 1 does it
 * delegate to the two-argument method and send a show event tagged with the chosen size. The
 * two-argument method makes the platform pin request, which exists from API 26. On older systems
 * it does nothing, and on launchers without pin support it only logs.
 */
package com.obraren.main.weather.appwidgets;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;

import com.alibaba.android.arouter.launcher.ARouter;
import com.obraren.base.utils.AppConfigStore;
import com.obraren.base.utils.AppContextHolder;
import com.obraren.sceneadsdk.base.utils.log.LogUtils;

import java.util.HashMap;
import java.util.Map;

import unnamed.SensorsTrackService;

public class AppWidgetUtils {
    private final static String TAG = "AppWidgetUtils";

    /**
     * 按配置的挂件尺寸请求添加天气挂件
     */
    public static void addAppWidgetShortCuts(Context context) {
        // A size of 1 picks the 4x2 provider; any other value, such as 0 or 2, picks the 4x1
        // provider.
        int widgetSize = AppConfigStore.getWidgetSize(context);
        int widgetSizeOptimization = AppConfigStore.getWidgetSizeOptimization(context);
        // Read through the global context holder rather than the passed context. A count other
        // than 1, for example 2, skips both the pin request and the tracking event.
        int statusFirst = AppConfigStore.getFstLaunchCount(AppContextHolder.get().getContext());
        // The tracking service is looked up by its route path on every call, even when no event
        // ends up being sent.
        SensorsTrackService sensorsTrackService = (SensorsTrackService) ARouter.getInstance().build("/main/provider/WeatherSensorService").navigation();
        Map<String,Object> properties = new HashMap<>();
        if (widgetSizeOptimization == 1) {
            //功能区快捷方式 只需要展示一次
            if (statusFirst == 1) {
                if (widgetSize == 1) {
                    addAppWidgetShortCuts(context, WeatherWidgetProvider.class);
                    properties.put("widget_size", "4x2样式");
                    sensorsTrackService.sensorsTrackWithEventStateTypeAndParams("weather_power", "power_pop_show", "天气添加到主屏幕展示",properties);
                } else {
                    addAppWidgetShortCuts(context, WeatherWidgetProvider4x1.class);
                    properties.put("widget_size", "4x1样式");
                    sensorsTrackService.sensorsTrackWithEventStateTypeAndParams("weather_power", "power_pop_show", "天气添加到主屏幕展示",properties);
                }
            }
        } else {
            if (statusFirst == 1) {
                if (widgetSize == 1) {
                    addAppWidgetShortCuts(context, WeatherWidgetProvider.class);
                    properties.put("widget_size", "4x2样式");
                    sensorsTrackService.sensorsTrackWithEventStateTypeAndParams("weather_power", "power_pop_show", "天气添加到主屏幕展示",properties);
                } else {
                    addAppWidgetShortCuts(context, WeatherWidgetProvider4x1.class);
                    properties.put("widget_size", "4x1样式");
                    sensorsTrackService.sensorsTrackWithEventStateTypeAndParams("weather_power", "power_pop_show", "天气添加到主屏幕展示",properties);
                }
            }
        }

    }

    /**
     * 请求桌面固定指定的挂件
     */
    public static void addAppWidgetShortCuts(Context context, Class calzz) {
        if (Build.VERSION.SDK_INT >= 26) {
            AppWidgetManager mAppWidgetManager = AppWidgetManager.getInstance(context.getApplicationContext());
            ComponentName myProvider = new ComponentName(context, calzz);
            // An empty extras bundle is passed, so the pin request carries no extra widget
            // configuration.
            Bundle mAppWidgetAttachExtras = new Bundle();
            if (mAppWidgetManager != null && mAppWidgetManager.isRequestPinAppWidgetSupported()) {
                // The callback is a broadcast to the chosen provider class with request code 0.
                // FLAG_UPDATE_CURRENT makes repeated requests for the same provider reuse one
                // PendingIntent.
                PendingIntent pendingIntent = PendingIntent.getBroadcast(context, 0, new Intent(context, calzz), PendingIntent.FLAG_UPDATE_CURRENT);
                mAppWidgetManager.requestPinAppWidget(myProvider, mAppWidgetAttachExtras, pendingIntent);
            } else {
                LogUtils.loge(TAG, "系统桌面启动器不支持");
            }
        }
    }
}
