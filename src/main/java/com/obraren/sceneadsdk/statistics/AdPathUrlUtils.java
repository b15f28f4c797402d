package com.obraren.sceneadsdk.statistics;

import android.net.Uri;
import android.text.TextUtils;

import com.obraren.sceneadsdk.base.common.ad.SceneAdPath;

/**
 * Adds an ad path to a web page's url as the activityEntrance and activityId query parameters,
 * so the page can report its statistics against the entrance that opened it.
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
}
