package com.obraren.sceneadsdk.sensorsdata;

import com.obraren.sceneadsdk.BuildConfig;
import com.obraren.sceneadsdk.base.utils.log.LogUtils;
import com.sensorsdata.analytics.android.sdk.SensorsDataAPI;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Sets up the Sensors data that describes the SDK itself, once at start-up: the user profile
 * properties and the super properties that Sensors then attaches to every event.
 */
public class StatisticsDataAUtils {

    private static final String TAG = "StatisticsDataAUtils";

    private StatisticsDataAUtils() {
    }

    /**
     * Records the SDK version on the user profile; the first version the user ever had is kept.
     */
    public static void initUserProperties() {
        try {
            JSONObject once = new JSONObject();
            once.put("first_sdk_version_name", BuildConfig.VERSION_NAME);
            SensorsDataManager.getInstance().profileSetOnce(once);

            JSONObject current = new JSONObject();
            current.put("sdk_version_name", BuildConfig.VERSION_NAME);
            current.put("sdk_version_code", BuildConfig.VERSION_CODE);
            SensorsDataManager.getInstance().profileSet(current);
        } catch (JSONException e) {
            LogUtils.loge(TAG, e);
        }
    }

    /**
     * Makes every later event carry the SDK version.
     */
    public static void registerSuperProperties() {
        try {
            JSONObject properties = new JSONObject();
            properties.put("sdk_version_name", BuildConfig.VERSION_NAME);
            properties.put("sdk_version_code", BuildConfig.VERSION_CODE);
            SensorsDataAPI.sharedInstance().registerSuperProperties(properties);
        } catch (Throwable e) {
            // Also reached when Sensors was not initialised.
            LogUtils.loge(TAG, "registerSuperProperties failed: " + e);
        }
    }
}
