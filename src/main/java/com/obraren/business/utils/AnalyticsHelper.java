package com.obraren.business.utils;

import android.app.Application;

import com.obraren.business.net.ServerRequestHelper;
import com.sensorsdata.analytics.android.sdk.SAConfigOptions;
import com.sensorsdata.analytics.android.sdk.SensorsAnalyticsAutoTrackEventType;
import com.sensorsdata.analytics.android.sdk.SensorsDataAPI;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.AppKeys;
import unnamed.ChannelUtils;
import unnamed.DebugConfig;

/**
 * Starts the Sensors analytics SDK, which every tracking call of the app goes through.
 */
public final class AnalyticsHelper {

    /**
     * Where the analytics SDK sends its events: the app's data server (the server.host setting).
     */
    private static final String SENSORS_SERVER_URL = AppKeys.NORMAL_DATA_SERVER_ADDRESS + "sa?project=weather";

    private AnalyticsHelper() {
    }

    /**
     * Starts the SDK with the app's start, end, page and click events tracked automatically, and
     * the product and channel added to every event.
     */
    public static void initSensorData(Application app) {
        SAConfigOptions options = new SAConfigOptions(SENSORS_SERVER_URL);
        options.setAutoTrackEventType(SensorsAnalyticsAutoTrackEventType.APP_START
                | SensorsAnalyticsAutoTrackEventType.APP_END
                | SensorsAnalyticsAutoTrackEventType.APP_VIEW_SCREEN
                | SensorsAnalyticsAutoTrackEventType.APP_CLICK);
        options.enableLog(DebugConfig.isDebug());
        SensorsDataAPI.startWithConfigOptions(app, options);
        try {
            JSONObject properties = new JSONObject();
            properties.put("prdid", ServerRequestHelper.PRODUCT_ID);
            properties.put("channel", ChannelUtils.getChannelFromApk(app));
            SensorsDataAPI.sharedInstance().registerSuperProperties(properties);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
