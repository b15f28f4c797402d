package com.obraren.sceneadsdk.statistics;

import android.content.Context;
import android.content.pm.PackageInfo;

import com.obraren.sceneadsdk.base.common.ad.SceneAdRequest;
import com.obraren.sceneadsdk.base.utils.log.LogUtils;
import com.obraren.sceneadsdk.sensorsdata.SensorsDataManager;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.List;
import java.util.Map;

/**
 * The SDK's event reporting: each method turns its arguments into the properties of one event
 * (ad request, fill, show, click, error, activity show, page, widget, ...) and sends it to Sensors
 * Analytics through SensorsDataManager. Reporting never throws into the caller.
 */
public class StatisticsManager {

    private static final String TAG = "StatisticsManager";

    private static final String EVENT_THIRD_PARTY_AD = "third_party_ad_upload";

    private static volatile StatisticsManager sIns;

    private Context mContext;

    private StatisticsManager() {
    }

    /**
     * The first non-null context is kept as the application context.
     */
    public static StatisticsManager getIns(Context context) {
        if (sIns == null) {
            synchronized (StatisticsManager.class) {
                if (sIns == null) {
                    sIns = new StatisticsManager();
                }
            }
        }
        if (sIns.mContext == null && context != null) {
            Context appContext = context.getApplicationContext();
            sIns.mContext = appContext != null ? appContext : context;
        }
        return sIns;
    }

    public void doStatistics(String eventName, JSONObject properties) {
        SensorsDataManager.getInstance().track(eventName, properties);
    }

    public void doStatistics(String eventName, Map<String, ?> properties) {
        doStatistics(eventName, toJson(properties));
    }

    /**
     * An ad source was asked for an ad; configTimeCost is how long fetching the slot's config took.
     */
    public void doAdRequestStatistic(int adType, SceneAdRequest request, String sourceType, String positionId,
                                     long configTimeCost, Map<String, ?> transparent) {
        JSONObject properties = buildAdProperties(request, sourceType, positionId, transparent);
        put(properties, "ad_type", String.valueOf(adType));
        put(properties, "ad_config_time_long", configTimeCost);
        doStatistics("ad_request", properties);
    }

    public void doAdShowStatistics(SceneAdRequest request, String sourceType, String positionId, int adStyle,
                                   Map<String, ?> extra) {
        doAdShowStatistics(request, sourceType, positionId, adStyle, extra, null);
    }

    public void doAdShowStatistics(SceneAdRequest request, String sourceType, String positionId, int adStyle,
                                   Map<String, ?> extra, Map<String, ?> transparent) {
        JSONObject properties = buildAdProperties(request, sourceType, positionId, extra);
        put(properties, "ad_style", adStyle);
        putAll(properties, transparent);
        doStatistics("ad_show", properties);
    }

    public void doAdClickStatistics(SceneAdRequest request, String sourceType, String positionId, int adStyle,
                                    Map<String, ?> extra) {
        doAdClickStatistics(request, sourceType, positionId, adStyle, extra, null);
    }

    public void doAdClickStatistics(SceneAdRequest request, String sourceType, String positionId, int adStyle,
                                    Map<String, ?> extra, Map<String, ?> transparent) {
        JSONObject properties = buildAdProperties(request, sourceType, positionId, extra);
        put(properties, "ad_style", adStyle);
        putAll(properties, transparent);
        doStatistics("ad_click", properties);
    }

    /**
     * errorType: 1 a source failed to load, 2 the slot's config gave no loader, 3 the config
     * could not be fetched.
     */
    public void doAdErrorStat(int errorType, String sceneAdId, String sourceType, String positionId,
                              String errorMessage) {
        JSONObject properties = new JSONObject();
        put(properties, "ad_error_type", errorType);
        put(properties, "ad_placement", sceneAdId);
        put(properties, "ad_source", sourceType);
        put(properties, "ad_source_id", positionId);
        put(properties, "ad_error_message", errorMessage);
        doStatistics("ad_error", properties);
    }

    /**
     * Every loader of a slot failed; sourceType and positionId are those of the last one tried.
     */
    public void doAdLoadErrorStatistic(int adType, String sceneAdId, String sourceType, String positionId) {
        JSONObject properties = new JSONObject();
        put(properties, "ad_type", String.valueOf(adType));
        put(properties, "ad_placement", sceneAdId);
        put(properties, "ad_source", sourceType);
        put(properties, "ad_source_id", positionId);
        doStatistics("ad_load_fail", properties);
    }

    public void doAdVideoStatistics(int sceneAdId, String sourceType, String positionId, int adStyle,
                                    Map<String, ?> extra) {
        JSONObject properties = toJson(extra);
        put(properties, "ad_placement", String.valueOf(sceneAdId));
        put(properties, "ad_source", sourceType);
        put(properties, "ad_source_id", positionId);
        put(properties, "ad_style", adStyle);
        doStatistics("ad_video", properties);
    }

    /**
     * Reports which ad sources this build initialised.
     */
    public void doAdComponentContainStatistics(List<String> sources) {
        JSONObject properties = new JSONObject();
        JSONArray components = new JSONArray();
        if (sources != null) {
            for (String source : sources) {
                components.put(source);
            }
        }
        put(properties, "ad_components", components);
        put(properties, "ad_component_count", components.length());
        doStatistics("ad_component_contain", properties);
    }

    /**
     * The SDK finished its init in the main process.
     */
    public void doLaunchStatistics() {
        JSONObject properties = new JSONObject();
        if (mContext != null) {
            put(properties, "app_package", mContext.getPackageName());
            try {
                PackageInfo info = mContext.getPackageManager().getPackageInfo(mContext.getPackageName(), 0);
                put(properties, "app_version_name", info.versionName);
            } catch (Exception e) {
                LogUtils.logw(TAG, "no package info: " + e);
            }
        }
        doStatistics("sdk_launch", properties);
    }

    public void doAppStartStatistics() {
        doStatistics("app_start", new JSONObject());
    }

    public void doPageShowStatistics(String pageTitle) {
        JSONObject properties = new JSONObject();
        put(properties, "page_title", pageTitle);
        doStatistics("page_show", properties);
    }

    /**
     * duration is how long the page was shown, in milliseconds.
     */
    public void doPageHideStatistics(String pageTitle, long duration) {
        JSONObject properties = new JSONObject();
        put(properties, "page_title", pageTitle);
        put(properties, "page_duration", duration);
        doStatistics("page_hide", properties);
    }

    /**
     * widgetEvent is what happened ("挂件展示", "挂件点击", ...), widgetSize the widget's grid
     * size ("3X1", "1X1").
     */
    public void doWidgetEvent(String widgetEvent, String widgetSize) {
        JSONObject properties = new JSONObject();
        put(properties, "widget_event", widgetEvent);
        put(properties, "widget_size", widgetSize);
        doStatistics("widget", properties);
    }

    /**
     * An activity (a reward or ad entry point) was shown to the user.
     */
    public void uploadActivityShow(String activityEntrance, String activityId) {
        JSONObject properties = new JSONObject();
        put(properties, "activity_entrance", activityEntrance);
        put(properties, "activity_id", activityId);
        doStatistics("activity_show", properties);
    }

    /**
     * Ad event for CSJ's ROI reporting. operate is the UROI operation (ad_request, ad_fill,
     * ad_show, ad_click); adTitle may be null.
     */
    public void uploadStatisticsToCSJ(String callbackId, String positionId, Object operate, String sourceType,
                                      Double ecpm, String adTitle) {
        JSONObject properties = new JSONObject();
        put(properties, "platform", "CSJ");
        put(properties, "callback_id", callbackId);
        put(properties, "ad_source_id", positionId);
        put(properties, "ad_operate", String.valueOf(operate));
        put(properties, "ad_source", sourceType);
        put(properties, "ad_ecpm_number", ecpm);
        put(properties, "ad_title_name", adTitle);
        doStatistics(EVENT_THIRD_PARTY_AD, properties);
    }

    /**
     * Ad show for Kuaishou's callback reporting, with the callback url and activate time that
     * Kuaishou gave at device activation.
     */
    public void uploadAdShowStatisticsToKuaiShou(String callbackUrl, long activateTime) {
        JSONObject properties = new JSONObject();
        put(properties, "platform", "KuaiShou");
        put(properties, "ad_operate", "ad_show");
        put(properties, "callback_url", callbackUrl);
        put(properties, "activate_time", activateTime);
        doStatistics(EVENT_THIRD_PARTY_AD, properties);
    }

    /**
     * The properties shared by ad events: slot, source, position and the request's path, then
     * extra on top.
     */
    private static JSONObject buildAdProperties(SceneAdRequest request, String sourceType, String positionId,
                                                Map<String, ?> extra) {
        JSONObject properties = new JSONObject();
        if (request != null) {
            put(properties, "ad_placement", request.getSceneAdId());
            put(properties, "activity_entrance", request.getActivityEntrance());
            put(properties, "source_activity", request.getActivitySource());
        }
        put(properties, "ad_source", sourceType);
        put(properties, "ad_source_id", positionId);
        putAll(properties, extra);
        return properties;
    }

    private static JSONObject toJson(Map<String, ?> map) {
        JSONObject json = new JSONObject();
        putAll(json, map);
        return json;
    }

    private static void putAll(JSONObject json, Map<String, ?> map) {
        if (map == null) {
            return;
        }
        for (Map.Entry<String, ?> entry : map.entrySet()) {
            put(json, entry.getKey(), entry.getValue());
        }
    }

    /**
     * A null value leaves the key out.
     */
    private static void put(JSONObject json, String key, Object value) {
        try {
            json.put(key, value);
        } catch (JSONException e) {
            LogUtils.logw(TAG, "skip property " + key + ": " + e);
        }
    }
}
