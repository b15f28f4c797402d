package com.mintegral.msdk;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for Mintegral's ad SDK, which no registry serves: only the members the app calls.
 * Initialising records the configuration and the context.
 */
public class MIntegralSDK {

    private static final String KEY_APP_ID = "appId";
    private static final String KEY_APP_KEY = "appKey";

    private Map<String, String> config;
    private Context context;

    /** Builds the configuration map for the given app id and key. */
    public Map<String, String> getMTGConfigurationMap(String appId, String appKey) {
        Map<String, String> map = new HashMap<>();
        map.put(KEY_APP_ID, appId);
        map.put(KEY_APP_KEY, appKey);
        return map;
    }

    /** Initialises the SDK with a map from {@link #getMTGConfigurationMap(String, String)}. */
    public void init(Map<String, String> config, Context context) {
        this.config = new HashMap<>(config);
        Context app = context.getApplicationContext();
        this.context = app != null ? app : context;
    }
}
