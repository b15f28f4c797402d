package com.obraren.business.net;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.obraren.base.utils.AppConfigStore;
import com.obraren.business.utils.CptLogger;
import com.obraren.sceneadsdk.base.utils.device.Machine;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import unnamed.AppKeys;
import unnamed.ChannelUtils;
import unnamed.DebugConfig;

/**
 * Builds the backend's URLs and the request data that every call carries: the phead (product,
 * version, channel and device) and the wrapped parameters.
 */
public class ServerRequestHelper {

    public static final String PRODUCT_ID = "25008";
    public static final int VERSION_CODE = 117;
    public static final String VERSION_NAME = "1.1.7";

    /**
     * The host that the debug tools chose, in a debug build; else the normal data server.
     */
    public static String getHost(boolean debug) {
        if (debug) {
            String testAddress = NetAddressManager.getInstance().getTestNetAddress();
            if (!TextUtils.isEmpty(testAddress)) {
                return testAddress;
            }
        }
        return AppKeys.NORMAL_DATA_SERVER_ADDRESS;
    }

    /**
     * The host of the weather pages (scenead_frontend_service), the same server as the data.
     */
    public static String getHostWeather(boolean debug) {
        return getHost(debug);
    }

    /**
     * @param path        the API path, starting with '/'
     * @param serviceName the service that serves it, such as weather_main_service
     */
    public static String getUrl(String path, String serviceName, boolean debug) {
        return getHost(debug) + serviceName + path;
    }

    public static boolean isTestServerAddress() {
        String host = getHost(DebugConfig.isDebug());
        return host.contains("test") || host.contains("dev");
    }

    public static boolean isPreServerAddress() {
        String host = getHost(DebugConfig.isDebug());
        return !isTestServerAddress() && host.contains("pre");
    }

    /**
     * The request body: the call's own parameters under "data".
     */
    public static JSONObject getParamJsonObject(JSONObject param, boolean debug) {
        JSONObject body = new JSONObject();
        try {
            body.put("data", param == null ? new JSONObject() : param);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        if (debug) {
            CptLogger.json(body.toString());
        }
        return body;
    }

    /**
     * The request body of a call whose parameters are a list.
     */
    public static JSONObject getParamJsonObject(JSONArray param, boolean debug) {
        JSONObject body = new JSONObject();
        try {
            body.put("data", param);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        if (debug) {
            CptLogger.json(body.toString());
        }
        return body;
    }

    /**
     * Who asks: the product, app version, channels and device. The server keys its per-user answers
     * on phoneid.
     */
    public static JSONObject getPheadJson(Context context) {
        JSONObject phead = new JSONObject();
        try {
            phead.put("prdid", PRODUCT_ID);
            phead.put("vercode", VERSION_CODE);
            phead.put("vername", VERSION_NAME);
            phead.put("channel", ChannelUtils.getChannelFromApk(context));
            phead.put("activityChannel", ChannelUtils.getActivityChannel(context));
            phead.put("phoneid", getPhoneId(context));
            phead.put("platform", "android");
            phead.put("sysVersion", Build.VERSION.RELEASE);
            phead.put("phoneModel", Build.MODEL);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return phead;
    }

    /**
     * The phead with the city that the weather pages show.
     */
    public static JSONObject getWeatherPheadJson(Context context) {
        JSONObject phead = getPheadJson(context);
        try {
            phead.put("cityName", AppConfigStore.getCity(context));
            phead.put("cityCode", AppConfigStore.getCityCode(context));
            phead.put("latlng", AppConfigStore.getLatlng(context));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return phead;
    }

    /**
     * The Authorization header's content.
     */
    public static JSONObject getPostDataWithPheadBody(Context context) {
        JSONObject data = new JSONObject();
        try {
            data.put("phead", getPheadJson(context));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return data;
    }

    public static String getPhoneId(Context context) {
        return Machine.getAndroidId(context);
    }
}
