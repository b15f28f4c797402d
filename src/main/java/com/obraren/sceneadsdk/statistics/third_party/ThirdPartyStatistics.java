package com.obraren.sceneadsdk.statistics.third_party;

import android.content.Context;

import com.obraren.sceneadsdk.base.utils.log.LogUtils;
import com.umeng.analytics.MobclickAgent;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * Sends SDK events to the app's third-party statistics platform (Umeng, which the app already
 * uses for page statistics), besides the SDK's own Sensors reporting.
 */
public class ThirdPartyStatistics {

    private static final String TAG = "ThirdPartyStatistics";

    private static final ThirdPartyStatistics INSTANCE = new ThirdPartyStatistics();

    private ThirdPartyStatistics() {
    }

    public static ThirdPartyStatistics getStatistics() {
        return INSTANCE;
    }

    /**
     * Reports eventName with the values of properties (which may be null) as the event's
     * attributes.
     */
    public void execUpload(Context context, String eventName, JSONObject properties) {
        if (context == null) {
            return;
        }
        Map<String, Object> attributes = new HashMap<>();
        if (properties != null) {
            Iterator<String> keys = properties.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                attributes.put(key, properties.opt(key));
            }
        }
        try {
            MobclickAgent.onEventObject(context, eventName, attributes);
        } catch (Throwable e) {
            LogUtils.loge(TAG, "execUpload " + eventName + " failed: " + e);
        }
    }
}
