package unnamed;

import android.app.Activity;

import com.obraren.business.cocos.feed_display_support.AdLoadCallback;
import com.obraren.sceneadsdk.adcore.core.AdWorker;
import com.obraren.sceneadsdk.adcore.core.IAdListener;
import com.obraren.sceneadsdk.base.common.ad.SceneAdRequest;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Loads a (video) ad ahead of showing it and reports each step of the ad to the caller as JSON
 * text {"position": id, "status": n}, with the statuses of AdLoadCallback (1 loaded, 2 failed, 3
 * clicked, 4 shown, 5 show failed, 6 closed, 7 video finished, 8 stimulate success, 9 reward
 * finished, 10 skipped). One AdWorker is kept per ad position; showAd shows it once it has loaded.
 */
public class VideoAdLoader {

    private final Activity activity;
    private final HashMap<String, AdWorker> ads = new HashMap<>();
    private final HashMap<String, Boolean> loadedFlags = new HashMap<>();
    private final HashMap<String, AdLoadCallback> callbacks = new HashMap<>();
    private boolean destroyed;

    public VideoAdLoader(Activity activity) {
        this.activity = activity;
    }

    /**
     * Starts loading the request's ad; the callback then receives its statuses.
     */
    public void loadAdSdk(SceneAdRequest request, final AdLoadCallback callback) throws JSONException {
        final String position = request.getSceneAdId();
        final JSONObject response = new JSONObject();
        response.put("position", position);
        loadedFlags.put(position, false);
        callbacks.put(position, callback);
        AdWorker adWorker = ads.get(position);
        if (adWorker == null) {
            adWorker = new AdWorker(activity, request, null, new IAdListener() {
                @Override
                public void onAdLoaded() {
                    loadedFlags.put(position, true);
                    report(1);
                }

                @Override
                public void onAdFailed(String message) {
                    report(2);
                }

                @Override
                public void onAdClicked() {
                    report(3);
                }

                @Override
                public void onAdShowed() {
                    report(4);
                }

                @Override
                public void onAdShowFailed() {
                    report(5);
                }

                @Override
                public void onAdClosed() {
                    report(6);
                }

                @Override
                public void onVideoFinish() {
                    report(7);
                }

                @Override
                public void onStimulateSuccess() {
                    report(8);
                }

                @Override
                public void onRewardFinish() {
                    report(9);
                }

                @Override
                public void onSkippedVideo() {
                    report(10);
                }

                private void report(int status) {
                    if (destroyed) {
                        return;
                    }
                    try {
                        response.put("status", status);
                        callbacks.get(position).call(response.toString());
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            });
            ads.put(position, adWorker);
        }
        adWorker.load();
    }

    /**
     * Shows the request's ad if it has loaded; does nothing before that.
     */
    public void showAd(SceneAdRequest request) throws JSONException {
        String position = request.getSceneAdId();
        final AdWorker adWorker = ads.get(position);
        Boolean loaded = loadedFlags.get(position);
        if (adWorker == null || loaded == null || !loaded) {
            return;
        }
        ThreadUtils.runInUIThread(() -> {
            if (!destroyed) {
                adWorker.show();
            }
        });
    }

    /**
     * Releases the loaded ads; no status is reported after this.
     */
    public void destroy() {
        destroyed = true;
        for (AdWorker adWorker : ads.values()) {
            adWorker.destroy();
        }
        ads.clear();
        loadedFlags.clear();
    }
}
