package com.obraren.business.crashreport;

import com.obraren.base.utils.AppConfigStore;

import org.json.JSONObject;

/**
 * Keeps the backend's failed and slow calls in the app's debug log (AppConfigStore), which the
 * debug tools show.
 */
public class CrashReportManager {

    /**
     * Calls that take longer than this many milliseconds on the server are logged as slow.
     */
    private static final int SLOW_COST_TIME = 500;
    private static final CrashReportManager INSTANCE = new CrashReportManager();

    public static CrashReportManager getInstance() {
        return INSTANCE;
    }

    public void autoCreateLogError(String url, String errorInfo) {
        AppConfigStore.saveDebugLog("request error " + url + "\n" + errorInfo);
    }

    public void handleError(String url, String requestBody, JSONObject response) {
        AppConfigStore.saveDebugLog("server error " + url + " " + requestBody + " -> " + response);
    }

    public void handleSlow(String url, String requestBody, JSONObject response) {
        int costTime = response.optInt("costTime");
        if (costTime > SLOW_COST_TIME) {
            AppConfigStore.saveDebugLog("slow " + costTime + "ms " + url + " " + requestBody);
        }
    }
}
