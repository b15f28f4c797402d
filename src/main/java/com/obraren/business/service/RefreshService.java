package com.obraren.business.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.blankj.utilcode.util.LogUtils;
import com.obraren.base.utils.AppConfigStore;
import com.obraren.business.net.NetCallback;
import com.obraren.business.notification.WeatherNotifier;
import com.obraren.main.utils.WeatherViewUtils;
import com.obraren.main.weather.model.bean.GeneralWeatherBean;
import com.obraren.main.weather.model.bean.RealTimeBean;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

import unnamed.LiveDataBus;
import unnamed.RedRainEvent;
import unnamed.WeatherRepository;

/**
 * Runs the timed refreshes that GeneralReceiver hands over when an alarm fires, chosen by the
 * start intent's action: the current city's weather (stored for the notification and the widgets,
 * then the resident weather notification is posted again with it), the home page's ad, or the
 * red-packet rain. Each start stops itself once its refresh is done.
 */
public class RefreshService extends Service {

    private static final String TAG = "RefreshService";

    /**
     * 刷新当前城市天气和通知栏
     */
    public static final String FLAG_UPDATE_CURRENT_CITY_WEATHER = "FLAG_UPDATE_CURRENT_CITY_WEATHER";

    /**
     * 首页广告按时刷新
     */
    public static final String FLAG_UPDATE_INDEX_AD = "FLAG_UPDATE_INDEX_AD";

    /**
     * 红包雨倒计时结束，重新查询红包雨
     */
    public static final String FLAG_UPDATE_RED_RAIN = "FLAG_UPDATE_RED_RAIN";

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        String action = intent == null ? null : intent.getAction();
        if (FLAG_UPDATE_CURRENT_CITY_WEATHER.equals(action)) {
            updateCurrentCityWeather(startId);
            return START_NOT_STICKY;
        }
        if (FLAG_UPDATE_INDEX_AD.equals(action)) {
            LiveDataBus.get().with("UPDATE_INDEX_AD").postValue(null);
        } else if (FLAG_UPDATE_RED_RAIN.equals(action)) {
            EventBus.getDefault().post(new RedRainEvent());
        }
        stopSelf(startId);
        return START_NOT_STICKY;
    }

    /**
     * The current city is the one the app last located and saved (AppConfigStore's city code and
     * name). Without one there is nothing to refresh.
     */
    private void updateCurrentCityWeather(final int startId) {
        final Context context = getApplicationContext();
        final String cityCode = AppConfigStore.getCityCode(context);
        final String cityName = AppConfigStore.getCity(context);
        if (TextUtils.isEmpty(cityCode)) {
            stopSelf(startId);
            return;
        }
        LogUtils.d(TAG, "刷新当前城市天气：" + cityName);
        WeatherRepository.getInstance().getGeneralWeather(cityCode, "", "", new NetCallback<GeneralWeatherBean>() {
            @Override
            public void success(GeneralWeatherBean data) {
                if (data != null && data.realTimeWeather != null) {
                    AppConfigStore.saveWeatherData(context, weatherData(cityName, data).toString());
                    WeatherNotifier.getInstance(context).weatherNotificationNotify(context);
                }
                stopSelf(startId);
            }

            @Override
            public void error(String message) {
                LogUtils.d(TAG, "刷新当前城市天气失败：" + message);
                stopSelf(startId);
            }
        });
    }

    /**
     * The stored weather that the notification and the widgets show, in the same shape the
     * location refresh stores it: the air-quality keys only when the server sent an AQI entry.
     */
    private static JSONObject weatherData(String cityName, GeneralWeatherBean data) {
        RealTimeBean realTime = data.realTimeWeather;
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("temperature", realTime.temperature);
            jsonObject.put("skycon", realTime.skycon);
            jsonObject.put("city", cityName);
            jsonObject.put("forecastKeypoint", data.forecastKeypoint);
            jsonObject.put("skyconType", realTime.skyconType);
            if (realTime.aqiList != null && !realTime.aqiList.isEmpty()) {
                jsonObject.put("avgDesc", realTime.aqiList.get(0).avgDesc);
                jsonObject.put("aqi", realTime.aqi);
                jsonObject.put("aqBgId", WeatherViewUtils.getAirQualityBgResIdByValue(realTime.aqi, false));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject;
    }
}
