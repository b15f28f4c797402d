/*
 * Keeps one string in a PreferenceStore named "scenesdkother" under a single key. A lazily created
 * singleton reads the value back with getDynamicJson and overwrites it, with a log line, in
 * updateDynamicJson.
 */
package unnamed;

import android.content.Context;

import com.obraren.sceneadsdk.base.utils.log.LogUtils;

public class DynamicAdStore {

    private static DynamicAdStore instance;


    private PreferenceStore prefs;

    private DynamicAdStore(Context context) {
        prefs = new PreferenceStore(context, "scenesdkother");
    }

    public static DynamicAdStore getInstance(Context context) {
        // Only the Context from the first call is used; later calls return the same instance and
        // ignore their argument.
        if (instance == null) {
            instance = new DynamicAdStore(context);
        }
        return instance;
    }

    public String getDynamicJson() {
        return prefs.getString("key_dynamic_ad_id");
    }

    public void updateDynamicJson(String id) {
        LogUtils.logi(null, "update dynamic appid " + id);
        prefs.putString("key_dynamic_ad_id", id);
    }
}
