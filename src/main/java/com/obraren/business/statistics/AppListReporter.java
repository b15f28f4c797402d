package com.obraren.business.statistics;

import com.obraren.business.utils.AppUtils2;
import com.obraren.sceneadsdk.sensorsdata.SensorsDataManager;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.Map;

/**
 * Reports the apps the user has installed (not the system's) to the analytics profile.
 */
public final class AppListReporter {

    private AppListReporter() {
    }

    /**
     * Reads the installed apps, which takes a while: call it off the main thread. The profile gets
     * their names as install_app_list and their number as install_app_count.
     */
    public static void updateUserInstallAppList() {
        Map<String, String> apps = AppUtils2.getInstallAppList(AppUtils2.getApplicationContext());
        try {
            JSONObject properties = new JSONObject();
            properties.put("install_app_list", new JSONArray(apps.values()));
            properties.put("install_app_count", apps.size());
            SensorsDataManager.getInstance().profileSet(properties);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
