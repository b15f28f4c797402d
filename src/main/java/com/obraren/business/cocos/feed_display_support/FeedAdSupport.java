/*
 * Shows feed ads keyed by a position string inside one host ViewGroup, each in its own FrameLayout
 * held by a cached AdWorker. loadAdView reports status codes to an AdLoadCallback as JSON. Once
 * loaded, the ad is attached, rendered invisible and pushed off-screen; after layout, a status 9
 * message carries its width and height. The caller then calls showAdView with x and y, which moves
 * and reveals the ad only if its position has loaded, while hideAdView sets it to GONE. destroy
 * empties the host and the worker map and stops load and failure callbacks from acting.
 */
package com.obraren.business.cocos.feed_display_support;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.blankj.utilcode.util.ScreenUtils;
import com.obraren.sceneadsdk.adcore.ad.listener.AdListener;
import com.obraren.sceneadsdk.adcore.core.AdWorker;
import com.obraren.sceneadsdk.adcore.core.AdWorkerParams;
import com.obraren.sceneadsdk.base.common.ad.SceneAdRequest;
import com.obraren.sceneadsdk.base.utils.log.LogUtils;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class FeedAdSupport {

    private static final String TAG = "FeedAdDisplaySupport";

    private ViewGroup container;

    private Activity activity;

    /**
     * Set by destroy. onAdLoaded, onAdFailed and showAdView check it, while the click, close and
     * show callbacks do not.
     */
    private boolean destroyed;

    /**
     * One worker per position, reused by later loads of the same position.
     */
    private HashMap<String, AdWorker> ads = new HashMap<>();

    /**
     * Per position: false from the start of each load until onAdLoaded. showAdView refuses while
     * the flag is false or absent.
     */
    private HashMap<String, Boolean> loadedFlags = new HashMap<>();

    public FeedAdSupport(ViewGroup container, Activity activity) {
        this.container = container;
        this.activity = activity;
    }

    /**
     * loadedFlags is kept, but with the worker map cleared, showAdView and hideAdView find no
     * worker and return.
     */
    public void destroy() {
        destroyed = true;

        if (container != null) {
            container.removeAllViews();
        }
        container = null;
        if (ads != null) {
            ads.clear();
        }
    }

    /**
     * 隐藏广告. 注: 隐藏不会移除广告, 还能使用 {@link #showAdView(JSONObject)} 显示出来
     */
    public void hideAdView(JSONObject msg) throws JSONException {
        if (destroyed || ads == null) {
            return;
        }

        String position = msg.optString("position");
        AdWorker adWorker = ads.get(position);
        if (adWorker == null) {
            return;
        }

        AdWorkerParams workerParams = adWorker.getParams();
        ViewGroup bannerContainer = workerParams.getBannerContainer();
        if (bannerContainer == null) {
            return;
        }

        bannerContainer.setVisibility(View.GONE);
    }


    /**
     * A repeated load of a position reuses its worker but replaces its listener, so only the
     * latest callback hears events. One response object is shared by all events of this load, and
     * each event overwrites "status": 1 loaded, 2 failed, 3 clicked, 4 showed, 6 closed, 9 size
     * known.
     */
    public void loadAdView(JSONObject msg, final AdLoadCallback callback) throws JSONException {
        if (msg == null) {
            return;
        }

        if (activity == null) {
            return;
        }

        final String position = msg.optString("position");
        final int width = msg.optInt("width");

        final JSONObject response = new JSONObject();
        response.put("position", position);



        AdWorker worker = ads.get(position);
        // Reset before loading so that showAdView cannot reveal the old ad while the new one
        // loads.
        loadedFlags.put(position, false);

        if (worker == null) {
            FrameLayout bannerContainer = new FrameLayout(activity);

            // These are provisional bounds only; the layout params set after loading decide the
            // final width.
            if (width > 0) {
                bannerContainer.setLeft(0);
                bannerContainer.setRight(width);
            }

            AdWorkerParams adWorkerParams = new AdWorkerParams();
            SceneAdRequest adRequest = new SceneAdRequest(position);
            adWorkerParams.setBannerContainer(bannerContainer);

            worker = new AdWorker(activity, adRequest, adWorkerParams);
            ads.put(position, worker);
        }

        worker.setAdListener(new AdListener() {

            @Override
            public void onAdLoaded() {
                // After destroy, the loaded flag is not set and the callback gets nothing.
                if (destroyed) {
                    return;
                }

                loadedFlags.put(position, true);
                try {
                    response.put("status", 1);   //加载完成
                } catch (JSONException e) {
                }

                LogUtils.logi(TAG, "onAdLoaded");
                if (callback != null) {
                    callback.call(response.toString());
                }

                AdWorker worker = ads.get(position);
                if (worker == null) {
                    return;
                }
                AdWorkerParams workerParams = worker.getParams();
                if (container == null) {
                    return;
                }
                if (workerParams == null) {
                    return;
                }
                ViewGroup bannerContainer = workerParams.getBannerContainer();

                if (bannerContainer == null) {
                    return;
                }

                //把view加到父布局中
                if (bannerContainer.getParent() == null) {
                    // Attached only once, because a reused container already has the host as its
                    // parent.
                    container.addView(bannerContainer, width, ViewGroup.LayoutParams.WRAP_CONTENT);
                }
                bannerContainer.removeAllViews();
                //未指定宽度时铺满父布局
                ViewGroup.LayoutParams layoutParams = bannerContainer.getLayoutParams();
                // For example, a width of 0 or a missing width gives MATCH_PARENT, while a width
                // of 300 keeps 300 pixels.
                layoutParams.width = (width <= 0 ? ViewGroup.LayoutParams.MATCH_PARENT : width);
                bannerContainer.setLayoutParams(layoutParams);
                worker.show();

                //先不显示, 显示在正确的 x, y 的位置
                bannerContainer.setVisibility(View.INVISIBLE);
                // Moved 100 pixels beyond the right screen edge with no animation, so the ad can
                // be laid out and measured without being seen.
                bannerContainer.animate().translationX(ScreenUtils.getScreenWidth() + 100)
                        .setDuration(0).start();

                //宽高确认后, 通知
                bannerContainer.post(() -> {
                    // Runs after the pending layout pass, so getHeight returns the measured
                    // height.
                    try {
                        response.put("status", 9);
                        response.put("width", width);
                        int h = bannerContainer.getHeight();
                        response.put("height", h);
                        LogUtils.logi(TAG, "信息流宽高确认了, 广告位： " + position + ", 宽：" + width + ", 高：" + h);
                        if (callback != null) {
                            callback.call(response.toString());
                        }
                    } catch (JSONException e) {
                    }
                });
            }

            @Override
            public void onAdClicked() {
                try {
                    response.put("status", 3);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                if (callback != null) {
                    callback.call(response.toString());
                }
                LogUtils.logi(TAG, "onAdClicked");
            }

            @Override
            public void onAdClosed() {
                try {
                    response.put("status", 6);
                } catch (JSONException e) {
                }
                if (callback != null) {
                    callback.call(response.toString());
                }

                LogUtils.logi(TAG, "onAdClosed");
            }

            @Override
            public void onAdFailed(String s) {
                // Failures after destroy are dropped, and no status 2 is sent.
                if (destroyed) {
                    return;
                }

                try {
                    response.put("status", 2);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                if (callback != null) {
                    callback.call(response.toString());
                }

                LogUtils.logi(TAG, "onAdFailed " + s);
            }

            @Override
            public void onAdShowed() {
                try {
                    response.put("status", 4);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                if (callback != null) {
                    callback.call(response.toString());
                }
                LogUtils.logi(TAG, "onAdShowed");
            }
        });
        worker.load();
    }

    public void showAdView(JSONObject msg) throws JSONException {
        if (msg == null) {
            return;
        }

        int x = msg.optInt("x");
        int y = msg.optInt("y");

        String position = msg.optString("position");
        AdWorker worker = ads.get(position);
        if (worker == null) {
            return;
        }

        //未加载出来
        if (loadedFlags.get(position) == null
               || !loadedFlags.get(position)) {
            // Reached when the position never loaded (no flag) or its latest load has not finished
            // (false).
            return;
        }

        if (destroyed) {
            return;
        }

        AdWorkerParams adWorkerParams = worker.getParams();
        if (adWorkerParams == null) {
            return;
        }
        ViewGroup bannerContainer = adWorkerParams.getBannerContainer();
        if (bannerContainer == null) {
            return;
        }
        // x and y set the translation so the view's left and top land on those coordinates, which
        // replaces the off-screen translationX; visibility is restored after the move.
        bannerContainer.animate().setDuration(0)
                .x(x)
                .y(y)
                .start();
        bannerContainer.setVisibility(View.VISIBLE);
    }
}
