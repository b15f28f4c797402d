/*
 * Keeps the 4x2 home-screen weather widget in step with the weather JSON stored in AppConfigStore
 * and with the clock. A full update can start in onUpdate, in a sticky WeatherDataEvent, or in a
 * broadcast that carries a JSON extra. Each of these paths reaches updateWidgetWithData. That
 * method parses the stored string into static fields, then 500 ms later fills the shared static
 * RemoteViews, sets the click action and pushes the views to the whole component. updateTime adds
 * time, date and weekday on top as a partial update, and does nothing until a full update has
 * created the shared views. onEnabled and onDisabled record the placed flag and send a tracking
 * event.
 */
package com.obraren.main.weather.appwidgets;

import android.annotation.SuppressLint;
import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.text.format.DateFormat;
import android.util.Log;
import android.view.View;
import android.widget.RemoteViews;

import com.alibaba.android.arouter.launcher.ARouter;
import com.obraren.base.utils.AppConfigStore;
import com.obraren.base.utils.AppContextHolder;
import com.obraren.base.utils.DateTimeUtils;
import com.blankj.utilcode.util.LogUtils;
import com.obraren.main.R;
import com.obraren.main.main.LaunchActivity;
import com.obraren.main.utils.DateUtils3;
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
 * 天气挂件
 */
public class WeatherWidgetProvider extends BaseAppWidgetProvider {
    private static final String TAG = "WeatherWidgetProvider";

    /**
     * Each instance registers itself with EventBus in place of the earlier one. The subscription
     * is sticky, so the last WeatherDataEvent is delivered during registration.
     */
    public WeatherWidgetProvider() {
        subscribeInPlaceOfEarlier(this);
    }

    /**
     * Set only in onEnabled. Until then, onWeatherData uses the application context.
     */
    private static Context appContext;

    /**
     * Shared views of the latest full update, created in updateWidgetWithData and read by its
     * delayed task; updateTime only checks this field for null and writes into its own views.
     */
    private static RemoteViews remoteViews;

    /**
     * Builds the clock part of the widget and sends it as a partial update: the time in the user's
     * 12- or 24-hour setting, an evening marker, the date and the weekday. At 15:05 in 12-hour
     * mode the time reads 03:05, and the marker shows only when DateUtils3.isNight() is true.
     */
    @SuppressLint("SimpleDateFormat")
    public static void updateTime(Context context) {
        // Without an earlier full update there is no base layout for the partial update to merge
        // into, so the call is skipped.
        if (remoteViews == null) {
            return;
        }
        // Each call builds fresh views that the host merges into the last full update.
        RemoteViews remoteViews = new RemoteViews(context.getPackageName(), R.layout.add_weather_widget);

        boolean is24HourFormat = DateFormat.is24HourFormat(context);

        String timeNow = new SimpleDateFormat("HH:mm").format(new Date(System.currentTimeMillis()));

        if (is24HourFormat) {
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("HH:mm");
            LogUtils.d(TAG, "24小时制");

            remoteViews.setTextViewText(R.id.tv_time, simpleDateFormat.format(new Date(System.currentTimeMillis())));
            // The evening marker is used only in 12-hour mode, so it is hidden here.
            remoteViews.setViewVisibility(R.id.tv_moment, View.GONE);
        } else {
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("hh:mm");
            LogUtils.d(TAG, "12小时制");

            remoteViews.setTextViewText(R.id.tv_time, simpleDateFormat.format(new Date(System.currentTimeMillis())));

            if (DateUtils3.isNight()) {
                LogUtils.d(TAG, "晚上");
                remoteViews.setViewVisibility(R.id.tv_moment, View.VISIBLE);
                remoteViews.setTextViewText(R.id.tv_moment, "晚上");
            } else {
                LogUtils.d(TAG, "白天");
                remoteViews.setViewVisibility(R.id.tv_moment, View.GONE);
            }

        }

        // formatDate gives month/day, so March 5 is shown as 03/05.
        remoteViews.setTextViewText(R.id.tv_date, formatDate(new Date(System.currentTimeMillis())));
        remoteViews.setTextViewText(R.id.tv_day, DateTimeUtils.getWeekDay());
        // The time goes as a partial update to every placed instance, and any failure is
        // ignored.
        ComponentName componentName = new ComponentName(context, WeatherWidgetProvider.class);
        try {
            AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(context);
            // With no placed instances the id array is empty and nothing is sent.
            appWidgetManager.partiallyUpdateAppWidget(appWidgetManager.getAppWidgetIds(componentName), remoteViews);
        } catch (Exception ex) {
        }
    }

    public static final String EXTRA_WEATHER_INFO = "EXTRA_WEATHER_INFO";
    public static final String ACTION_UPDATE_ALL_WIDGET_WITH_EXREA = "com.obraren.luckweather.ACTION_UPDATE_ALL_WIDGET_WITH_EXTRA";


    /**
     * Only checks that a JSON object arrived; its contents are not read, and the widget is
     * refilled from the string stored in AppConfigStore.
     */
    public static void updateWeatherData(Context context, JSONObject weatherJsonObject) {
        if (weatherJsonObject != null) {
            updateWidget(context);
        }
    }

    /**
     * Asks WidgetUpdateService to refresh the weather with a fixed action; a failed start is
     * logged and does not stop onUpdate.
     */
    private void startUpdateService(final Context context) {
        try {
            Intent intent = new Intent(context, WidgetUpdateService.class);
            intent.setAction("ACTION_GOTO_UPDATE_WIDGET_WEATHER_ACTION");
            context.startService(intent);
            LogUtils.d("WeatherMainService", "WeatherWidgetProvider 启动WidgetUpdateService服务");
            Log.e("Don", "启动WidgetUpdateService服务");
        } catch (Exception e) {
            Log.e(TAG, "start WidgetUpdateService failed", e);
        }
    }

    /**
     * Runs a full update once for each placed 4x2 instance found under this provider's component.
     */
    public static void updateWidget(final Context context) {
        // 获取AppWidgetManager对象，按ID更新
        AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(context);
        ComponentName componentName = new ComponentName(context, WeatherWidgetProvider.class);
        int[] appWidgetIds = appWidgetManager.getAppWidgetIds(componentName);
        for (int appWidgetId : appWidgetIds) {
            updateWidgetWithData(context, appWidgetManager, appWidgetId);
        }
    }

    /**
     * 更新天气数据
     *
     * @param context
     * @param appWidgetManager
     * @param widgetId
     */
    static void updateWidgetWithData(final Context context, AppWidgetManager appWidgetManager, int widgetId) {
        // Fresh views are built for each full update. widgetId does not pick an
        // instance: every change applies to the whole component.
        remoteViews = new RemoteViews(context.getPackageName(), R.layout.add_weather_widget);
        // Sets the clock at once, even when no weather has been stored yet, because the static
        // views now exist.
        updateTime(context);

        String weatherData = AppConfigStore.getWeatherData(AppContextHolder.get().getContext());
        // A missing or empty string leaves the weather fields as they were and schedules no push.
        if (weatherData == null || TextUtils.isEmpty(weatherData)) {
            return;
        }

        JSONObject jsonObject;
        // Keys missing from the JSON give empty strings from optString; a parse error leaves the
        // static fields holding the values of the last good parse.
        try {
            jsonObject = new JSONObject(weatherData);
            temperature = jsonObject.optString("temperature");
            skycon = jsonObject.optString("skycon");
            city = jsonObject.optString("city");
            forecastKeypoint = jsonObject.optString("forecastKeypoint");
            skyconType = jsonObject.optString("skyconType");
            avgDesc = jsonObject.optString("avgDesc");
            int aqi = jsonObject.optInt("aqi");
            int aqBgId = jsonObject.optInt("aqBgId");
        } catch (JSONException e) {
            e.printStackTrace();
        }


        // 延迟 500ms 在主线程更新挂件
        ThreadUtils.runInUIThreadDelay(new Runnable() {


            @Override
            public void run() {

                // Reads the static fields and views when it runs, not when it was scheduled, so
                // values from a later call made within the 500 ms are the ones shown.
                remoteViews.setTextViewText(R.id.tv_weather, skycon);
                // An empty temperature shows only the degree sign.
                remoteViews.setTextViewText(R.id.tv_temp, (temperature + "°"));
                remoteViews.setTextViewText(R.id.tv_location, city);
                remoteViews.setTextViewText(R.id.tv_current, forecastKeypoint);
                remoteViews.setImageViewResource(R.id.iv_weather, WeatherViewUtils.getWeatherIconResIdByType(skyconType));

                Intent toWeatherIntent = new Intent(context, LaunchActivity.class);
                toWeatherIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                toWeatherIntent.putExtra("jumpTabId", 1);
                // Tapping opens LaunchActivity on tab 1 with the widget source tag;
                // FLAG_ACTIVITY_NEW_TASK is needed to start an activity from a non-activity
                // context.
                toWeatherIntent.putExtra("start_from", new SceneAdPath("40005", "widgets_activity_id"));

                // Request code 0 with FLAG_UPDATE_CURRENT reuses one PendingIntent and replaces
                // its extras on each update.
                PendingIntent pendingIntent = getPendActivity(context,
                        0, toWeatherIntent, PendingIntent.FLAG_UPDATE_CURRENT);
                remoteViews.setOnClickPendingIntent(R.id.rl_widget_root, pendingIntent);

                ComponentName componentName = new ComponentName(context, WeatherWidgetProvider.class);
                try {
                    // A full update replaces the host's views for every instance of the component;
                    // failures are ignored.
                    AppWidgetManager.getInstance(context).updateAppWidget(componentName, remoteViews);
                } catch (Exception ex) {
                }
                // The full views carry no time or date, so the clock is laid over them again
                // straight after the push.
                updateTime(context);
                Log.e("Don", "成功更新数据");
            }
        }, 500);
    }

    /**
     * Last parsed weather values, shared between the parse step and the delayed task.
     */
    private static String temperature;
    private static String skycon;
    private static String city;
    private static String forecastKeypoint;
    private static String skyconType;
    private static String avgDesc;

    private static String formatDate(Date date) {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("MM/dd");
        return simpleDateFormat.format(date);
    }

    @Override
    public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
        Log.e("Don", "onUpdate");

        // Each id starts a whole-component update and a service start, so several ids repeat the
        // same work.
        for (int appWidgetId : appWidgetIds) {
            updateWidgetWithData(context, appWidgetManager, appWidgetId);
            startUpdateService(context);
        }

        super.onUpdate(context, appWidgetManager, appWidgetIds);
    }

    /**
     * Called at registration for the last sticky event as well as for later posts; the event's
     * JSON only decides whether a refresh runs.
     */
    @Subscribe(sticky = true)
    public void onWeatherData(WeatherDataEvent event) {
        JSONObject jsonObject = event.jsonObject;
        Context context = appContext != null ? appContext : AppContextHolder.get().getContext();
        if (context != null)
            updateWeatherData(context, jsonObject);
    }

    @Override
    public void onEnabled(Context context) {
        super.onEnabled(context);
        LogUtils.d(TAG, "onEnabled");
        // Writing through the instance sets the static field, so every later instance's
        // onWeatherData uses this context.
        this.appContext = context;
        AppConfigStore.putAddAppWidgets(AppContextHolder.get().getContext(), true);

        // The tracking service is looked up by its route path on each call.
        SensorsTrackService sensorsTrackService = (SensorsTrackService) ARouter.getInstance().build("/main/provider/WeatherSensorService").navigation();
        Map<String, Object> map = new HashMap<>();
        map.put("widget_size", "4x2样式");

        sensorsTrackService.sensorsTrackWithEventStateTypeAndParams("weather_power", "power_state", "挂件添加成功", map);
    }

    @Override
    public void onDisabled(Context context) {
        super.onDisabled(context);
        LogUtils.d(TAG, "onDisabled");
        // The flag is cleared only when hasPlacedWeatherWidgets reports none left, because the 1x1
        // widget writes the same flag.
        if (!hasPlacedWeatherWidgets(context)) {
            AppConfigStore.putAddAppWidgets(AppContextHolder.get().getContext(), false);
        }

        SensorsTrackService sensorsTrackService = (SensorsTrackService) ARouter.getInstance().build("/main/provider/WeatherSensorService").navigation();
        Map<String, Object> map = new HashMap<>();
        map.put("widget_size", "4x2样式");

        sensorsTrackService.sensorsTrackWithEventStateTypeAndParams("weather_power", "power_state", "挂件移除成功", map);
    }


    @Override
    public void onReceive(Context context, Intent intent) {
        super.onReceive(context, intent);

        // The same action string is declared by the 1x1 provider, so a broadcast with it can
        // refresh both kinds.
        if (ACTION_UPDATE_ALL_WIDGET_WITH_EXREA.equals(intent.getAction())) {
            String string = intent.getStringExtra(EXTRA_WEATHER_INFO);
            if (!(string == null || TextUtils.isEmpty(string))) {
                try {
                    // Parsing only checks the extra: malformed JSON is printed and no update runs.
                    JSONObject weatherJsonObjec = new JSONObject(string);
                    updateWeatherData(context, weatherJsonObjec);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
    }

}
