/*
 * Volley JSON request for the app's server. It makes one attempt with a 10 s timeout and sends an
 * Authorization header built by ServerRequestHelper. Each reply is unzipped and, for one custom
 * content type, Base64-decoded and decrypted before it is parsed. The parsed JSON then goes to the
 * success or error listener depending on status fields in the body. Two reply shapes are handled:
 * one with a result object, and one with top-level success, code, errorCode and msg. When
 * DebugConfig reports debug, traffic is logged and failures are filed as crash reports.
 */
package com.obraren.business.net;

import android.util.Base64;
import android.util.Log;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.HttpHeaderParser;
import com.android.volley.toolbox.JsonObjectRequest;
import com.obraren.base.utils.CryptoUtils;
import com.obraren.base.utils.ToastUtils;
import com.obraren.base.utils.ZipUtils;
import com.obraren.business.crashreport.CrashReportManager;
import com.obraren.business.utils.AppUtils2;
import com.obraren.business.utils.CptLogger;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

import com.orhanobut.logger.Logger;
import unnamed.DebugConfig;

public class ServerJsonRequest extends JsonObjectRequest {

    public final static int STATUS_SUCCESS = 1;
    private boolean jsonContentType = false;
    private String url;
    private String requestBody;

    public ServerJsonRequest(String url, JSONObject requestBody, Response.Listener<JSONObject> listener,
                             Response.ErrorListener errorListener) {
        super(url, requestBody, listener, errorListener);
        this.url = url;
        // The stored text is the empty JSON object when requestBody is null; the field is used
        // only in logs and error reports.
        this.requestBody = requestBody == null ? new JSONObject().toString() : requestBody.toString();
        if (requestBody == null) {
            //避免服务器auth验证错误
            requestBody = new JSONObject();
        }
        CptLogger.json(requestBody.toString());
        this.initRetryPolicy();
    }

    public ServerJsonRequest(int method, String url, JSONObject requestData,
                             Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        super(method, url, requestData, listener, errorListener);
        this.url = url;
        // requestData must not be null, since toString is called on it.
        this.requestBody = requestData.toString();
        this.initRetryPolicy();
    }

    private void initRetryPolicy() {
        //重试次数
        int mRetryCount = 0;
        //超时时间（毫秒）
        int mTimeOut = 10000;
        // Zero retries and a zero backoff multiplier mean exactly one attempt, which times out
        // after 10000 ms.
        setRetryPolicy(new DefaultRetryPolicy(
                mTimeOut, mRetryCount, 0.0f));
    }

    public static ServerJsonRequest newInstanceForJsonContentType(String url, JSONObject requestData, Response.Listener<JSONObject> listener,
                                                                  Response.ErrorListener errorListener) {
        ServerJsonRequest request = new ServerJsonRequest(url, requestData, listener, errorListener);
        request.setContentType(true);
        return request;
    }

    public void setContentType(boolean isJson) {
        jsonContentType = isJson;
    }


    /**
     * 调试模式下上报请求出错信息
     */
    @Override
    public void deliverError(VolleyError error) {
        // Errors built in deliverResponse call super.deliverError directly, so only errors Volley
        // itself delivers reach this debug report.
        super.deliverError(error);
        if (DebugConfig.isDebug()) {
            String errorInfo = String.format("RequestUrl:\n%s\n\nRequestHeaders:\n%s\n\nVolleyError:\n%s", url, requestBody, error.toString());
            CrashReportManager.getInstance().autoCreateLogError(url, errorInfo);
        }


    }

    @Override
    public String getBodyContentType() {
        // Only the header changes; the body is the same JSON text from JsonObjectRequest either
        // way.
        if (jsonContentType) {
            return "application/json;charset=" + getParamsEncoding();
        }
        return "application/x-www-form-urlencoded; charset=" + getParamsEncoding();
    }

    @Override
    public Map<String, String> getHeaders() {
        // Builds a new map on each call holding only the Authorization header, whose value is the
        // JSON from ServerRequestHelper for the application context.
        Map<String, String> map = new HashMap<>();
        String headerData = ServerRequestHelper.getPostDataWithPheadBody(AppUtils2.getApplicationContext()).toString();
        if (DebugConfig.isDebug()) {
            Logger.d("http Authorization ----->" + headerData);
        }
        map.put("Authorization", headerData);
        return map;
    }

    @Override
    protected void deliverResponse(JSONObject response) {
        if (DebugConfig.isDebug()) {
            Logger.d("response ----->" + response.toString());
            Logger.json(response.toString());
        }
        try {
            JSONObject resultDta = response.optJSONObject("result");
            // With no result object, the success field decides; a missing field counts as false.
            // Example: success false, code 401, errorCode 0 and msg x gives code 401 and errorCode
            // 401, because a zero errorCode falls back to code.
            if (resultDta == null) {
                boolean success = response.optBoolean("success");
                if (success) {
                    super.deliverResponse(response);
                } else {
                    int status = response.optInt("code");
                    int errorcode = response.optInt("errorCode");
                    String msg = response.optString("msg");
                    CommonServerError error = new CommonServerError(response.toString());
                    error.setCode(status);
                    error.setErrorCode(errorcode == 0 ? status : errorcode);
                    error.setMessage(msg);
                    super.deliverError(error);
                }
            } else {
                int status = resultDta.optInt("status");
                int errorcode = resultDta.optInt("errorcode", 0);
                // Success needs status exactly 1 and errorcode 0 or absent. Status 1 with
                // errorcode 4, for example, is an error and also shows msg as a toast.
                if (status == STATUS_SUCCESS && errorcode == 0) {
                    super.deliverResponse(response);
                } else {
                    super.deliverError(deliverResponseOnErrorCode(url, requestBody, response, resultDta, status));
                }
                if (DebugConfig.isDebug()) {
                    int costTime = response.optInt("costTime");
                    if (costTime > 500) {
                        Log.i("cjm", "接口太慢：" + costTime + "   " + getUrl());
                    }
                }
                CrashReportManager.getInstance().handleSlow(url, requestBody, response);
            }
        } catch (Exception e) {
            // An exception here is only printed, so neither listener is called for that request.
            e.printStackTrace();
        }
    }



    /**
     * Builds the error for a failing result object by copying status, errorcode and msg. Errorcode
     * 4 also shows msg in a toast, and the whole reply always goes to
     * CrashReportManager.handleError.
     */
    public static CommonServerError deliverResponseOnErrorCode(String headRequestUrl, String headBody, JSONObject response, JSONObject resultDta, int status) {

        int errorcode = resultDta.optInt("errorcode");
        String msg = resultDta.optString("msg");
        if (errorcode == 4) {
            ToastUtils.showSingleToast(AppUtils2.getApplicationContext(), msg);
        }
        CommonServerError error = new CommonServerError("service error, result:"
                + resultDta.toString());
        error.setStatus(status);
        error.setErrorCode(errorcode);
        error.setMessage(msg);

        if (DebugConfig.isDebug()) {
            Log.i("cjm", "接口报错：" + errorcode + "   " + msg + "   " + headRequestUrl);
        }

        CrashReportManager.getInstance().handleError(headRequestUrl, headBody, response);
        return error;
    }

    @Override
    protected Response<JSONObject> parseNetworkResponse(NetworkResponse response) {
        // Every reply is unzipped first. Only when Content-Type starts with application/x-obraren
        // is the text then Base64-decoded and decrypted with CryptoUtils.
        try {
            //解压缩
            String jsonString = ZipUtils.getUnZipString(response.data);
            if (response.headers != null && response.headers.get("Content-Type") != null
                    && response.headers.get("Content-Type").startsWith("application/x-obraren")) {
                byte[] decode = Base64.decode(jsonString.getBytes(), Base64.DEFAULT);
                //解密
                decode = CryptoUtils.decrypt(decode, "YOUR_DECRYPT_KEY".getBytes());
                jsonString = new String(decode);
            }
            return Response.success(new JSONObject(jsonString),
                    HttpHeaderParser.parseCacheHeaders(response));
        } catch (Exception e) {
            // A failure in any step (unzip, decode, decrypt or JSON parsing) becomes a ParseError,
            // which reaches the error listener.
            return Response.error(new ParseError(e));
        }
    }

}
