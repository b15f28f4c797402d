/*
 * Keeps the 1x1 weather widget showing temperature, city, a weather icon and a publish time, taken
 * from the weather JSON stored in AppConfigStore. As in the 4x2 provider, onUpdate, a sticky
 * WeatherDataEvent and the update-all broadcast all lead to updateWidgetWithData. That method
 * parses the stored string into static fields and, 500 ms later, fills the shared static
 * RemoteViews and pushes them to every 1x1 instance. The publish time is written into those same
 * views before the push, not sent as a separate partial update. onEnabled and onDisabled keep the
 * shared placed flag and send tracking events labelled 1x1.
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
 * 实现功能：处理天气挂件 1x1
 */
public class WeatherWidgetProvider1x1 extends BaseAppWidgetProvider {
    /**
     * Uses the same tag string as the 4x2 provider, so log lines from both look alike.
     */
    private static final String TAG = "WeatherWidgetProvider";

    /**
     * Registers with EventBus on every instantiation, replacing the previously registered
     * instance. The sticky event delivered here falls back to the application context.
     */
    public WeatherWidgetProvider1x1() {
        subscribeInPlaceOfEarlier(this);
    }

    /**
     * Set only in onEnabled. Until then, onWeatherData uses the application context.
     */
    private static Context appContext;

    /**
     * Writes into the shared views, not a new object, so it must run before updateAppWidget for
     * the time to appear. It always uses 24-hour form: 14:30 gives 14:30发布 whatever the user
     * setting.
     */
    @SuppressLint("SimpleDateFormat")
    private static void updatePublishTime(Context context) {
        // Only a full update creates the views.
        if (remoteViews == null) {
            return;
        }

        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("HH:mm");

        remoteViews.setTextViewText(R.id.tv_time, simpleDateFormat.format(new Date(System.currentTimeMillis()))
                + "发布");
    }

    public static final String EXTRA_WEATHER_INFO = "EXTRA_WEATHER_INFO";
    public static final String ACTION_UPDATE_ALL_WIDGET_WITH_EXREA = "com.obraren.luckweather.ACTION_UPDATE_ALL_WIDGET_WITH_EXTRA";


    /**
     * The object only has to be non-null; the views are filled from the stored string.
     */
    public static void updateWeatherData(Context context, JSONObject weatherJsonObject) {
        if (weatherJsonObject != null) {
            updateWidget(context);
        }
    }

    /**
     * Goes through every placed 1x1 instance; with none placed nothing happens.
     */
    public static void updateWidget(final Context context) {
        // 获取AppWidgetManager对象，按ID更新
        AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(context);
        ComponentName componentName = new ComponentName(context, WeatherWidgetProvider1x1.class);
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
        // Fresh views are built on each call. widgetId is not used, and every push targets the
        // whole 1x1 component. Unlike the 4x2 widget, no clock is set here.
        remoteViews = new RemoteViews(context.getPackageName(), R.layout.add_weather_widget_1x1);

        String weatherData = AppConfigStore.getWeatherData(AppContextHolder.get().getContext());
        // With nothing stored, the new empty views are kept but never pushed.
        if (weatherData == null || TextUtils.isEmpty(weatherData)) {
            return;
        }

        JSONObject jsonObject;
        // Keys missing from the JSON give empty strings or 0; on a parse error the fields keep
        // their previous values.
        try {
            jsonObject = new JSONObject(weatherData);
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

        // 延迟 500ms 在主线程更新挂件
        ThreadUtils.runInUIThreadDelay(new Runnable() {
            // Runs 500 ms later on the main thread. It writes the parsed values and the publish
            // time, attaches the click action and pushes the views to every 1x1 instance.
            @Override
            public void run() {
                // An empty temperature shows only the degree sign.
                remoteViews.setTextViewText(R.id.tv_temp, (temperature + "°"));
                remoteViews.setTextViewText(R.id.tv_location, city);
                // WeatherViewUtils picks the icon resource from skyconType.
                remoteViews.setImageViewResource(R.id.iv_weather, WeatherViewUtils.getWeatherIconResIdByType(skyconType));
                // Called before the push so the time is part of the same full update.
                updatePublishTime(context);

                Intent toWeatherIntent = new Intent(context, LaunchActivity.class);
                toWeatherIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                toWeatherIntent.putExtra("jumpTabId", 1);
                // Tapping opens LaunchActivity on tab 1 with the widget source tag.
                toWeatherIntent.putExtra("start_from", new SceneAdPath("40005", "widgets_activity_id"));

                // Request code 0 with FLAG_UPDATE_CURRENT means one shared PendingIntent whose
                // extras are refreshed on each update.
                PendingIntent pendingIntent = getPendActivity(context,
                        0, toWeatherIntent, PendingIntent.FLAG_UPDATE_CURRENT);
                remoteViews.setOnClickPendingIntent(R.id.rl_widget_root, pendingIntent);

                //update layout
                ComponentName componentName = new ComponentName(context, WeatherWidgetProvider1x1.class);
                try {
                    // Replaces the views of all 1x1 instances at once; failures are ignored.
                    AppWidgetManager.getInstance(context).updateAppWidget(componentName, remoteViews);
                } catch (Exception ex) {
                }
                Log.e("Don", "成功更新数据");
            }
        }, 500);
    }

    /**
     * Views of the latest full update, read by the delayed task when it runs.
     */
    private static RemoteViews remoteViews;
    private static String temperature;
    private static String skycon;
    private static String city;
    private static String forecastKeypoint;
    private static String skyconType;
    private static int aqi;
    private static int aqBgId;
    private static String avgDesc;

    private static String formatDate(Date date) {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("MM/dd");
        return simpleDateFormat.format(date);
    }

    @Override
    public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
        Log.e("Don", "onUpdate");

        // Each id repeats a whole-component update and a service start.
        for (int appWidgetId : appWidgetIds) {
            updateWidgetWithData(context, appWidgetManager, appWidgetId);
            startUpdateService(context);
        }

        super.onUpdate(context, appWidgetManager, appWidgetIds);
    }

    /**
     * Also called at registration for the last sticky event; the JSON only decides whether a
     * refresh runs.
     */
    @Subscribe(sticky = true)
    public void onWeatherData(WeatherDataEvent event) {
        JSONObject jsonObject = event.jsonObject;
        Context context = appContext != null ? appContext : AppContextHolder.get().getContext();
        if (context != null)
            updateWeatherData(context, jsonObject);
    }

    /**
     * Sends a fixed action to WidgetUpdateService so it refreshes the weather.
     */
    private void startUpdateService(final Context context) {
        try {
            Intent intent = new Intent(context, WidgetUpdateService.class);
            intent.setAction("ACTION_GOTO_UPDATE_WIDGET_WEATHER_ACTION");
            // Start failures, such as the background-start restriction on newer Android, are
            // logged.
            context.startService(intent);
            LogUtils.d("WeatherMainService", "WeatherWidgetProvider 启动WidgetUpdateService服务");
            Log.e("Don", "启动WidgetUpdateService服务");
        } catch (Exception e) {
            Log.e(TAG, "start WidgetUpdateService failed", e);
        }
    }

    @Override
    public void onEnabled(Context context) {
        super.onEnabled(context);
        LogUtils.d(TAG, "onEnabled");
        // Sets the static context used by all later instances.
        this.appContext = context;
        AppConfigStore.putAddAppWidgets(AppContextHolder.get().getContext(), true);

        SensorsTrackService sensorsTrackService = (SensorsTrackService) ARouter.getInstance().build("/main/provider/WeatherSensorService").navigation();
        Map<String, Object> map = new HashMap<>();
        // The event names match the 4x2 widget's; only widget_size tells the two apart.
        map.put("widget_size", "1x1样式");

        sensorsTrackService.sensorsTrackWithEventStateTypeAndParams("weather_power", "power_state", "挂件添加成功", map);
    }

    @Override
    public void onDisabled(Context context) {
        super.onDisabled(context);
        LogUtils.d(TAG, "onDisabled");
        // Writes the same flag as the 4x2 widget, but only when no weather widget remains placed.
        if (!hasPlacedWeatherWidgets(context)) {
            AppConfigStore.putAddAppWidgets(AppContextHolder.get().getContext(), false);
        }

        SensorsTrackService sensorsTrackService = (SensorsTrackService) ARouter.getInstance().build("/main/provider/WeatherSensorService").navigation();
        Map<String, Object> map = new HashMap<>();
        map.put("widget_size", "1x1样式");

        sensorsTrackService.sensorsTrackWithEventStateTypeAndParams("weather_power", "power_state", "挂件移除成功", map);
    }


    @Override
    public void onReceive(Context context, Intent intent) {
        super.onReceive(context, intent);

        // The action string matches the 4x2 provider's; the extra is parsed only to confirm it is
        // valid JSON, and malformed JSON stops the update.
        if (ACTION_UPDATE_ALL_WIDGET_WITH_EXREA.equals(intent.getAction())) {
            String string = intent.getStringExtra(EXTRA_WEATHER_INFO);
            if (!(string == null || TextUtils.isEmpty(string))) {
                try {
                    JSONObject weatherJsonObjec = new JSONObject(string);
                    updateWeatherData(context, weatherJsonObjec);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
    }

}
