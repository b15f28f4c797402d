package com.obraren.business.statistics;

import android.os.SystemClock;

import com.obraren.sceneadsdk.sensorsdata.SensorsDataManager;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Reports how long steps of the app's start take, as performance_time events.
 */
public final class PerformanceTimeStatistics {

    private static final PerformanceTimeStatistics INSTANCE = new PerformanceTimeStatistics();

    private long mAppStartTime;

    private PerformanceTimeStatistics() {
    }

    public static PerformanceTimeStatistics getInstance() {
        return INSTANCE;
    }

    /**
     * Marks the start of the app, from which later reports count their since_app_start.
     */
    public void initAppStartTime() {
        mAppStartTime = SystemClock.elapsedRealtime();
    }

    /**
     * @param name     the step, such as "VipgiftApplication_onCreate"
     * @param costTime how long it took, in milliseconds
     */
    public void uploadTimeStatistics(String name, long costTime) {
        try {
            JSONObject properties = new JSONObject();
            properties.put("step_name", name);
            properties.put("cost_time", costTime);
            if (mAppStartTime > 0) {
                properties.put("since_app_start", SystemClock.elapsedRealtime() - mAppStartTime);
            }
            SensorsDataManager.getInstance().track("performance_time", properties);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
