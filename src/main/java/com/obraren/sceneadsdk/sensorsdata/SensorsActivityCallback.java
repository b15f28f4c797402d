package com.obraren.sceneadsdk.sensorsdata;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Activity lifecycle callback that reports to Sensors when the app comes to the foreground and
 * when it goes to the background, with how long it stayed in front. Registered by the SDK on the
 * application in the main process.
 */
public class SensorsActivityCallback implements Application.ActivityLifecycleCallbacks {

    /**
     * Activities started and not yet stopped; the app is in front while this is above 0.
     */
    private int mStartedCount;
    private long mForegroundTime;

    @Override
    public void onActivityStarted(Activity activity) {
        mStartedCount++;
        if (mStartedCount == 1) {
            mForegroundTime = System.currentTimeMillis();
            JSONObject properties = new JSONObject();
            try {
                properties.put("activity_name", activity.getClass().getSimpleName());
            } catch (JSONException ignore) {
            }
            SensorsDataManager.getInstance().track("app_foreground", properties);
        }
    }

    @Override
    public void onActivityStopped(Activity activity) {
        if (mStartedCount <= 0) {
            return;
        }
        mStartedCount--;
        if (mStartedCount == 0) {
            JSONObject properties = new JSONObject();
            try {
                properties.put("activity_name", activity.getClass().getSimpleName());
                properties.put("foreground_duration", System.currentTimeMillis() - mForegroundTime);
            } catch (JSONException ignore) {
            }
            SensorsDataManager.getInstance().track("app_background", properties);
        }
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }
}
