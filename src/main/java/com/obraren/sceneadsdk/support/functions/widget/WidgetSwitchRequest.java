/*
 * Sends a GET request to the desktop pendant switch endpoint of the currency service and passes
 * the JSON reply or the error to the Volley listeners supplied by the caller.
 */
package com.obraren.sceneadsdk.support.functions.widget;

import android.content.Context;

import com.android.volley.Request;
import com.android.volley.Response;
import com.obraren.sceneadsdk.base.net.BaseNetService;
import com.obraren.sceneadsdk.base.utils.log.LogUtils;

import org.json.JSONObject;

class WidgetSwitchRequest extends BaseNetService {

    private final String logTag = WidgetSwitchRequest.class.getSimpleName();

    WidgetSwitchRequest(Context context) {
        super(context);
    }

    void requestSwitch(Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        String url = buildServicePath("/api/common/desktopPendant/switch");
        // The body is an empty JSON object, so the request carries no parameters of its own.
        JSONObject param = new JSONObject();
        try {
            newRequestBuilder()
                    .Url(url)
                    .Json(param)
                    .Success(listener)
                    .Fail(errorListener)
                    .Method(Request.Method.GET)
                    .build()
                    .request();
        } catch (Exception e) {
            // Exceptions thrown while building or sending the request are logged here and not
            // rethrown, so the caller returns normally.
            LogUtils.loge(logTag, e);
            e.printStackTrace();
        }
    }

    @Override
    protected String getServiceName() {
        return "currency-service-api";
    }
}
