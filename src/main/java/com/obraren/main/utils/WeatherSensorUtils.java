/*
 * Sends analytics events through SensorsDataAPI. Each helper logs its input with LogUtils, builds
 * a JSONObject with one named property and passes it to sensorsTrack under the event name
 * "Weather_jx". Exceptions thrown inside each try block are printed, not passed to the caller.
 */
package com.obraren.main.utils;

import com.sensorsdata.analytics.android.sdk.SensorsDataAPI;
import com.blankj.utilcode.util.LogUtils;

import java.util.Map;

import org.json.JSONObject;

public class WeatherSensorUtils {


	private WeatherSensorUtils() {
	}

	/**
	 * 天气-----------------------------------------------------------------------------------------------
	 */

	public static void sensorsTrack(String sensorEvent, JSONObject properties) {
		// Unlike the helpers below, this method catches nothing.
		SensorsDataAPI.sharedInstance().track(sensorEvent, properties);
	}

	/**
	 * 弹窗点击埋点
	 */
	public static void jxPopClickTrack(String name) {
		LogUtils.d("WeatherSensorUtils", name);
		try {
			JSONObject properties = new JSONObject();
			properties.put("jx_pop_click", name);
			sensorsTrack("Weather_jx", properties);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 弹窗展现埋点
	 */
	public static void jxPopShowTrack(String name) {
		LogUtils.d("WeatherSensorUtils", name);
		try {
			JSONObject properties = new JSONObject();
			properties.put("jx_pop_show", name);
			sensorsTrack("Weather_jx", properties);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 天气状态埋点，不带额外参数
	 */
	public static void weatherStateJxTrack(String value) {
		LogUtils.d("WeatherSensorUtils", value);
		try {
			JSONObject properties = new JSONObject();
			properties.put("weather_state_jx", value);
			sensorsTrack("Weather_jx", properties);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 天气状态埋点，带额外参数
	 */
	public static void weatherStateJxTrackWithParams(String value, Map<String, Object> params) {
		// params must be non-null, because it is read here, before the try block.
		LogUtils.d("WeatherSensorUtils", value, params.values());
		try {
			JSONObject properties = new JSONObject();
			properties.put("weather_state_jx", value);
			// Entries are added after weather_state_jx, so a params key with that name replaces
			// value.
			for (Map.Entry<String, Object> entry : params.entrySet()) {
				properties.put(entry.getKey(), entry.getValue());
			}
			sensorsTrack("Weather_jx", properties);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
