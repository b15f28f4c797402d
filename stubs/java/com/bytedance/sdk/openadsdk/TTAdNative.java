// Stand-in for CSJ's (Pangle's) ad SDK, which no registry serves: only the members the app calls.
package com.bytedance.sdk.openadsdk;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Loads ads for an ad slot. The stand-in answers on the main thread with plain ads built from the
 * request: a title and description that name the code id, and the app's placeholder image. A code
 * id that is empty or starts with "nofill" gets the SDK's "no fill" error, as does any request
 * before the SDK is initialised.
 */
public class TTAdNative {

    public static final int ERROR_NO_FILL = 20001;
    public static final int ERROR_NOT_INIT = 40000;
    static final String PLACEHOLDER_IMAGE = "file:///android_asset/scenesdk_ad_placeholder.png";

    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private final Context context;

    TTAdNative(Context context) {
        this.context = context;
    }

    public interface FeedAdListener {

        void onError(int code, String message);

        void onFeedAdLoad(List<TTFeedAd> ads);
    }

    public interface RewardVideoAdListener {

        void onError(int code, String message);

        void onRewardVideoAdLoad(TTRewardVideoAd ad);
    }

    public interface SplashAdListener {

        void onError(int code, String message);

        void onSplashAdLoad(TTSplashAd ad);
    }

    public void loadSplashAd(AdSlot slot, SplashAdListener listener) {
        MAIN.post(() -> {
            String error = check(slot);
            if (error != null) {
                listener.onError(TTAdSdk.getAppId() == null ? ERROR_NOT_INIT : ERROR_NO_FILL, error);
                return;
            }
            listener.onSplashAdLoad(new SplashAd(context, slot.getCodeId()));
        });
    }

    public void loadFeedAd(AdSlot slot, FeedAdListener listener) {
        MAIN.post(() -> {
            String error = check(slot);
            if (error != null) {
                listener.onError(TTAdSdk.getAppId() == null ? ERROR_NOT_INIT : ERROR_NO_FILL, error);
                return;
            }
            List<TTFeedAd> ads = new ArrayList<>();
            for (int i = 0; i < Math.max(1, slot.getAdCount()); i++) {
                ads.add(new FeedAd(slot.getCodeId()));
            }
            listener.onFeedAdLoad(ads);
        });
    }

    public void loadRewardVideoAd(AdSlot slot, RewardVideoAdListener listener) {
        MAIN.post(() -> {
            String error = check(slot);
            if (error != null) {
                listener.onError(TTAdSdk.getAppId() == null ? ERROR_NOT_INIT : ERROR_NO_FILL, error);
                return;
            }
            listener.onRewardVideoAdLoad(new RewardVideoAd(slot.getCodeId()));
        });
    }

    private static String check(AdSlot slot) {
        if (TTAdSdk.getAppId() == null) {
            return "sdk not init";
        }
        String codeId = slot.getCodeId();
        if (codeId == null || codeId.isEmpty() || codeId.startsWith("nofill")) {
            return "no ad fill";
        }
        return null;
    }

    private static final class FeedAd implements TTFeedAd {

        private final String codeId;
        private TTAppDownloadListener downloadListener;

        FeedAd(String codeId) {
            this.codeId = codeId;
        }

        @Override
        public TTImage getIcon() {
            return new TTImage(PLACEHOLDER_IMAGE);
        }

        @Override
        public List<TTImage> getImageList() {
            return Collections.singletonList(new TTImage(PLACEHOLDER_IMAGE));
        }

        @Override
        public String getTitle() {
            return "推荐 · " + codeId;
        }

        @Override
        public String getDescription() {
            return "广告位 " + codeId + " 的推荐内容";
        }

        @Override
        public String getButtonText() {
            return getInteractionType() == INTERACTION_TYPE_DOWNLOAD ? "立即下载" : "查看详情";
        }

        @Override
        public int getInteractionType() {
            return codeId.contains("download") ? INTERACTION_TYPE_DOWNLOAD : 3;
        }

        @Override
        public View getAdView() {
            return null;
        }

        @Override
        public void setDownloadListener(TTAppDownloadListener listener) {
            downloadListener = listener;
        }

        /**
         * The ad counts as shown once its container is on screen; each click view reports a click,
         * and for an app ad starts its download.
         */
        @Override
        public void registerViewForInteraction(ViewGroup container, List<View> containerViews, List<View> clickViews,
                                               AdInteractionListener listener) {
            for (View view : clickViews) {
                view.setOnClickListener(v -> {
                    listener.onAdClicked(v, this);
                    if (downloadListener != null && getInteractionType() == INTERACTION_TYPE_DOWNLOAD) {
                        downloadListener.onDownloadActive(0, 0, codeId + ".apk", getTitle());
                    }
                });
            }
            if (container == null) {
                return;
            }
            if (container.isAttachedToWindow()) {
                MAIN.post(() -> listener.onAdShow(this));
            } else {
                container.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
                    @Override
                    public void onViewAttachedToWindow(View v) {
                        v.removeOnAttachStateChangeListener(this);
                        listener.onAdShow(FeedAd.this);
                    }

                    @Override
                    public void onViewDetachedFromWindow(View v) {
                    }
                });
            }
        }
    }

    /**
     * Plays on its own page (TTRewardVideoActivity), which reports it shown, completed, reward
     * verified and closed.
     */
    private static final class RewardVideoAd implements TTRewardVideoAd {

        private final String codeId;
        private RewardAdInteractionListener listener;

        RewardVideoAd(String codeId) {
            this.codeId = codeId;
        }

        @Override
        public void setRewardAdInteractionListener(RewardAdInteractionListener listener) {
            this.listener = listener;
        }

        @Override
        public void showRewardVideoAd(Activity activity) {
            if (listener == null) {
                return;
            }
            TTRewardVideoActivity.pending = listener;
            activity.startActivity(new Intent(activity, TTRewardVideoActivity.class)
                    .putExtra(TTRewardVideoActivity.EXTRA_CODE_ID, codeId));
        }
    }

    /**
     * A plain splash that names its code id, with a skip button; its time is over SPLASH_MILLIS
     * after it is first on screen.
     */
    private static final class SplashAd implements TTSplashAd {

        static final long SPLASH_MILLIS = 5000;

        private final Context context;
        private final String codeId;
        private AdInteractionListener listener;
        private FrameLayout view;

        SplashAd(Context context, String codeId) {
            this.context = context;
            this.codeId = codeId;
        }

        @Override
        public void setSplashInteractionListener(AdInteractionListener listener) {
            this.listener = listener;
        }

        @Override
        public View getSplashView() {
            if (view != null) {
                return view;
            }
            view = new FrameLayout(context);
            view.setBackgroundColor(0xFF3F7FBF);
            TextView title = new TextView(context);
            title.setText("开屏 · " + codeId);
            title.setTextColor(0xFFFFFFFF);
            view.addView(title, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
            TextView skip = new TextView(context);
            skip.setText("跳过");
            skip.setTextColor(0xFFFFFFFF);
            skip.setBackgroundColor(0x80000000);
            view.addView(skip, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END));
            Runnable timeOver = () -> {
                if (listener != null) {
                    listener.onAdTimeOver();
                }
            };
            title.setOnClickListener(v -> {
                if (listener != null) {
                    listener.onAdClicked(v, 3);
                }
            });
            skip.setOnClickListener(v -> {
                MAIN.removeCallbacks(timeOver);
                if (listener != null) {
                    listener.onAdSkip();
                }
            });
            view.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
                @Override
                public void onViewAttachedToWindow(View v) {
                    v.removeOnAttachStateChangeListener(this);
                    if (listener != null) {
                        listener.onAdShow(v, 3);
                    }
                    MAIN.postDelayed(timeOver, SPLASH_MILLIS);
                }

                @Override
                public void onViewDetachedFromWindow(View v) {
                }
            });
            return view;
        }
    }
}
