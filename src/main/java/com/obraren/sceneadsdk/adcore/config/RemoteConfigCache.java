/*
 * Caches text fetched from configuration URLs in memory, keyed by URL, so repeat reads within a
 * caller-chosen time window skip the network. getConfig either answers from a fresh cache entry or
 * queues a Volley request. A successful response is handed to the callback and then stored with
 * the time it arrived, while a failure leaves the map untouched. Results and errors both reach the
 * callback through ThreadUtils.runInUIThread, and one process-wide instance is shared through
 * getsIns.
 */
package com.obraren.sceneadsdk.adcore.config;

import android.content.Context;
import android.text.TextUtils;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.obraren.sceneadsdk.base.net.ResponseCallback;
import com.obraren.sceneadsdk.base.net.RequestQueueProvider;
import com.android.volley.toolbox.StringRequest;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import unnamed.ThreadUtils;

/**
 * 远程配置缓存区
 */
public class RemoteConfigCache {

    /**
     * Volatile so the double-checked locking in getsIns never lets another thread see a half-built
     * instance.
     */
    private static volatile RemoteConfigCache sInstance;
    /**
     * A concurrent map, because entries are written from the Volley response callback while
     * getConfig may read them from other threads.
     */
    private Map<String, CacheEntry> cacheMap = new ConcurrentHashMap<>();

    private Context appContext;

    private RemoteConfigCache(Context context) {
        // Only the application context is kept, so the singleton never holds on to an Activity;
        // later getsIns calls ignore their context argument.
        this.appContext = context.getApplicationContext();
    }

    public static RemoteConfigCache getsIns(Context context) {
        if (sInstance == null) {
            synchronized (RemoteConfigCache.class) {
                if (sInstance == null) {
                    sInstance = new RemoteConfigCache(context);
                }
            }
        }
        return sInstance;
    }

    /**
     * 获取配置，缓存未过期时直接返回缓存内容
     *
     * @param url      配置地址
     * @param timeout  缓存有效时长（毫秒）
     * @param callback 结果回调，在主线程执行
     */
    public void getConfig(final String url, long timeout, final ResponseCallback<String> callback) {
        if (TextUtils.isEmpty(url)) {
            deliverFailure(callback, "url is null");
            return;
        }
        CacheEntry entry = cacheMap.get(url);
        // A hit needs an entry, an age strictly below timeout, and non-empty content. With a
        // timeout of 60000, an entry stored 30000 ms ago is served but one stored exactly 60000 ms
        // ago is refetched; a timeout of zero or less always refetches.
        if (entry != null
                && (System.currentTimeMillis() - entry.timestamp < timeout)
                && !TextUtils.isEmpty(entry.content)) {
            deliverSuccess(callback, entry.content);
            return;
        }
        // Method 0 is Volley's GET. Two calls for the same URL made before the first response both
        // go to the network, and the later response overwrites the entry.
        StringRequest stringRequest = new StringRequest(0, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                deliverSuccess(callback, response);
                cacheMap.put(url, new CacheEntry(System.currentTimeMillis(), response));
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Failures are not cached, so the next call retries; the message passed on may be
                // null if Volley supplied none.
                deliverFailure(callback, error.getMessage());
            }
        });
        RequestQueueProvider.getRequestQueue(appContext).add(stringRequest);
    }

    private void deliverSuccess(final ResponseCallback<String> callback, final String content) {
        if (callback != null) {
            ThreadUtils.runInUIThread(new Runnable() {
                @Override
                public void run() {
                    callback.onSuccess(content);
                }
            });
        }
    }

    private void deliverFailure(final ResponseCallback<String> callback, final String content) {
        if (callback != null) {
            ThreadUtils.runInUIThread(new Runnable() {
                @Override
                public void run() {
                    callback.onFail(content);
                }
            });
        }
    }


    private static final class CacheEntry {
        String content;
        long timestamp;

        CacheEntry(long timestamp, String content) {
            this.timestamp = timestamp;
            this.content = content;
        }
    }
}
