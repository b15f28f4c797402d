package com.obraren.sceneadsdk.sensorsdata;

import com.obraren.sceneadsdk.base.utils.log.LogUtils;
import com.sensorsdata.analytics.android.sdk.SensorsDataAPI;

import org.json.JSONObject;

/**
 * The SDK's single gateway to the Sensors Analytics SDK: events and user profile properties go
 * through here, and a failure inside Sensors (for example when it was never initialised) is
 * logged instead of reaching the caller.
 */
public class SensorsDataManager {

    private static final String TAG = "SensorsDataManager";

    private static volatile SensorsDataManager sInstance;

    private SensorsDataManager() {
    }

    public static SensorsDataManager getInstance() {
        if (sInstance == null) {
            synchronized (SensorsDataManager.class) {
                if (sInstance == null) {
                    sInstance = new SensorsDataManager();
                }
            }
        }
        return sInstance;
    }

    /**
     * Sends one event. properties may be null.
     */
    public void track(String eventName, JSONObject properties) {
        try {
            SensorsDataAPI.sharedInstance().track(eventName, properties);
            LogUtils.logd(TAG, "track " + eventName + " " + properties);
        } catch (Throwable e) {
            LogUtils.loge(TAG, "track " + eventName + " failed: " + e);
        }
    }

    /**
     * Sets user profile properties, overwriting earlier values.
     */
    public void profileSet(JSONObject properties) {
        try {
            SensorsDataAPI.sharedInstance().profileSet(properties);
        } catch (Throwable e) {
            LogUtils.loge(TAG, "profileSet failed: " + e);
        }
    }

    /**
     * Sets user profile properties only where they have no value yet.
     */
    public void profileSetOnce(JSONObject properties) {
        try {
            SensorsDataAPI.sharedInstance().profileSetOnce(properties);
        } catch (Throwable e) {
            LogUtils.loge(TAG, "profileSetOnce failed: " + e);
        }
    }
}
