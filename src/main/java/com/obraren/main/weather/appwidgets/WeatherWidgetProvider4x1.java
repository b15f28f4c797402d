/*
 * Keeps the 4x1 weather widgets on the home screen in step with the weather data the app stores.
 * Updates arrive three ways: an EventBus weather event, a broadcast carrying weather JSON, and the
 * system's onUpdate. Each path reaches updateAppWidget2, which re-reads the stored weather JSON
 * and copies its fields into static state. After a 500 ms delay on the UI thread, it fills one
 * shared RemoteViews and pushes it to every widget of this provider. onUpdate also starts
 * WidgetUpdateService to fetch fresh data, while onEnabled and onDisabled maintain the stored
 * "widget added" flag and report analytics.
 */
package com.obraren.main.weather.appwidgets;

import android.annotation.SuppressLint;
import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.widget.RemoteViews;

import com.alibaba.android.arouter.launcher.ARouter;
import com.obraren.base.utils.AppConfigStore;
import com.obraren.base.utils.AppContextHolder;
import com.blankj.utilcode.util.LogUtils;
import com.obraren.main.R;
import com.obraren.main.main.LaunchActivity;
import com.obraren.main.utils.WeatherViewUtils;
import com.obraren.sceneadsdk.base.common.ad.SceneAdPath;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.json.JSONException;
import org.json.JSONObject;

import unnamed.SensorsTrackService;
import unnamed.WeatherDataEvent;
import unnamed.ThreadUtils;

/**
 * 天气挂件 广播组件<br>
 * 1.首次激活时首次天气应用信息展示<br>
 * 2.接受应用内天气信息刷新的广播，接受后展示天气信息<br>
 * 3.广播更新挂件时间信息， {@link #refreshTimeText(Context)}
 */
public class WeatherWidgetProvider4x1 extends BaseAppWidgetProvider {
    // 该action接受天气信息，刷新挂件中的天气信息
    public final static String ACTION_UPDATE_ALL_WIDGET_WITH_EXREA = "com.obraren.luckweather.ACTION_UPDATE_ALL_WIDGET_WITH_EXTRA";
    // 该extra是天气信息的key
    public final static String EXTRA_WEATHER_INFO = "EXTRA_WEATHER_INFO";
    private final static String TAG = "WeatherWidgetProvider";

    /**
     * Static state is shared by every provider instance and every widget id; appContext is set
     * only in onEnabled, so event callbacks fall back to the application context until it has run
     * in this process.
     */
    private static Context appContext;
    /**
     * Created on the first updateAppWidget2 call and reused afterwards, so every render changes
     * the same RemoteViews; updateTimeText does nothing until it exists.
     */
    private static RemoteViews remoteViews;

    /**
     * Written from the stored JSON by updateAppWidget2 and read later by its delayed Runnable.
     * Absent keys give an empty string from optString and 0 from optInt.
     */
    private static String city;// 城市名
    private static String temperature;// 温度
    private static String skycon;// 天气类型描述
    private static String skyconType; //天气类型图标 ，例如白天多云（CLOUDY_DAY）
    private static String forecastKeypoint; // 未来2小时数据，例如：未来2小时内不会有雨，出门不用带伞
    private static int aqBgId; // 空气质量图标
    private static int aqi; //空气质量
    private static String avgDesc;// 温度描述，例如当前温度比昨日低4度

    /**
     * Each instance registers itself as a subscriber in place of the earlier one. Because the
     * subscription is sticky, the last posted WeatherDataEvent is delivered as soon as it registers.
     */
    public WeatherWidgetProvider4x1() {
        //注册订阅者
        subscribeInPlaceOfEarlier(this);
    }

    /**
     * 天气信息事件回调，天气信息刷新之后调用
     *
     * @param event
     */
    @Subscribe(sticky = true)
    public void onWeatherData(WeatherDataEvent event) {
        JSONObject jsonObject = event.jsonObject;
        Context context = appContext != null ? appContext : AppContextHolder.get().getContext();
        // With no context from either source, the event is dropped.
        if (context != null) {
            updateWeatherData(context, jsonObject);
        }
    }

    public static void updateWeatherData(Context context, JSONObject jsonObject) {
        // The passed JSON is only checked for null and its contents are not read, because
        // updateAppWidget2 renders from the weather JSON saved in AppConfigStore.
        if (jsonObject != null) {
            updateWidget(context);
        }
    }

    public static void updateWidget(Context context) {
        AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(context);
        // 获取挂件Id
        int[] thisWidth = appWidgetManager.getAppWidgetIds(new ComponentName(context,
                WeatherWidgetProvider4x1.class));
        // Each placed id schedules its own delayed render; an empty id array, when no 4x1 widget
        // is placed, does nothing.
        for (int appWidgetId : thisWidth) {
            updateAppWidget2(context, appWidgetManager, appWidgetId);
        }
    }

    @Override
    public void onDisabled(Context context) {
        super.onDisabled(context);
        LogUtils.d(TAG, "onDisabled");
        // Clears the stored "widget added" flag when no weather widget remains placed, using
        // the application context from the holder rather than the receiver context.
        if (!hasPlacedWeatherWidgets(context)) {
            AppConfigStore.putAddAppWidgets(AppContextHolder.get().getContext(), false);
        }
        // The removal event is sent whether or not the flag was cleared above.
        SensorsTrackService sensorsTrackService = (SensorsTrackService) ARouter.getInstance().build("/main/provider/WeatherSensorService").navigation();
        Map<String,Object> properties = new HashMap<>();
        properties.put("widget_size","4x1样式");
        sensorsTrackService.sensorsTrackWithEventStateTypeAndParams("weather_power","power_state","挂件移除成功",properties);
    }

    /**
     * 该方法是挂件刚创建的时候启动
     *
     * @param context
     */
    @Override
    public void onEnabled(Context context) {
        super.onEnabled(context);
        LogUtils.d(TAG, "onEnabled");
        // This is the only place appContext is assigned; until then EventBus callbacks use the
        // application context.
        appContext = context;
        // Records that a weather widget is placed; onDisabled clears it again once none remains.
        AppConfigStore.putAddAppWidgets(AppContextHolder.get().getContext(), true);
        SensorsTrackService sensorsTrackService = (SensorsTrackService) ARouter.getInstance().build("/main/provider/WeatherSensorService").navigation();
        Map<String,Object> properties = new HashMap<>();
        properties.put("widget_size","4x1样式");
        sensorsTrackService.sensorsTrackWithEventStateTypeAndParams("weather_power","power_state","挂件添加成功",properties);
    }

    @Override
    public void onReceive(final Context context, Intent intent) {
        super.onReceive(context, intent);
        // super.onReceive runs first for every action; only the custom update action gets further
        // handling here.
        if (ACTION_UPDATE_ALL_WIDGET_WITH_EXREA.equals(intent.getAction())) {
            String weatherJSonObjectStr = intent.getStringExtra(WeatherWidgetProvider4x1.EXTRA_WEATHER_INFO);
            // A missing or empty extra ends handling. Malformed JSON is caught and printed, so no
            // update follows.
            if (weatherJSonObjectStr == null || TextUtils.isEmpty(weatherJSonObjectStr)) {
                return;
            }
            JSONObject jsonObject = null;
            try {
                jsonObject = new JSONObject(weatherJSonObjectStr);
                updateWeatherData(context, jsonObject);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appAppWidgetIds) {
        Log.e("Don","onUpdate");
        // 更新多个挂件
        for (int appWidgetId : appAppWidgetIds) {
            updateAppWidget2(context, appWidgetManager, appWidgetId);
            // The service is started once per widget id, and each start command asks both widget
            // providers to refresh.
            startUpdateService(context);
        }
        super.onUpdate(context, appWidgetManager, appAppWidgetIds);
    }

    private void startUpdateService(Context context) {
        try {
            Intent intent = new Intent(context, WidgetUpdateService.class);
            intent.setAction(WidgetUpdateService.ACTION_GOTO_UPDATE_WIDGET_WEATHER_ACTION);
            // Any exception from starting the service is logged, so the widget render above
            // still stands if the start is refused.
            context.startService(intent);
            LogUtils.d("WeatherMainService", "WeatherWidgetProvider 启动WidgetUpdateService服务");
            Log.e("Don","启动WidgetUpdateService服务");
        } catch (Exception e) {
            Log.e(TAG, "start WidgetUpdateService failed", e);
        }
    }

    /**
     * 刷新挂件中时间的显示
     *
     * @param context
     */
    static void refreshTimeText(Context context) {
        updateTimeText(context);
    }

    /**
     * 更新当前时间显示
     *
     * @param context
     */
    private static void updateTimeText(Context context) {
        if (remoteViews == null) {
            return;
        }
        // HH:mm gives 24-hour time, so 14:05 appears as "14:05" plus the publish suffix. The text
        // is only set on the view and reaches the screen when a RemoteViews push follows.
        @SuppressLint("SimpleDateFormat") SimpleDateFormat sdf = new SimpleDateFormat("HH:mm");
        remoteViews.setTextViewText(R.id.tv_time, sdf.format(new Date(System.currentTimeMillis())) + "发布");
    }

    /**
     * 更新挂件的UI
     *
     * @param context
     * @param appWidgetManager
     * @param appWidgetId
     */
    static void updateAppWidget2(final Context context, AppWidgetManager appWidgetManager, int appWidgetId) {
        // 设置RemoteViews布局文件
        if (remoteViews == null) {
            remoteViews = new RemoteViews(context.getPackageName(),
                    R.layout.add_weather_widget_4x1);
        }

        // 首次启动挂件第一次没有数据
        String jsonData = AppConfigStore.getWeatherData(AppContextHolder.get().getContext());
        // With nothing stored, such as before the first weather fetch, the widget is left
        // untouched and no delayed render is scheduled.
        if (jsonData == null || TextUtils.isEmpty(jsonData)) {
            return;
        }

        // Only the parse can throw here. On a parse error the static fields keep their previous
        // values, and the delayed render below still runs with them.
        try {
            JSONObject jsonObject = new JSONObject(jsonData);
            temperature = jsonObject.optString("temperature");
            skycon = jsonObject.optString("skycon");
            city = jsonObject.optString("city");
            forecastKeypoint = jsonObject.optString("forecastKeypoint");
            skyconType = jsonObject.optString("skyconType");
            avgDesc = jsonObject.optString("avgDesc");
            aqi = jsonObject.optInt("aqi");
            aqBgId = jsonObject.optInt("aqBgId");

        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Runs 500 ms later on the UI thread and reads the static fields at that moment, so a call
        // made within the delay can change what an earlier scheduled render shows.
        ThreadUtils.runInUIThreadDelay(new Runnable() {
            @Override
            public void run() {
                remoteViews.setTextViewText(R.id.tv_weather, skycon);// 天气类型
                remoteViews.setTextViewText(R.id.tv_temp, temperature);
                remoteViews.setTextViewText(R.id.tv_location, city);
                remoteViews.setTextViewText(R.id.tv_current, forecastKeypoint);
                remoteViews.setTextViewText(R.id.tv_air, WeatherViewUtils.getAirQuality(aqi));
                remoteViews.setImageViewResource(R.id.iv_weather,WeatherViewUtils.getWeatherIconResIdByType(skyconType) );
                remoteViews.setImageViewResource(R.id.iv_air, WeatherViewUtils.getAirQualityBgResIdByValue(aqi, true));

                Intent intent = new Intent(context, LaunchActivity.class);
                // FLAG_ACTIVITY_NEW_TASK is needed because the activity is launched from the
                // widget host, outside any activity task.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.putExtra("jumpTabId", 1);
                intent.putExtra("fromNotify", 3);
                intent.putExtra("start_from", new SceneAdPath("40005", "widgets_activity_id"));
                PendingIntent pendingIntent = getPendActivity(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);

                remoteViews.setOnClickPendingIntent(R.id.rl_widget_root, pendingIntent);

                refreshTimeText(context);

                //刷新按钮
                Intent intentRefresh = new Intent(context, WidgetUpdateService.class);
                intentRefresh.setAction(WidgetUpdateService.ACTION_GOTO_UPDATE_WIDGET_WEATHER_ACTION);
                PendingIntent pendingIntent1 = getPendService(context, 0,
                        intentRefresh, PendingIntent.FLAG_UPDATE_CURRENT);
                remoteViews.setOnClickPendingIntent(R.id.ll_refresh, pendingIntent1);

                // 重新更新挂件
                ComponentName componentName = new ComponentName(context, WeatherWidgetProvider4x1.class);
                try {
                    // Exceptions from the push are discarded, so a failed push leaves the widget
                    // showing its previous content.
                    AppWidgetManager.getInstance(context).updateAppWidget(componentName, remoteViews);
                } catch (Exception e) {
                }
                Log.e("Don","成功更新数据");

            }
        },500);

    }

    private static String formatDate(Date date) {
        return new SimpleDateFormat("MM/dd").format(date);
    }
}
