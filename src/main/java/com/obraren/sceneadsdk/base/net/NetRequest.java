/*
 * Builds and sends one signed JSON request through a Volley RequestQueue. The Builder collects the
 * body, HTTP method (POST by default), URL, success code, listeners and retry policy. build fills
 * a missing body with an empty JSONObject and throws when the URL is missing. request and
 * requestOpen differ only in the signing call. Each takes the header JSON from NetConfig, adds a
 * timestamp, signs it, serializes it, passes it with the converted body to JsonRequest, then logs
 * and enqueues. Both listeners are wrapped to log the outcome and are skipped when null.
 */
package com.obraren.sceneadsdk.base.net;

import android.content.Context;

import androidx.annotation.NonNull;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.obraren.sceneadsdk.base.utils.log.LogUtils;
import com.obraren.sceneadsdk.encode.EncodeUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 网络请求
 */
public class NetRequest {

    private static final String TAG = "NetRequest";

    @NonNull
    private Response.Listener<JSONObject> successListener;
    @NonNull
    private Response.ErrorListener errorListener;
    @NonNull
    private String url;
    private JSONObject json;
    /**
     * Handed to JsonRequest unchanged; the builder default is 0.
     */
    private int successCode;
    private Context context;
    private RequestQueue requestQueue;
    private int method;
    private DefaultRetryPolicy retryPolicy;

    private NetRequest(Builder builder){
        this.json = builder.json;
        this.url = builder.url;
        this.successListener = builder.successListener;
        this.errorListener = builder.errorListener;
        this.context = builder.context;
        this.retryPolicy = builder.retryPolicy;
        this.requestQueue = builder.requestQueue;
        this.method = builder.method;
        this.successCode = builder.successCode;
    }

    /**
     * Takes the queue RequestQueueProvider returns for this context, whereas
     * BaseNetService.newRequestBuilder passes the queue it stored.
     */
    public static NetRequest.Builder requestBuilder(Context context){
        return NetRequest.Builder.create(context, RequestQueueProvider.getRequestQueue(context));
    }


    /**
     * Each setter returns the builder for chaining and accepts any value; the only checks happen
     * in build.
     */
    public static class Builder {

        private JSONObject json;
        private int method = Request.Method.POST;
        private String url;
        private int successCode = 0;
        private RequestQueue requestQueue;
        private Response.Listener<JSONObject> successListener;
        private Response.ErrorListener errorListener;
        private Context context;
        private DefaultRetryPolicy retryPolicy;

        /**
         * Builders come only from create, which attaches the queue.
         */
        private Builder(Context context) {
            this.context = context;
        }

        public Builder Json(JSONObject json) {
            this.json = json;
            return this;
        }

        public Builder Method(int method) {
            this.method = method;
            return this;
        }

        public Builder Url(String url) {
            this.url = url;
            return this;
        }

        public Builder SuccessCode(int successCode) {
            this.successCode = successCode;
            return this;
        }

        public Builder Success(Response.Listener<JSONObject> successListener) {
            this.successListener = successListener;
            return this;
        }

        public Builder Fail(Response.ErrorListener errorListener) {
            this.errorListener = errorListener;
            return this;
        }

        public Builder retryPolicy(DefaultRetryPolicy retryPolicy) {
            this.retryPolicy = retryPolicy;
            return this;
        }

        public NetRequest build(){
            // A missing body becomes an empty object, so NetConfig.getParamJsonObject never gets
            // null from a built request.
            if (json == null) {
                json = new JSONObject();
            }

            // The URL is the only field build rejects when missing.
            if (url == null) {
                throw new IllegalArgumentException("Net request argument is null");
            }
            return new NetRequest(this);
        }

        /**
         * Package-private, so only classes in this package can attach a queue.
         */
        static Builder create(Context context, RequestQueue requestQueue) {
            Builder builder = new Builder(context);
            builder.requestQueue = requestQueue;
            return builder;
        }
    }

    /**
     * 基本请求
     */
    public void request() {
        try {
            JSONObject headJson = NetConfig.getPheadJson(context);
            // The timestamp goes in before generateSign sees the header, and the signature is
            // added afterwards, so the signature is not part of its own input.
            headJson.put("timestamp", System.currentTimeMillis());
            headJson.put("signature", EncodeUtils.generateSign(headJson));
            final String hearerStr = headJson.toString();
            // The body is converted by NetConfig.getParamJsonObject before sending, and the header
            // string travels alongside it.
            Request request = new JsonRequest(method, url, NetConfig.getParamJsonObject(json),hearerStr,
                    response -> {
                        LogUtils.logv("NetRequest", "Response:" + (response != null ? response.toString() : ""));
                        LogUtils.logv("NetRequest", "============================");
                        // A null listener is skipped, so a request can be sent with no callbacks.
                        if(successListener != null) {
                            successListener.onResponse(response);
                        }
                    },
                    error -> {
                        LogUtils.logv("NetRequest", "Response:" + (error != null ? error.getMessage() : ""));
                        LogUtils.logv("NetRequest", "============================");
                        if(errorListener != null) {
                            errorListener.onErrorResponse(error);
                        }
                    },successCode);

            if (retryPolicy != null) {
                request.setRetryPolicy(retryPolicy);
            } else {
                // Default: 30 000 ms timeout, 1 retry, backoff multiplier 1. The call is sent at
                // most twice, and the retry gets 30 000 + 30 000 × 1 = 60 000 ms.
                request.setRetryPolicy(new DefaultRetryPolicy(30 * 1000, 1, 1));
            }
            LogUtils.logv("NetRequest", "============================");
            LogUtils.logv("NetRequest", "Method:"+method);
            LogUtils.logv("NetRequest", "RequestUrl:" + url);
            // Logs json as the builder held it, not the object returned by
            // NetConfig.getParamJsonObject.
            LogUtils.logv("NetRequest", "RequestData:" + (json != null ? json.toString() : ""));
            LogUtils.logv("NetRequest", "hearerStr:" + hearerStr);
            requestQueue.add(request);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    /**
     * Same flow as request except the signature comes from EncodeUtils.generateOpenSign; the two
     * copies must be kept in step when either changes.
     */
    public void requestOpen() {
        try {
            JSONObject headJson = NetConfig.getPheadJson(context);
            headJson.put("timestamp", System.currentTimeMillis());
            headJson.put("signature", EncodeUtils.generateOpenSign(headJson));
            final String hearerStr = headJson.toString();
            Request request = new JsonRequest(method, url, NetConfig.getParamJsonObject(json),hearerStr,
                    response -> {
                        LogUtils.logv("NetRequest", "Response:" + (response != null ? response.toString() : ""));
                        LogUtils.logv("NetRequest", "============================");
                        if(successListener != null) {
                            successListener.onResponse(response);
                        }
                    },
                    error -> {
                        LogUtils.logv("NetRequest", "Response:" + (error != null ? error.getMessage() : ""));
                        LogUtils.logv("NetRequest", "============================");
                        if(errorListener != null) {
                            errorListener.onErrorResponse(error);
                        }
                    },successCode);

            if (retryPolicy != null) {
                request.setRetryPolicy(retryPolicy);
            } else {
                request.setRetryPolicy(new DefaultRetryPolicy(30 * 1000, 1, 1));
            }
            LogUtils.logv("NetRequest", "============================");
            LogUtils.logv("NetRequest", "Method:"+method);
            LogUtils.logv("NetRequest", "RequestUrl:" + url);
            LogUtils.logv("NetRequest", "RequestData:" + (json != null ? json.toString() : ""));
            LogUtils.logv("NetRequest", "hearerStr:" + hearerStr);
            requestQueue.add(request);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
