/*
 * Shows a coin reward dialog that offers a rewarded ad and reports the user's choices to an
 * AdDialogListener. The constructor reads the ad-tip and banner config. onCreate sizes the window;
 * bindViews then fills the texts, starts loading a banner and the rewarded ad and starts the
 * animations, and bindClickListeners wires the buttons. The ad callbacks and the click handler
 * share adLoaded, showAdWhenLoaded, adClickTime and videoFinished: a tap made before the ad is
 * cached is deferred until onAdLoaded, and on close the listener gets getRewardForAd only if the
 * ad ran long enough or finished.
 */
package com.obraren.main.main.dialog;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.blankj.utilcode.util.StringUtils;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.obraren.base.utils.AppConfigStore;
import com.obraren.base.utils.AppContextHolder;
import com.obraren.base.utils.ToastUtils;
import com.obraren.sceneadsdk.adcore.ad.reward_download.view.CustomDialog;
import com.obraren.business.utils.ActivityStackManager;
import com.obraren.business.view.AdTipView;
import com.obraren.main.R;
import com.obraren.main.utils.CoinStringUtils;
import com.obraren.sceneadsdk.adcore.ad.listener.AdListener;
import com.obraren.sceneadsdk.adcore.core.AdWorker;
import com.obraren.sceneadsdk.adcore.core.AdWorkerParams;
import com.obraren.sceneadsdk.base.common.ad.SceneAdPath;
import com.obraren.sceneadsdk.base.common.ad.SceneAdRequest;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.DebugConfig;

/**
 * 金币奖励弹窗
 *
 */
public class CoinRewardDialog extends CustomDialog {

    private TextView coinTextView;
    private TextView moneyView;
    private Activity activity;
    private TextView knowButton;
    private FrameLayout adContainer;
    private final int coinAmount;
    private TextView titleView;
    private final int rewardCount;
    private final String adPositionId;
    private final boolean isPlusMode;
    private TextView adButton;
    private TextView cancelButton;
    private View closeView;
    private View lineView;
    private AdDialogListener listener;
    private AnimatorSet animatorSet;
    private AdWorker rewardAdWorker;
    /**
     * Set once the rewarded ad reports it is cached; the click handler uses it to choose between
     * stamping the click time and showing a loading toast.
     */
    private boolean adLoaded = false;
    /**
     * Set by every ad-button tap and cleared only in onAdLoaded, so a tap made while loading makes
     * the next load show the ad at once.
     */
    private boolean showAdWhenLoaded = false;
    /**
     * Time the ad was shown after a tap, stamped on the tap itself when already loaded or on the
     * deferred show; onAdClosed measures play length from it.
     */
    private long adClickTime;

    /**
     * When true the dialog opens with only the know button visible, and the ad tip is not shown on
     * load.
     */
    private boolean showVideoFinish = false;
    /**
     * Set by the video-finish callback; lets a close that comes before rewardWaitMillis still earn
     * the reward.
     */
    private boolean videoFinished = false;
    private boolean showCancel;
    private View coinView;
    private String adTipConfig;
    private String adTipIconUrl;
    private AdTipView adTipView;
    /**
     * Becomes true only when a tip was actually shown, and both callers check it first, so a tip
     * is shown at most once per dialog.
     */
    private boolean adTipShown = false;

    /**
     * Counts reloads made after load failures; onAdFailed stops reloading once it reaches five.
     */
    private int adFailCount = 0;
    //奖励广告播放超过该时长即给奖励,单位毫秒
    private long rewardWaitMillis = 10 * 1000;
    private SceneAdPath adPath;
    /**
     * Banner ad position read from the ad config JSON; null or empty means no banner is loaded.
     */
    private String genericRewardId;


    public CoinRewardDialog(Activity activity, String adPositionId, boolean isPlusMode,
                            AdDialogListener listener, boolean showCancel, int coinAmount, int rewardCount, boolean showVideoFinish, SceneAdPath adPath) {
        // Plus mode selects a separate layout. lineView and adButton are null-checked before they
        // are animated; the other views are used without checks.
        super(activity, isPlusMode ? R.layout.dialog_common_coin_plus : R.layout.dialog_common_coin);
        this.activity = activity;
        this.isPlusMode = isPlusMode;
        // A null or empty position id falls back to a fixed default, so the tip lookups and
        // loadRewardAd always get a non-empty id.
        this.adPositionId = TextUtils.isEmpty(adPositionId) ? "771" : adPositionId;
        this.listener = listener;
        this.showCancel = showCancel;
        this.coinAmount = coinAmount;
        this.rewardCount = rewardCount;
        this.showVideoFinish = showVideoFinish;
        this.adPath = adPath;

        String adTipConfig = AppConfigStore.getAdTipConfig(AppContextHolder.get().getContext(), this.adPositionId);
        String tipIcon = AppConfigStore.getAdTipIconUrlConfig(AppContextHolder.get().getContext(), this.adPositionId);
        // Tip text and icon are kept only as a pair; if either is empty both fields stay null and
        // showAdTip does nothing.
        if (!TextUtils.isEmpty(adTipConfig) && !TextUtils.isEmpty(tipIcon)) {
            this.adTipConfig = adTipConfig;
            this.adTipIconUrl = tipIcon;
        }
        String adConfigJson = AppConfigStore.getAdConfigJson(AppContextHolder.get().getContext());
        // If the config is not valid JSON the exception is printed and genericRewardId stays null,
        // which skips the banner; a missing key gives an empty string, with the same effect.
        try {
            JSONObject adConfig = new JSONObject(adConfigJson);
            genericRewardId = adConfig.optString("generic_reward_id");
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Window window = getWindow();
        window.setGravity(Gravity.CENTER);
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(params);

        // Back presses and outside taps cannot close the dialog, so it closes only through its own
        // buttons or a direct call to dismiss.
        setCanceledOnTouchOutside(false);
        setCancelable(false);
        // bindViews must run before bindClickListeners, which attaches handlers to the views it
        // looks up.
        bindViews();
        bindClickListeners();
        setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialog) {
                // In plus mode without a cancel button, the close control fades from transparent
                // to opaque over 5000 ms; alpha does not block clicks, so it can be tapped while
                // still faded.
                if (!showCancel && isPlusMode) {
                    closeView.setAlpha(0f);
                    closeView.animate().setDuration(5000).alpha(1f).start();
                }
                // listener must be non-null: it is called here, from the buttons and from the ad
                // callbacks without any check.
                listener.show();
            }
        });
    }

    /**
     * Leaves only the know button visible by hiding the ad and cancel buttons; bindViews calls it
     * when showVideoFinish is set.
     */
    public void setAdVideoFinishShow() {
        knowButton.setVisibility(View.VISIBLE);
        adButton.setVisibility(View.GONE);
        cancelButton.setVisibility(View.GONE);
    }


    private void bindClickListeners() {
        adButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // show is called even before the ad is cached; the flag makes onAdLoaded show it
                // then and stamp the click time there.
                showAdWhenLoaded = true;
                rewardAdWorker.show();

                // The click time is stamped here only for an ad already cached; for a pending ad,
                // onAdLoaded stamps it when the ad actually shows.
                if (adLoaded) {
                    adClickTime = System.currentTimeMillis();
                }
                if (adLoaded && !adTipShown) {
                    showAdTip();
                }
                listener.adBtnClick();

                // An ad that is not loaded yet gets a "video is loading, please wait" toast, after
                // adBtnClick has been reported.
                if (!adLoaded) {
                    ToastUtils.showSingleToast(AppContextHolder.get().getContext(), "视频加载中，请稍后");
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Cancel reports dismiss and then cancelBtnClick before closing; the close control
                // reports only dismiss, and the know button only known.
                listener.dismiss();
                listener.cancelBtnClick();
                dismiss();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        closeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.dismiss();
                dismiss();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        knowButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.known();
                dismiss();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    /**
     * The pulse restarts itself on every end, so it is paused when the dialog closes, by a button
     * or from outside.
     */
    @Override
    public void dismiss() {
        super.dismiss();
        if (animatorSet != null) {
            animatorSet.pause();
        }
    }

    /**
     * Starts the rotation of lineView if it exists, which turns while the dialog shows, and a
     * 1000 ms pulse of the ad button that scales 1 → 1.1 → 1 and loops until paused.
     */
    private void startButtonPulse() {
        if (lineView != null) {
            startRotation();
        }
        if (adButton == null) {
            return;
        }
        ObjectAnimator scaleX = ObjectAnimator.ofFloat(adButton, "scaleX", 1f, 1.1f, 1f);
        ObjectAnimator scaleY = ObjectAnimator.ofFloat(adButton, "scaleY", 1f, 1.1f, 1f);
        animatorSet = new AnimatorSet();
        animatorSet.playTogether(scaleX, scaleY);
        animatorSet.setDuration(1000);
        animatorSet.start();
        animatorSet.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                animatorSet.start();
            }
        });
    }

    /**
     * Each 4000 ms turn starts the next one while the dialog shows, so the rotation ends with the
     * turn in which the dialog is dismissed.
     */
    private void startRotation() {
        ObjectAnimator rotation = ObjectAnimator.ofFloat(lineView, "rotation", 0f, 360f);
        rotation.setDuration(4000);
        rotation.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                if (isShowing()) {
                    startRotation();
                }
            }
        });
        rotation.start();
    }

    private void bindViews() {
        lineView = findViewById(R.id.view_line);
        coinView = findViewById(R.id.view_coin);
        closeView = findViewById(R.id.view_close);
        titleView = (TextView) findViewById(R.id.tv_title);
        adButton = ((TextView) findViewById(R.id.tv_ad_btn));
        cancelButton = ((TextView) findViewById(R.id.tv_cancel_btn));
        coinTextView = ((TextView) findViewById(R.id.tv_coin));
        moneyView = (TextView) findViewById(R.id.tv_money);
        knowButton = (TextView) findViewById(R.id.tv_know);
        adContainer = (FrameLayout) findViewById(R.id.ad_container);
        // Both ads start loading here, during onCreate, so the rewarded ad can be cached before
        // the user taps.
        if (!StringUtils.isEmpty(genericRewardId)) {
            loadBannerAd(adContainer, genericRewardId);
        }
        loadRewardAd(adPositionId);
        // showCancel puts the cancel button in place of the close control; without it, the ad
        // button is relabelled to "double coins".
        if (showCancel) {
            cancelButton.setVisibility(View.VISIBLE);
            closeView.setVisibility(View.GONE);
        } else {
            adButton.setText("金币翻倍");
            cancelButton.setVisibility(View.GONE);
            closeView.setVisibility(View.VISIBLE);
        }

        // Both titles show rewardCount: 3 gives "金币 x3" in plus mode or "恭喜获得3金币" otherwise, while
        // the coin and money lines below use coinAmount.
        if (isPlusMode) {
            titleView.setText(String.format("金币 x%s", rewardCount));
        } else {
            titleView.setText(String.format("恭喜获得%s金币", rewardCount));
        }

        coinTextView.setText(CoinStringUtils.getCoinAmountsString(coinAmount));
        moneyView.setText(String.format("≈%s", CoinStringUtils.getMoneyStringByCoinAmounts(coinAmount)));

        if (showVideoFinish) {
            setAdVideoFinishShow();
        }
        // The pulse and, where the layout has lineView, the rotation start even when only the know
        // button is visible.
        startButtonPulse();
    }


    /**
     * Builds the tip view on the current activity and marks it shown. When the text or icon is
     * missing it returns without marking, so each later load or tap calls in and returns again.
     */
    private void showAdTip() {
        if (adTipConfig == null || TextUtils.isEmpty(adTipConfig)) {
            return;
        }
        if (adTipIconUrl == null || TextUtils.isEmpty(adTipIconUrl)) {
            return;
        }
        adTipView = new AdTipView(ActivityStackManager.getInstance().getCurrentActivity());
        adTipView.updateData(adPositionId, adTipConfig, adTipIconUrl);
        adTipView.showAdTip(adPositionId);
        adTipShown = true;
    }

    /**
     * banner广告
     */
    private void loadBannerAd(final ViewGroup container, String positionId) {
        // Returns without loading when there is no container, no position id or no activity.
        if (container == null || TextUtils.isEmpty(positionId)) {
            return;
        }
        if (activity == null) {
            return;
        }
        AdWorkerParams params = new AdWorkerParams();
        params.setBannerContainer(container);
        AdWorker adWorker;
        adWorker = new AdWorker(activity,
                new SceneAdRequest(positionId, adPath == null ? new SceneAdPath() : adPath), params);
        adWorker.setAdListener(new AdListener() {
            @Override
            public void onAdClicked() {

            }

            @Override
            public void onAdShowFailed() {

            }

            @Override
            public void onAdFailed(String errorMsg) {

            }

            @Override
            public void onAdClosed() {
                super.onAdClosed();
            }

            @Override
            public void onAdLoaded() {
                // Clears any earlier content from the dialog's own container before the banner is
                // shown into it.
                if (container == adContainer) {
                    adContainer.removeAllViews();
                }
                adWorker.show();
            }

            @Override
            public void onVideoFinish() {
                super.onVideoFinish();
            }
        });
        adWorker.load();
    }

    /**
     * 奖励广告
     *
     * @param positionId 广告id
     */
    private void loadRewardAd(final String positionId) {
        if (StringUtils.isEmpty(positionId)) {
            return;
        }
        if (activity == null) {
            return;
        }

        // Each call, including every retry from onAdFailed, creates a new worker and replaces
        // rewardAdWorker, which the click handler and onAdLoaded then use.
        rewardAdWorker = new AdWorker(activity,
                new SceneAdRequest(positionId, adPath == null ? new SceneAdPath() : adPath),
                null, new AdListener() {

            // 该方法的触发，意味着广告缓存成功了已经。
            @Override
            public void onAdLoaded() {
                // A tap that came before loading is served now: the ad is shown, the pending flag
                // cleared and the click time stamped, because the tap itself did not stamp it.
                adLoaded = true;
                if (showAdWhenLoaded) {
                    rewardAdWorker.show();
                    showAdWhenLoaded = false;
                    adClickTime = System.currentTimeMillis();
                }
                // The tip is shown on load unless it already was, or the dialog opened in
                // video-finish mode.
                if (!adTipShown && !showVideoFinish) {
                    showAdTip();
                }


                if (DebugConfig.isDebug()) {
                    ToastUtils.showSingleToast(getContext(), "onAdLoaded ad已经加载完成 ：");
                }
            }


            @Override
            public void onAdFailed(String s) {
                // Up to five reloads follow failures: while adFailCount is 0 to 4 it is raised and
                // loadRewardAd runs again, so the sixth failure in a row ends the retries. The
                // "not ready, please try later" toast shows on every failure.
                if (adFailCount < 5) {
                    adFailCount++;
                    ToastUtils.showSingleToast(getContext(), "");
                    loadRewardAd(positionId);
                }
                ToastUtils.showSingleToast(getContext(), "状态准备未就绪，请稍后再试");
                if (DebugConfig.isDebug()) {
                    ToastUtils.showSingleToast(getContext(), "onAdFailed ：" + s);
                }
            }

            // 广告关闭时回调
            @Override
            public void onAdClosed() {
                // The tip is hidden first, whatever the reward outcome.
                if (adTipView != null) {
                    adTipView.hideAdTip();
                }


                // Rewards when at least rewardWaitMillis passed since the click stamp: shown at 0
                // and closed at 12000 ms earns it, while a close at 6000 ms earns it only if the
                // video finished.
                long interval = System.currentTimeMillis() - adClickTime;
                if (interval >= rewardWaitMillis) {
                    listener.getRewardForAd();
                    return;
                }

                if (videoFinished) {
                    listener.getRewardForAd();
                }


            }


            // 广告展示失败
            @Override
            public void onAdShowFailed() {
                if (DebugConfig.isDebug()) {
                    ToastUtils.showSingleToast(getContext(), "onAdShowFailed show 失败 ：");
                }
            }

            @Override
            public void onVideoFinish() {

                // Only records the finish; the reward is decided when the ad closes.
                videoFinished = true;
            }


            // 广告点击回调
            @Override
            public void onAdClicked() {
            }


        });
        rewardAdWorker.load();


    }

    /**
     * Callbacks from this dialog: show on every show, adBtnClick on each ad tap, dismiss from the
     * cancel and close controls, cancelBtnClick after dismiss on cancel, known from the know
     * button, and getRewardForAd when a closed ad qualifies.
     */
    public interface AdDialogListener {

        void adBtnClick();

        void dismiss();

        void getRewardForAd();

        void cancelBtnClick();

        void show();

        void known();
    }
}
