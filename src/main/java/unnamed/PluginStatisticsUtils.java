package unnamed;

import android.content.Context;

import com.obraren.sceneadsdk.statistics.StatisticsManager;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Statistics of the ad network modules (plugins) that the app lacks.
 */
public class PluginStatisticsUtils {

    public static void uploadLoadPluginAdErrorStatistics(Context context, String message) {
        JSONObject properties = new JSONObject();
        try {
            properties.put("error_message", message);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        StatisticsManager.getIns(context).doStatistics("plugin_ad_error", properties);
    }
}
