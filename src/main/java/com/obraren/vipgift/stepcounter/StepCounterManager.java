package com.obraren.vipgift.stepcounter;

import android.content.Context;
import android.content.SharedPreferences;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

import com.obraren.base.utils.date.DateUtils2;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Counts today's steps with the device's step counter sensor, which counts steps since boot: the
 * sensor's value at the start of the day (stepOffset) is kept, and today's steps are the value
 * less that. The record (StepCounterCache) is kept across restarts in the app's preferences,
 * compressed by the app's callback, and timed by the app's clock (the server's time).
 */
public class StepCounterManager {

    private static final String PREFERENCES = "step_counter";
    private static final String KEY_CACHE = "step_counter_cache";

    private static final StepCounterManager INSTANCE = new StepCounterManager();

    private Context mContext;
    private StepCounterCallback mCallback;
    private StepCounterCache mCache;
    private StepCountListener mListener;
    private SensorEventListener mSensorListener;

    public static StepCounterManager getInstance() {
        return INSTANCE;
    }

    /**
     * Sets the manager up with the app's clock and compression and reads the saved record.
     */
    public static void initInstance(Context context, StepCounterCallback callback) {
        INSTANCE.mContext = context.getApplicationContext();
        INSTANCE.mCallback = callback;
        INSTANCE.mCache = INSTANCE.readCache();
    }

    /**
     * Today's record, or null before the first count.
     */
    public StepCounterCache getStepCounterCache() {
        return mCache;
    }

    public long getCurrentStep() {
        return mCache != null ? (long) mCache.currStep : 0;
    }

    /**
     * Starts counting; listener is told today's steps on each step.
     *
     * @return false when the device has no step counter
     */
    public boolean startStepCounter(StepCountListener listener) {
        mListener = listener;
        SensorManager sensorManager = (SensorManager) mContext.getSystemService(Context.SENSOR_SERVICE);
        Sensor sensor = sensorManager.getDefaultSensor(Sensor.TYPE_STEP_COUNTER);
        if (sensor == null) {
            return false;
        }
        if (mSensorListener == null) {
            mSensorListener = new SensorEventListener() {
                @Override
                public void onSensorChanged(SensorEvent event) {
                    onStepCounter(event.values[0]);
                }

                @Override
                public void onAccuracyChanged(Sensor sensor, int accuracy) {
                }
            };
            sensorManager.registerListener(mSensorListener, sensor, SensorManager.SENSOR_DELAY_NORMAL);
        }
        return true;
    }

    /**
     * Takes the server's record of today (steps, day, and the step counter's start value) as the
     * local one.
     */
    public void synchronousStepData(long currStep, long stepToday, long counterStep) {
        if (mCache == null) {
            mCache = new StepCounterCache();
        }
        mCache.currStep = currStep;
        mCache.stepToday = stepToday;
        mCache.stepOffset = counterStep;
        saveCache();
    }

    /**
     * A new value of the step counter (steps since boot).
     */
    void onStepCounter(float counter) {
        long now = mCallback.currentTimeMillis();
        if (mCache == null) {
            mCache = new StepCounterCache();
            mCache.stepOffset = counter;
            mCache.stepToday = now;
        } else if (DateUtils2.getIntervalDays(DateUtils2.currentTimeMillisToNatureDay(mCache.stepToday),
                DateUtils2.currentTimeMillisToNatureDay(now)) != 0) {
            // A new day starts from the counter's present value.
            mCache.lastStepOffset = mCache.stepOffset;
            mCache.lastStepToday = mCache.stepToday;
            mCache.stepOffset = counter;
            mCache.stepToday = now;
        } else if (counter < mCache.stepOffset) {
            // The device restarted, and its counter with it: today's steps go on from where they
            // were.
            mCache.stepOffset = counter - mCache.currStep;
        }
        mCache.currStep = counter - mCache.stepOffset;
        saveCache();
        if (mListener != null) {
            mListener.onStepCount(mCache.currStep);
        }
    }

    private StepCounterCache readCache() {
        String saved = getPreferences().getString(KEY_CACHE, null);
        String json = saved != null ? mCallback.decompress(saved) : null;
        if (json == null) {
            return null;
        }
        try {
            JSONObject object = new JSONObject(json);
            StepCounterCache cache = new StepCounterCache();
            cache.stepOffset = (float) object.optDouble("stepOffset");
            cache.stepToday = object.optLong("stepToday");
            cache.currStep = (float) object.optDouble("currStep");
            cache.lastStepOffset = (float) object.optDouble("lastStepOffset");
            cache.lastStepToday = object.optLong("lastStepToday");
            return cache;
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
    }

    private void saveCache() {
        try {
            JSONObject object = new JSONObject();
            object.put("stepOffset", mCache.stepOffset);
            object.put("stepToday", mCache.stepToday);
            object.put("currStep", mCache.currStep);
            object.put("lastStepOffset", mCache.lastStepOffset);
            object.put("lastStepToday", mCache.lastStepToday);
            getPreferences().edit().putString(KEY_CACHE, mCallback.compress(object.toString())).apply();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private SharedPreferences getPreferences() {
        return mContext.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE);
    }

    /**
     * What the app gives the step counter: its clock, and how to compress the saved record.
     */
    public interface StepCounterCallback {

        long currentTimeMillis();

        String compress(String source);

        String decompress(String source);
    }

    /**
     * Told today's steps when they change.
     */
    public interface StepCountListener {

        void onStepCount(float currentStep);
    }
}
