/*
 * Base for network services. It keeps the application context and the RequestQueue from
 * RequestQueueProvider, builds URLs from NetConfig hosts and the subclass's service name, and
 * hands GET and POST calls to RequestSender. Builders from newRequestBuilder reuse that same
 * queue. destroy cancels every request on the queue and sets both the queue and the context to
 * null.
 */
package com.obraren.sceneadsdk.base.net;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.android.volley.Request;
import com.android.volley.RequestQueue;

import org.json.JSONObject;

import unnamed.ApiResponse;
import unnamed.ResponseListener;

public abstract class BaseNetService {

    protected Context context;
    protected RequestQueue requestQueue;

    protected BaseNetService(Context context) {
        // The application context is stored instead of the passed context, so the service does not
        // hold onto an Activity.
        this.context = context.getApplicationContext();
        requestQueue = RequestQueueProvider.getRequestQueue(this.context);
    }

    /**
     * 获取基础host
     */
    protected String getBaseUrl() {
        return NetConfig.getBaseHost();
    }

    /**
     * 获取服务名
     */
    protected abstract String getServiceName();

    /**
     * 构建服务地址，包含了host
     */
    protected String buildServiceUrl(String path) {
        // Uses NetConfig.getHost2() instead of getBaseUrl(), so overriding getBaseUrl does not
        // change URLs built here.
        return NetConfig.getUrl(NetConfig.getHost2(), getServiceName(), path);
    }

    /**
     * 构建服务拼接路径
     */
    protected String buildServicePath(String path) {
        // Same as buildUrl with the service name as prefix, so the URL is on getBaseUrl's host.
        return buildUrl(getServiceName(), path);
    }

    /**
     * 构建服务地址，包含了host
     */
    protected String buildUrl(String prefix, String path) {
        return NetConfig.getUrl(getBaseUrl(), prefix, path);
    }

    protected NetRequest.Builder newRequestBuilder() {
        return NetRequest.Builder.create(context, requestQueue);
    }

    public void destroy() {
        if (requestQueue != null) {
            // The filter accepts every request, so everything pending on this queue is cancelled.
            requestQueue.cancelAll(new RequestQueue.RequestFilter() {
                @Override
                public boolean apply(Request<?> request) {
                    return true;
                }
            });
            requestQueue = null;
        }

        context = null;
    }

    public String getTag() {
        return getClass().getSimpleName();
    }

    /**
     * get and post differ only in the Volley method they pass to RequestSender along with this
     * service; orignListener may be null, listener must not be.
     */
    public <T extends BaseModel> void get(Object tag,
                                                String url,
                                                final Class<T> clazz,
                                                @Nullable ResponseListener<JSONObject> orignListener,
                                                @NonNull ResponseListener<ApiResponse<T>> listener) {

        RequestSender.request(this, tag, Request.Method.GET, url, clazz, orignListener, listener);
    }

    public <T extends BaseModel> void post(Object tag,
                                                String url,
                                                final Class<T> clazz,
                                                @Nullable ResponseListener<JSONObject> orignListener,
                                                @NonNull ResponseListener<ApiResponse<T>> listener) {

        RequestSender.request(this, tag, Request.Method.POST, url, clazz, orignListener, listener);

    }
}
