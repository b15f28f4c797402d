package com.obraren.sceneadsdk.deviceActivate;

import android.app.Activity;
import android.content.Context;

import com.android.volley.Request;
import com.android.volley.Response;
import com.obraren.sceneadsdk.adcore.core.SceneAdSdk;
import com.obraren.sceneadsdk.base.net.BaseNetService;
import com.obraren.sceneadsdk.base.net.ServiceNames;
import com.obraren.sceneadsdk.base.utils.log.LogUtils;
import com.obraren.sceneadsdk.privacyAgreement.AgreedCallback;
import com.obraren.sceneadsdk.privacyAgreement.PrivacyAgreementDialog;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.PreferenceStore;

/**
 * Reports the device's activation and the user's behaviour to the attribution service, asks it
 * whether the user came from a natural channel, and asks the user to agree to the privacy terms
 * once.
 */
public class DeviceActivateManager {

    private static final String KEY_ACTIVATED = "device_activated";
    private static final String KEY_PRIVACY_AGREED = "privacy_agreed";
    private static final DeviceActivateManager INSTANCE = new DeviceActivateManager();

    private Service service;
    private PreferenceStore store;

    public static DeviceActivateManager getInstance() {
        return INSTANCE;
    }

    private static final class Service extends BaseNetService {

        Service(Context context) {
            super(context);
        }

        @Override
        protected String getServiceName() {
            return ServiceNames.COMMERCE_ATTRIBUTION_SERVICE;
        }

        void request(int method, String path, JSONObject param, Response.Listener<JSONObject> listener,
                     Response.ErrorListener errorListener) {
            newRequestBuilder()
                    .Url(buildServicePath(path))
                    .Method(method)
                    .Json(param)
                    .Success(listener)
                    .Fail(error -> {
                        LogUtils.loge(null, path + " failed: " + error.getMessage());
                        errorListener.onErrorResponse(error);
                    })
                    .build()
                    .request();
        }
    }

    public synchronized void init() {
        if (service == null) {
            service = new Service(SceneAdSdk.getApplication());
            store = new PreferenceStore(SceneAdSdk.getApplication(), "scenesdkother");
        }
    }

    /**
     * Activates the device once; later calls do nothing.
     */
    public void deviceActivate() {
        if (store != null && !store.getBoolean(KEY_ACTIVATED)) {
            deviceActivate(0);
        }
    }

    public void deviceActivate(int activeLevel) {
        deviceActivate(activeLevel, null);
    }

    /**
     * @param activeLevel what the device's ids are known from: 1 IMEI granted, 2 denied, 3 OAID,
     *                    4 no OAID, 0 none asked
     */
    public void deviceActivate(int activeLevel, DeviceActivateCallback callback) {
        init();
        service.request(Request.Method.POST, "/api/device/activate", param("activeLevel", activeLevel), response -> {
            store.putBoolean(KEY_ACTIVATED, true);
            if (callback != null) {
                callback.onResult(true);
            }
        }, error -> {
            if (callback != null) {
                callback.onResult(false);
            }
        });
    }

    public void requestBehavior(String behaviorType) {
        init();
        service.request(Request.Method.POST, "/api/device/behavior", param("behaviorType", behaviorType),
                response -> LogUtils.logi(null, "behavior reported: " + behaviorType), error -> { });
    }

    public void requestLevel(int behaviorType) {
        requestBehavior(String.valueOf(behaviorType));
    }

    public void prejudgeNatureChannel(PrejudgeNatureCallback callback) {
        init();
        service.request(Request.Method.GET, "/api/device/nature", new JSONObject(),
                response -> callback.onResult(response.optBoolean("isNatural")), error -> callback.onResult(false));
    }

    /**
     * Runs the callback at once when the user has agreed before; else shows the privacy dialog
     * and runs it when the user agrees.
     */
    public void prejudgePrivacyAgreement(Activity activity, AgreedCallback callback) {
        init();
        if (store.getBoolean(KEY_PRIVACY_AGREED)) {
            callback.doAfterAgreed();
            return;
        }
        new PrivacyAgreementDialog(activity).show(() -> {
            store.putBoolean(KEY_PRIVACY_AGREED, true);
            callback.doAfterAgreed();
        });
    }

    private static JSONObject param(String key, Object value) {
        JSONObject param = new JSONObject();
        try {
            param.put(key, value);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return param;
    }
}
