package unnamed;

import android.app.Application;

import com.obraren.sceneadsdk.statistics.StatisticsManager;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Reports the first start of each SDK version.
 */
public class AdStartupInitializer {

    private static final String KEY_STARTED_VERSION = "sdk_started_version";

    public static void init(Application application, int sdkVersionCode) {
        PreferenceStore store = new PreferenceStore(application, "scenesdkother");
        if (store.getInt(KEY_STARTED_VERSION) == sdkVersionCode) {
            return;
        }
        store.putInt(KEY_STARTED_VERSION, sdkVersionCode);
        JSONObject properties = new JSONObject();
        try {
            properties.put("sdk_version_code", sdkVersionCode);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        StatisticsManager.getIns(application).doStatistics("sdk_first_start", properties);
    }
}
