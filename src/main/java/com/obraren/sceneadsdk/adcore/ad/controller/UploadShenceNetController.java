/*
 * Sends a user-property JSON object to an upload path of the service named by getServiceName. The
 * caller's data is wrapped under a "params" key and passed to the inherited request builder, and
 * the caller's listeners receive the response or the error.
 */
package com.obraren.sceneadsdk.adcore.ad.controller;

import android.content.Context;

import com.android.volley.Response;
import com.obraren.sceneadsdk.base.net.BaseNetService;
import com.obraren.sceneadsdk.base.utils.log.LogUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 上传神策用户属性的网络控制器
 */
public class UploadShenceNetController extends BaseNetService {

	private final String logTag = "UploadShenceNetController";

	protected UploadShenceNetController(Context context) {
		super(context);
	}

	protected void uploadUserProperty(JSONObject data, Response.Listener<JSONObject> successListener, Response.ErrorListener errorListener) {

		String sensorAddress = buildServicePath("/api/common/uploadShenceUserProperty");

		try {
			JSONObject sendObject = new JSONObject();
			// The caller's object is nested rather than sent as the body itself, so the server
			// receives {"params": data}.
			sendObject.put("params", data);

			newRequestBuilder()
					.Url(sensorAddress)
					.Json(sendObject)
					.Success(successListener)
					.Fail(errorListener)
					.Method(1)
					.build().request();
		} catch (JSONException e) {
			// A JSON failure is only logged, and neither listener is called, so the caller gets no
			// callback in that case.
			LogUtils.loge(logTag, e);
			e.printStackTrace();
		}
	}

	@Override
	protected String getServiceName() {
		return "scenead_shence_service";
	}
}
