package com.obraren.sceneadsdk.statistics;

import android.net.Uri;
import android.text.TextUtils;

import com.obraren.sceneadsdk.base.common.ad.SceneAdPath;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Adds an ad path to a web page's url as the activityEntrance and activityId query parameters,
 * so the page can report its statistics against the entrance that opened it; or to the "param" of
 * a launch JSON for SceneAdSdk.launch, under the same names.
 */
public class AdPathUrlUtils {

    private AdPathUrlUtils() {
    }

    /**
     * Returns url unchanged when it is empty or path is null.
     */
    public static String insertAdPathToUrl(String url, SceneAdPath path) {
        if (TextUtils.isEmpty(url) || path == null) {
            return url;
        }
        String separator = url.contains("?") ? "&" : "?";
        return url + separator
                + "activityEntrance=" + Uri.encode(path.getActivityEntrance())
                + "&activityId=" + Uri.encode(path.getActivitySource());
    }

    /**
     * Puts the path's activityEntrance and activityId into the launch JSON's "param" object,
     * creating it if needed, as in {"type":"webview","param":{"htmlUrl":"...",
     * "activityEntrance":"40001","activityId":"30001"}}. Returns launchJson unchanged when it is
     * not a JSON object or path is null.
     */
    public static String insertAdPathToLaunchJson(String launchJson, SceneAdPath path) {
        if (TextUtils.isEmpty(launchJson) || path == null) {
            return launchJson;
        }
        try {
            JSONObject launch = new JSONObject(launchJson);
            JSONObject param = launch.optJSONObject("param");
            if (param == null) {
                param = new JSONObject();
                launch.put("param", param);
            }
            param.put("activityEntrance", path.getActivityEntrance());
            param.put("activityId", path.getActivitySource());
            return launch.toString();
        } catch (JSONException e) {
            return launchJson;
        }
    }
}
