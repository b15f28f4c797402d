package com.obraren.business.net;

import android.content.Context;

import com.android.volley.ExecutorDelivery;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.BasicNetwork;
import com.android.volley.toolbox.HurlStack;
import com.android.volley.toolbox.NoCache;

import java.util.concurrent.Executors;

/**
 * The backend's request queue. Its responses are delivered on a worker thread, so the listeners
 * parse there and post their results to the main thread themselves.
 */
public class RequestQueueProvider {

    private static RequestQueue asynQueue;

    public static synchronized RequestQueue getRequeQueueRespondInAsyn(Context context) {
        if (asynQueue == null) {
            asynQueue = new RequestQueue(new NoCache(), new BasicNetwork(new HurlStack()), 4,
                    new ExecutorDelivery(Executors.newSingleThreadExecutor()));
            asynQueue.start();
        }
        return asynQueue;
    }
}
