/*
 * Base for request managers that share a Volley queue from RequestQueueProvider. Requests are
 * tagged by the subclass's base URL by default, and all requests carrying a given tag can be
 * cancelled.
 */
package com.obraren.business.net;

import android.content.Context;

import com.android.volley.RequestQueue;

public abstract class BaseRequestManager {

    protected Context context;
    protected RequestQueue requestQueue;

    protected BaseRequestManager(Context context) {
        // Holds the application context, so a caller's context such as an Activity is not retained
        // by the manager.
        this.context = context.getApplicationContext();

        requestQueue = RequestQueueProvider.getRequeQueueRespondInAsyn(this.context);
    }

    protected String getRequestTag() {
        return getBaseUrl();
    }


    protected abstract String getBaseUrl();

    /**
     * @param tag see {@link #getRequestTag()}
     */
    public void cancelTaskByTag(Object tag) {
        if (requestQueue != null) {
            requestQueue.cancelAll(tag);
        }
    }

    public void destroy() {
        if (requestQueue != null) {
            requestQueue = null;
        }
        context = null;
    }
}
