/*
 * Loads and shows ads through AdWorker objects cached under a key made of the request's activity
 * entrance, activity source and scene ad id. loadAdSdk creates the worker once per key, stores the
 * caller's callback and starts a load. A single listener per worker turns every ad event into a
 * JSON string with position, activityEntrance, activityId and a numeric status, and sends it to
 * the callback currently stored for that key. showAd shows only after onAdLoaded has marked the
 * key as loaded, posting the show to the UI thread; destroy stops shows that have not yet run.
 */
package unnamed;

import android.app.Activity;

import com.obraren.business.cocos.feed_display_support.AdLoadCallback;
import com.blankj.utilcode.util.LogUtils;
import com.obraren.sceneadsdk.adcore.core.AdWorker;
import com.obraren.sceneadsdk.adcore.core.IAdListener;
import com.obraren.sceneadsdk.base.common.ad.SceneAdRequest;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class AutoAdWorker {
    private static final String TAG = "AutoHandleAdWorker2";
    private Activity activity;

    public AutoAdWorker(Activity activity) {
        this.activity = activity;
    }

    /**
     * Status codes put under "status" in the JSON passed to callbacks, one per listener event:
     * onAdLoaded sends 1, onAdFailed 2, and so on up to onSkippedVideo at 10.
     */
    public static final int TAG_ONADLOADED = 1;
    public static final int TAG_onAdFailed = 2;
    public static final int TAG_onAdClicked = 3;
    public static final int TAG_onAdShowed = 4;
    public static final int TAG_onAdShowFailed = 5;
    public static final int TAG_onAdClosed = 6;
    public static final int TAG_onVideoFinish = 7;
    public static final int TAG_onStimulateSuccess = 8;
    public static final int TAG_onRewardFinish = 9;
    public static final int TAG_onSkippedVideo = 10;
    /**
     * Workers by key; an entry is added on the first load for a key and never removed here, so
     * later loads for that key reuse the same AdWorker.
     */
    HashMap<String, AdWorker> adCache = new HashMap<>();
    /**
     * Whether the latest load for a key has finished; loadAdSdk writes it before caching a worker,
     * so it has an entry for every cached key.
     */
    HashMap<String, Boolean> loadedStates = new HashMap<>();
    HashMap<String, Boolean> statusMap = new HashMap<>();
    /**
     * Latest callback per key; the listener looks it up when each event fires, so a later load
     * redirects the events of the shared worker.
     */
    HashMap<String, AdLoadCallback> callbacks = new HashMap<>();

    /**
     * 置为true后，不再在UI线程展示广告
     */
    private boolean destroyed;

    /**
     * Only sets the flag that queued shows check when they run; loads, listeners and cached
     * workers keep working.
     */
    public void destroy() {
        destroyed = true;
    }

    /**
     * Returns null when request is null. The worker and its listener are created only on the first
     * load for a key, so later calls reuse them; events go to the callback of the latest call.
     */
    public AdWorker loadAdSdk(SceneAdRequest request, AdLoadCallback callback) throws JSONException {
        if (request == null || adCache == null) {
            return null;
        }
        String sceneAdId = request.getSceneAdId();
        String activityEntrance = request.getActivityEntrance();
        String activityId = request.getActivitySource();


        // The listener built below captures this object, so events for a key always carry the
        // values from its first load; those values also form the key, so they match every later
        // request for it.
        JSONObject param = new JSONObject();
        String key;

        param.put("position", sceneAdId);
        param.put("activityEntrance", activityEntrance);
        param.put("activityId", activityId);

        // The key joins entrance, id and ad id; showAd must build it the same way to find the
        // worker.
        key = activityEntrance + activityId  + sceneAdId;
        AdWorker worker = adCache.get(key);

        // Reset before loading, so a showAd call made between this reload and its onAdLoaded does
        // nothing.
        loadedStates.put(key, false);
        // Stored on every call, replacing the earlier callback even when the worker is reused; a
        // null callback silences events for the key.
        callbacks.put(key, callback);
        if (worker == null) {
            worker = new AdWorker(activity, request, null, new IAdListener() {
                @Override
                public void onAdLoaded() {
                    // Set before the callback runs, so a callback that calls showAd right away
                    // finds the key loaded.
                    loadedStates.put(key, true);
                    LogUtils.d(TAG, "onAdLoaded");
                    try {
                        if (callbacks.get(key) != null) {
                            // The shared param is changed in place, so each event overwrites the
                            // previous status before the object is serialized.
                            param.put("status", TAG_ONADLOADED);
                            callbacks.get(key).call(param.toString());
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onAdClicked() {
                    LogUtils.d(TAG, "onAdClicked");
                    try {
                        if (callbacks.get(key) != null) {
                            param.put("status", TAG_onAdClicked);
                            callbacks.get(key).call(param.toString());
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onAdClosed() {
                    LogUtils.d(TAG, "onAdClosed");
                    try {
                        if (callbacks.get(key) != null) {
                            param.put("status", TAG_onAdClosed);
                            callbacks.get(key).call(param.toString());
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onAdFailed(String s) {
                    LogUtils.d(TAG, "onAdFailed " + s);

                    try {
                        if (callbacks.get(key) != null) {
                            param.put("status", TAG_onAdFailed);
                            callbacks.get(key).call(param.toString());
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onAdShowFailed() {
                    LogUtils.d(TAG, "onAdShowFailed");
                    try {
                        if (callbacks.get(key) != null) {
                            param.put("status", TAG_onAdShowFailed);
                            callbacks.get(key).call(param.toString());
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onAdShowed() {
                    LogUtils.d(TAG, "onAdShowed");
                    try {
                        if (callbacks.get(key) != null) {
                            param.put("status", TAG_onAdShowed);
                            callbacks.get(key).call(param.toString());
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onRewardFinish() {
                    LogUtils.d(TAG, "onRewardFinish");
                    try {
                        if (callbacks.get(key) != null) {
                            param.put("status", TAG_onRewardFinish);
                            callbacks.get(key).call(param.toString());
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                }

                @Override
                public void onSkippedVideo() {
                    LogUtils.d(TAG, "onSkippedVideo");
                    try {
                        if (callbacks.get(key) != null) {
                            param.put("status", TAG_onSkippedVideo);
                            callbacks.get(key).call(param.toString());
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                }

                @Override
                public void onStimulateSuccess() {
                    LogUtils.d(TAG, "onStimulateSuccess");
                    try {
                        if (callbacks.get(key) != null) {
                            param.put("status", TAG_onStimulateSuccess);
                            callbacks.get(key).call(param.toString());
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                }

                @Override
                public void onVideoFinish() {
                    LogUtils.d(TAG, "onVideoFinish");
                    try {
                        if (callbacks.get(key) != null) {
                            param.put("status", TAG_onVideoFinish);
                            callbacks.get(key).call(param.toString());
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            });

            adCache.put(key, worker);
        }
        // Runs for new and cached workers alike, so each loadAdSdk call starts a new load.
        worker.load();
        return worker;
    }

    /**
     * Does nothing when no worker exists for the key or its load has not finished; request must be
     * non-null here, unlike in loadAdSdk, and the key is built the same way.
     */
    public void showAd(SceneAdRequest request) throws JSONException {
        if (adCache == null) {
            return;
        }

        String sceneAdId = request.getSceneAdId();
        String key = request.getActivityEntrance() + request.getActivitySource() + sceneAdId;
        AdWorker worker = adCache.get(key);

        // The get cannot return null once a worker exists, because loadAdSdk writes loadedStates
        // for a key before caching its worker.
        if (worker != null && loadedStates.get(key)) {
            ThreadUtils.runInUIThread(new Runnable() {
                @Override
                public void run() {
                    // Checked when the runnable runs, not when it is posted, so destroy called in
                    // between still stops the show.
                    if(destroyed){
                        return;
                    }
                    worker.show();
                }
            }, false);
        }

    }
}
