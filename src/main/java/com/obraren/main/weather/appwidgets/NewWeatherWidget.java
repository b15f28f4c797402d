/*
 * Renders a home-screen weather widget from one shared, static WeatherInfo. Weather JSON arrives
 * either in an update broadcast's EXTRA_WEATHER_INFO extra or through the sticky WeatherDataEvent
 * on EventBus. handleWeatherData merges it into WeatherInfo with fallback values and then calls
 * refreshWidgets. updateWidgetView builds a fresh RemoteViews from WeatherInfo, formats the clock
 * for the device's 12- or 24-hour setting, wires a tap to LaunchActivity, and pushes the result to
 * one widget ID or, with NULL_ID, to every instance of this provider. Because the data and views
 * are static, every provider instance and every placed widget shows the same weather.
 */
package com.obraren.main.weather.appwidgets;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.text.format.DateFormat;
import android.view.View;
import android.widget.RemoteViews;

import com.alibaba.android.arouter.launcher.ARouter;
import com.obraren.base.utils.AppConfigStore;
import com.obraren.base.utils.AppContextHolder;
import com.blankj.utilcode.util.LogUtils;
import com.obraren.main.R;
import com.obraren.main.main.LaunchActivity;
import com.obraren.main.utils.DateUtils3;
import com.obraren.main.utils.WeatherViewUtils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import org.greenrobot.eventbus.Subscribe;
import org.json.JSONException;
import org.json.JSONObject;

import unnamed.SensorsTrackService;
import unnamed.WeatherDataEvent;

/**
 * 天气小组件（最新）
 */
public class NewWeatherWidget extends BaseAppWidgetProvider {
    private static final String TAG = "NewWeatherWidget";

    private static final String SERVICE_NAME = "widget_service";

    /**
     * Broadcast that carries optional weather JSON and always redraws all widgets, even when the
     * extra is missing.
     */
    public static final String ACTION_UPDATE_ALL_WIDGET = "com.obraren.luckweather.ACTION_UPDATE_ALL_WIDGET";

    /**
     * Broadcast that only applies weather JSON; views are redrawn only through handleWeatherData,
     * so a missing, empty or malformed extra changes nothing.
     */
    public static final String ACTION_UPDATE_ALL_WIDGET_WITH_EXREA = "com.obraren.luckweather.ACTION_UPDATE_ALL_WIDGET_WITH_EXTRA";


    public static final String EXTRA_WEATHER_INFO = "EXTRA_WEATHER_INFO";

    /**
     * 组件ID为空的时候
     */
    public static final int NULL_ID = -999;

    /**
     * Shared by all instances; it is created with defaults on the first render or the first data,
     * then only changed in place.
     */
    private static WeatherInfo weatherInfo;

    /**
     * Per-instance copies of the last parsed values; the rendered state lives in the static
     * weatherInfo.
     */
    private String skycon;
    private String temperature;
    private String city;
    private String forecastKeypoint;
    private String skyconType;

    /**
     * Rebuilt on every updateWidgetView call, so no view change carries over between renders.
     */
    private static RemoteViews remoteViews;

    // 更新时间
    private static Date updateTime;
    // 周几
    private static String weekDay;
    // 上下文
    private static Context context;
    // 24小时格式
    private static SimpleDateFormat hourMinuteFormat = new SimpleDateFormat("HH:mm");
    // 12小时格式
    private static SimpleDateFormat hourFormat = new SimpleDateFormat("hh:mm");


    // 获取日历
    private static Calendar calendar = Calendar.getInstance();


    /**
     * Each instance registers itself in place of the earlier one. Because onWeatherData is sticky,
     * the latest WeatherDataEvent is delivered at once on registration.
     */
    public NewWeatherWidget() {
        subscribeInPlaceOfEarlier(this);
    }

    /**
     * Used by onUpdate for a single widget ID supplied by the system.
     */
    static void updateWidget(Context context, AppWidgetManager appWidgetManager, int appWidgetId) {
        updateWidgetView(context,appWidgetManager,appWidgetId);
    }

    static void refreshWidgets(Context context) {
        // Passes a null manager, so updateWidgetView looks it up itself.
        updateWidgetView(context, null, NULL_ID);
    }


    private static int getLayoutId() {
        int layoutId = R.layout.add_weather_widget;
        return layoutId;
    }


    @Override
    public void onDisabled(Context context) {//当该窗口widget组件被删除时调用
        super.onDisabled(context);

        LogUtils.d(TAG, "onDisabled");

        // The added-widgets flag is cleared only when hasPlacedWeatherWidgets reports that no
        // weather widget remains placed.
        if (!hasPlacedWeatherWidgets(context)) {
            AppConfigStore.putAddAppWidgets(com.obraren.base.utils.AppContextHolder.get().getContext(),false);
        }
        ((SensorsTrackService) ARouter.getInstance()
                .build("/main/provider/WeatherSensorService").navigation()).sensorsTrackWithEventStateType("weather_power", "power_state", "挂件移除成功");

    }

    @Override
    public void onEnabled(Context context) {//当该窗口widget第一次添加到桌面时调动
        super.onEnabled(context);

        LogUtils.d(TAG, "onEnabled");

        ((SensorsTrackService) ARouter.getInstance()
                .build("/main/provider/WeatherSensorService").navigation()).sensorsTrackWithEventStateType("weather_power", "power_state", "挂件添加成功");

        // Stored so onWeatherData has a Context without looking one up.
        NewWeatherWidget.context = context;

    }


    @Override
    public void onReceive(Context context, Intent intent) {
        super.onReceive(context, intent);
        String action = intent.getAction();

        // The JSON extra is optional here; refreshWidgets below runs whatever the extra holds, so
        // this action also works as a plain redraw.
        if(NewWeatherWidget.ACTION_UPDATE_ALL_WIDGET.equals(action)) {
            String result = intent.getStringExtra(EXTRA_WEATHER_INFO);
            if(result != null && !TextUtils.isEmpty(result)){
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    handleWeatherData(context,jsonObject);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            refreshWidgets(context);
        } else if (intent.hasCategory(Intent.CATEGORY_ALTERNATIVE)) {
            // Broadcasts with CATEGORY_ALTERNATIVE only redraw with the data already held.
            refreshWidgets(context);
        } else if (NewWeatherWidget.ACTION_UPDATE_ALL_WIDGET_WITH_EXREA.equals(action)) {
            String result = intent.getStringExtra(EXTRA_WEATHER_INFO);
            if(result != null && !TextUtils.isEmpty(result)){
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    handleWeatherData(context,jsonObject);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

        }
    }


    @Override
    public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {//组件更新
        LogUtils.d(TAG, "onUpdate ");
        // Each ID is rendered separately; an empty array does nothing.
        for (int appWidgetId : appWidgetIds) {
            updateWidget(context, appWidgetManager, appWidgetId);
        }

    }

    /**
     * 天气数据
     */
    @Subscribe(sticky = true)
    public void onWeatherData(WeatherDataEvent weatherDataEvent) {
        JSONObject result = weatherDataEvent.jsonObject;
        // Falls back to the application context when onEnabled has not stored one; if neither is
        // available, the event is dropped.
        if(context == null){
            context = AppContextHolder.get().getContext();
        }
        if(context != null){
            handleWeatherData(context,result);
        }

    }


    /**
     * Placeholder shown before any weather data arrives; its clock, date and weekday come from the
     * moment it is built.
     */
    private static WeatherInfo createDefaultWeatherInfo() {
        updateTime = new Date(System.currentTimeMillis());
        WeatherInfo info = new WeatherInfoBuilder()
                .time(hourMinuteFormat.format(updateTime))
                .date(formatDate(updateTime))
                .day(getWeekDay())
                .weather("晴")
                .temp("34")
                .location("广州市")
                .current("暂无数据")
                .ivWeather(R.drawable.wic_cloudy_day)
                .build();

        return info;
    }


    /**
     * 更新widget view
     */
    private static void updateWidgetView(Context context, AppWidgetManager appWidgetManager, int appWidgetId) {
        // refreshWidgets passes null, so the manager is looked up here from the application
        // context.
        if (appWidgetManager == null)
            appWidgetManager = AppWidgetManager.getInstance(context.getApplicationContext());

        remoteViews = new RemoteViews(context.getPackageName(), getLayoutId());
        if (weatherInfo == null)
            weatherInfo  = createDefaultWeatherInfo();

        // The time text shows this render's moment, not when data last arrived; the date and
        // weekday still come from WeatherInfo as last set.
        updateTime = new Date(System.currentTimeMillis());

        // 日期
        remoteViews.setTextViewText(R.id.tv_date, weatherInfo.getDate());
        // 星期
        remoteViews.setTextViewText(R.id.tv_day, weatherInfo.getDay());
        // 天气描述
        remoteViews.setTextViewText(R.id.tv_weather, weatherInfo.getWeather());
        // 温度
        remoteViews.setTextViewText(R.id.tv_temp, weatherInfo.getTemp() + "°");
        // 地址
        remoteViews.setTextViewText(R.id.tv_location, weatherInfo.getLocation());
        // 天气的具体描述
        remoteViews.setTextViewText(R.id.tv_current, weatherInfo.getCurrent());
        // 天气图标
        remoteViews.setImageViewResource(R.id.iv_weather, weatherInfo.getIv_weather());

        // 12小时制与24小时制
        if (DateFormat.is24HourFormat(context)) {
            LogUtils.d(TAG, "24小时制");
            // At 21:05 this shows 21:05, and tv_moment is hidden because the 24-hour value needs
            // no marker.
            remoteViews.setTextViewText(R.id.tv_time, hourMinuteFormat.format(updateTime));
            remoteViews.setViewVisibility(R.id.tv_moment, View.GONE);
        } else {
            LogUtils.d(TAG, "12小时制");
            // hh gives 01 to 12, so 21:05 shows as 09:05, and the 晚上 label, shown when
            // DateUtils3.isNight is true, marks the evening.
            remoteViews.setTextViewText(R.id.tv_time, hourFormat.format(updateTime));
            if (DateUtils3.isNight()) {
                LogUtils.d(TAG, "晚上");
                remoteViews.setViewVisibility(R.id.tv_moment, View.VISIBLE);
                remoteViews.setTextViewText(R.id.tv_moment, "晚上");
            } else {
                LogUtils.d(TAG, "白天");
                remoteViews.setViewVisibility(R.id.tv_moment, View.GONE);
            }
        }

        final PendingIntent intent = createLaunchIntent(context);
        // A tap anywhere on the widget root fires this intent.
        remoteViews.setOnClickPendingIntent(R.id.rl_widget_root, intent);
        // Any exception from the manager is caught and ignored, so a failed push leaves the widget
        // showing its previous content.
        try {
            // NULL_ID selects the ComponentName overload, which applies the same views to every
            // instance of this provider.
            if (appWidgetId != NULL_ID) {
                appWidgetManager.updateAppWidget(appWidgetId, remoteViews);
            } else {
                appWidgetManager.updateAppWidget(new ComponentName(context, NewWeatherWidget.class), remoteViews);
            }

        } catch (Exception e) {
        }
    }

    private static PendingIntent createLaunchIntent(Context context) {

        Intent launch = new Intent(context, LaunchActivity.class);
        // A widget tap has no calling activity, so the launch needs its own task.
        launch.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        launch.putExtra("jumpTabId", 1);

        // FLAG_UPDATE_CURRENT makes a matching existing PendingIntent take this intent's extras,
        // since every render requests the same one with request code 0.
        final PendingIntent intent = BaseAppWidgetProvider.getPendActivity(context, 0, launch, PendingIntent.FLAG_UPDATE_CURRENT);
        return intent;

    }

    private void handleWeatherData(Context context,JSONObject result){
        // Missing or empty fields fall back to fixed values; for example, a JSON city of "" yields
        // 广州市. skyconType has no fallback and goes straight to WeatherViewUtils.
        if(result != null && result != null){
            // 天气描述
            skycon = TextUtils.isEmpty(result.optString("skycon")) ? "晴" : result.optString("skycon");
            // 温度
            temperature = TextUtils.isEmpty(result.optString("temperature")) ? "29" : result.optString("temperature");
            // 地址
            city = TextUtils.isEmpty(result.optString("city")) ? "广州市" : result.optString("city");
            // 天气详情
            forecastKeypoint = TextUtils.isEmpty(result.optString("forecastKeypoint")) ? "未来2小时不会下雨" : result.optString("forecastKeypoint");
            // 获取天气图标信息
            skyconType = result.optString("skyconType");

            // Needed when data arrives before the first render; the defaults are then overwritten
            // field by field below.
            if (weatherInfo == null)
                weatherInfo  = createDefaultWeatherInfo();

            updateTime = new Date(System.currentTimeMillis());
            weatherInfo.setWeather(skycon);
            weatherInfo.setTemp(temperature);
            weatherInfo.setLocation(city);
            weatherInfo.setCurrent(forecastKeypoint);
            weatherInfo.setIv_weather(WeatherViewUtils.getWeatherIconResIdByType(skyconType));
            // Date, weekday and time are stamped with the arrival moment, not with a time from the
            // JSON.
            weatherInfo.setDate(formatDate(updateTime));
            weatherInfo.setDay(getWeekDay());
            weatherInfo.setTime(hourMinuteFormat.format(updateTime));
        }

        // Runs even when result is null, so a null event still redraws with the current
        // WeatherInfo.
        refreshWidgets(context);

    }

    /**
     * 获取星期
     */

    private static String getWeekDay() {
        // 日历需刷新为当前时间，否则星期停留在类加载当天
        calendar.setTimeInMillis(System.currentTimeMillis());
        // DAY_OF_WEEK counts from Sunday as 1, so a Wednesday gives 4 and maps to 星期三.
        weekDay = String.valueOf(calendar.get(Calendar.DAY_OF_WEEK));
        if ("1".equals(weekDay)) {
            weekDay = "星期日";
        } else if ("2".equals(weekDay)) {
            weekDay = "星期一";
        } else if ("3".equals(weekDay)) {
            weekDay = "星期二";
        } else if ("4".equals(weekDay)) {
            weekDay = "星期三";
        } else if ("5".equals(weekDay)) {
            weekDay = "星期四";
        } else if ("6".equals(weekDay)) {
            weekDay = "星期五";
        } else if ("7".equals(weekDay)) {
            weekDay = "星期六";
        }
        // weekDay is static, so the last result also stays in that field.
        return weekDay;
    }

    private static  String formatDate(Date date) {
       // For 5 March this returns 03/05; a new formatter is built on each call.
       return new SimpleDateFormat("MM/dd").format(date);
    }



    /**
     * Mutable holder read by updateWidgetView. Its constructor is private, so it is created only
     * through WeatherInfoBuilder, and handleWeatherData then changes it with setters.
     */
    public static class WeatherInfo {
        private String time;
        private String date;
        private String day;
        private String weather;
        private String temp;
        /**
         * Drawable resource ID for the weather icon, passed to setImageViewResource.
         */
        private int iv_weather;
        private String location;
        private String current;

        public String getCurrent() {
            return current;
        }

        public String getDate() {
            return date;
        }

        public String getDay() {
            return day;
        }

        public int getIv_weather() {
            return iv_weather;
        }

        public String getLocation() {
            return location;
        }

        public String getTemp() {
            return temp;
        }

        public String getTime() {
            return time;
        }

        public String getWeather() {
            return weather;
        }

        public void setCurrent(String current) {
            this.current = current;
        }

        public void setDate(String date) {
            this.date = date;
        }

        public void setDay(String day) {
            this.day = day;
        }

        public void setIv_weather(int iv_weather) {
            this.iv_weather = iv_weather;
        }

        public void setLocation(String location) {
            this.location = location;
        }

        public void setTemp(String temp) {
            this.temp = temp;
        }

        public void setTime(String time) {
            this.time = time;
        }

        public void setWeather(String weather) {
            this.weather = weather;
        }

        /**
         * Copies each builder field; anything not set on the builder stays null, or 0 for the
         * icon.
         */
        private WeatherInfo(WeatherInfoBuilder builder) {
            time = builder.time;
            date = builder.date;
            day = builder.day;
            weather = builder.weather;
            temp = builder.temp;
            location = builder.location;
            current = builder.current;
            iv_weather = builder.ivWeather;
        }
    }

    /**
     * Fluent builder whose setters each store the value and return the same builder; build can run
     * with any subset of fields set.
     */
    public static final class WeatherInfoBuilder {
        private String time;
        private String date;
        private String day;
        private String weather;
        private String temp;
        private int ivWeather;
        private String location;
        private String current;

        public WeatherInfoBuilder() {
        }


        public WeatherInfo build() {
            return new WeatherInfo(this);
        }

        public WeatherInfoBuilder current(String val) {
            current = val;
            return this;
        }

        public WeatherInfoBuilder date(String val) {
            date = val;
            return this;
        }

        public WeatherInfoBuilder day(String val) {
            day = val;
            return this;
        }

        public WeatherInfoBuilder ivWeather(int val) {
            ivWeather = val;
            return this;
        }

        public WeatherInfoBuilder location(String val) {
            location = val;
            return this;
        }

        public WeatherInfoBuilder temp(String val) {
            temp = val;
            return this;
        }

        public WeatherInfoBuilder time(String val) {
            time = val;
            return this;
        }

        public WeatherInfoBuilder weather(String val) {
            weather = val;
            return this;
        }
    }



}
