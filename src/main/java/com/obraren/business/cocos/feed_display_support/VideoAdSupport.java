/*
 * Loads and shows video ads keyed by a position string, reporting each ad event to the web side as
 * JSON with a status code. loadAdSdk builds one AdWorker per position. Its listener looks the
 * callback up in a map when each event fires, so a later load of that position redirects events to
 * the new callback. showAd plays an ad only after onAdLoaded has marked its position loaded, and
 * runs on the UI thread. destroy only blocks later showAd runs; listener events keep reaching
 * callbacks.
 */
package com.obraren.business.cocos.feed_display_support;

import android.app.Activity;

import com.obraren.sceneadsdk.adcore.core.AdWorker;
import com.obraren.sceneadsdk.adcore.core.IAdListener;
import com.obraren.sceneadsdk.base.common.ad.SceneAdRequest;
import com.obraren.sceneadsdk.base.utils.log.LogUtils;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.ThreadUtils;

public class VideoAdSupport {

    private static final String TAG = "VideoAdSupport";
    private Activity activity;

    private boolean destroyed;

    /**
     * Workers per position, created once and reused by every later load.
     */
    HashMap<String, AdWorker> ads = new HashMap<>();

    /**
     * Set false at each load and true on onAdLoaded; showAd checks it.
     */
    HashMap<String, Boolean> loadedFlags = new HashMap<>();

    /**
     * The latest callback per position, replaced on every load.
     */
    HashMap<String, AdLoadCallback> callbacks = new HashMap<>();

    public VideoAdSupport(Activity activity) {
        this.activity = activity;
    }

    /**
     * Sets only the flag; workers, flags and callbacks stay in their maps.
     */
    public void destroy() {
        destroyed = true;
    }

    public void loadAdSdk(JSONObject msg, final AdLoadCallback callback) throws JSONException {
        if (msg == null) {
            return;
        }

        if (ads == null) {
            return;
        }

        final String position = msg.optString("position");
        final JSONObject response = new JSONObject();
        response.put("position", position);
        AdWorker adWorker = ads.get(position);
        // The flag reset and callback swap happen before load, so events from the coming load go
        // to this callback.
        loadedFlags.put(position, false);
        callbacks.put(position, callback);
        if (adWorker == null) {
            SceneAdRequest sceneAdRequest = new SceneAdRequest(position);

            // The listener is created only together with the worker, so its response object is the
            // one from the first load of this position; later loads build a response that goes
            // unused. Codes: 1 loaded, 2 failed, 3 clicked, 4 showed, 5 show failed, 6 closed, 7
            // video finished, 8 onStimulateSuccess, 9 reward finished, 10 skipped.
            adWorker = new AdWorker(activity, sceneAdRequest, null, new IAdListener() {

                @Override
                public void onAdLoaded() {
                    loadedFlags.put(position, true);
                    LogUtils.logi(TAG, "onAdLoaded");
                    try {
                        response.put("status", 1);   // 加载完成
                        // Each event reads the callback at the moment it fires, not the one from
                        // when the worker was built.
                        callbacks.get(position).call(response.toString());
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onAdClicked() {
                    LogUtils.logi(TAG, "onAdClicked");
                    try {
                        // 广告被点击
                        response.put("status", 3);
                        callbacks.get(position).call(response.toString());
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onAdClosed() {
                    LogUtils.logi(TAG, "onAdClosed");
                    try {
                        response.put("status", 6);
                        callbacks.get(position).call(response.toString());
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onAdFailed(String s) {
                    LogUtils.logi(TAG, "onAdFailed " + s);
                    try {
                        response.put("status", 2);
                        callbacks.get(position).call(response.toString());
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onAdShowed() {
                    LogUtils.logi(TAG, "onAdShowed");
                    try {
                        response.put("status", 4);
                        callbacks.get(position).call(response.toString());
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }


                @Override
                public void onAdShowFailed() {
                    LogUtils.logi(TAG, "onAdShowFailed");
                    try {
                        response.put("status", 5);
                        callbacks.get(position).call(response.toString());
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onRewardFinish() {
                    LogUtils.logi(TAG, "onRewardFinish");
                    try {
                        response.put("status", 9);
                        callbacks.get(position).call(response.toString());
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onSkippedVideo() {
                    LogUtils.logi(TAG, "onSkippedVideo");
                    try {
                        response.put("status", 10);
                        callbacks.get(position).call(response.toString());
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onStimulateSuccess() {
                    LogUtils.logi(TAG, "onStimulateSuccess");
                    try {
                        response.put("status", 8);
                        callbacks.get(position).call(response.toString());
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onVideoFinish() {
                    LogUtils.logi(TAG, "onVideoFinish");
                    try {
                        response.put("status", 7);
                        callbacks.get(position).call(response.toString());
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            });
            ads.put(position, adWorker);
        }

        // load runs on every call, for new and reused workers alike.
        adWorker.load();
    }

    /**
     * Returns silently if the position has no worker or has not finished loading; a missing
     * "position" reads as empty.
     */
    public void showAd(JSONObject msg) throws JSONException {
        if (ads == null) {
            return;
        }

        String position = msg.optString("position");

        final AdWorker adWorker = ads.get(position);

        //未加载出来
        if (adWorker == null
                || loadedFlags.get(position) == null
                || !loadedFlags.get(position)) {
            return;
        }

        ThreadUtils.runInUIThread(new Runnable() {
            @Override
            public void run() {
                // Checked inside the runnable, so a destroy that happens after posting but before
                // the runnable runs still stops the show.
                if (destroyed) {
                    return;
                }

                adWorker.show();
            }
        }, false);

    }
}
