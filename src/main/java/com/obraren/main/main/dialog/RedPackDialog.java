/*
 * Runs a two-stage coin red-packet dialog: a first layout whose open button pulses, and a second
 * layout showing the coins granted. A rewarded ad for adPositionId is requested when the views are
 * built. Tapping open shows it at once or, if it has not loaded, marks a pending show that
 * onAdLoaded fulfils. When the ad closes, listener.getRewardForAd is called if the ad stayed up at
 * least adTimeoutMillis or its video finished, and the caller then switches stages with
 * setAdVideoFinishShow. The continue button dismisses, while attach and detach restart and cancel
 * the pulse.
 */
package com.obraren.main.main.dialog;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.obraren.base.utils.AppContextHolder;
import com.obraren.base.utils.ToastUtils;
import com.obraren.sceneadsdk.adcore.ad.reward_download.view.CustomDialog;
import com.obraren.business.utils.ActivityStackManager;
import com.obraren.business.view.AdTipView;
import com.obraren.main.R;
import com.obraren.main.utils.WeatherSensorUtils;
import com.obraren.sceneadsdk.adcore.ad.listener.AdListener;
import com.obraren.sceneadsdk.adcore.core.AdWorker;
import com.obraren.sceneadsdk.base.common.ad.SceneAdRequest;

import unnamed.DebugConfig;

public class RedPackDialog extends CustomDialog {

    private Activity activity;

    private ConstraintLayout firstLayout;
    private ConstraintLayout secondLayout;

    private RedPackDialogListener listener;
    private View openImageView;
    private TextView coinCountText;
    private TextView userCoinCountText;
    private TextView earnWithdrawText;
    private View continueButton;

    private AnimatorSet scaleAnimatorSet;

    private AdWorker adLoader;


    /**
     * Set only by onAdLoaded and never cleared; decides whether a tap shows the ad now or waits
     * for it.
     */
    private boolean adLoaded = false;
    private boolean showPending = false;

    private boolean adShown = false;

    /**
     * Set by onVideoFinish; lets onAdClosed grant the reward even when the ad was on screen for
     * less than adTimeoutMillis.
     */
    private boolean videoFinished = false;

    /**
     * Keeps the ad tip to a single showing per dialog; stays false while title or subtitle is
     * empty, in which case nothing is shown.
     */
    private boolean adTipShown = false;

    private AdTipView adTipView;

    private final String adPositionId;
    private final String title;
    private final String subtitle;


    private int coinCount;
    private int rewardAmount;
    /**
     * Counts reloads after failures across every loadAd call and is never reset, so a dialog
     * retries at most five times in total.
     */
    private int retryCount=0;

    public interface RedPackDialogListener {

        void adBtnClick();


        void cancelBtnClick();

        void show();

        void dismiss();

        void getRewardForAd();
    }

    public RedPackDialog(Activity context, String adPositionId1,String title,String subtitle, RedPackDialogListener listener) {
        super(context, R.layout.dialog_common_coin_redpack);
        this.activity = context;
        // A null or empty position id falls back to the fixed default "771".
        this.adPositionId = TextUtils.isEmpty(adPositionId1) ? "771" : adPositionId1;
        this.title = title;
        this.subtitle = subtitle;
        this.listener = listener;

    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Window dialogWindow = getWindow();
        dialogWindow.setGravity(Gravity.CENTER);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        dialogWindow.setAttributes(lp);
        setCanceledOnTouchOutside(false);
        setCancelable(false);
        initViews();
        bindClickListeners();

        WeatherSensorUtils.jxPopShowTrack("聚宝盆红包样式弹窗展示");
    }


    /**
     * Switches to the result stage after the caller has granted the reward; call it only after
     * onCreate, since the views are found there. For example, rewardAmount1 = 50 shows "+50金币",
     * while coinCount1 is formatted into the text_string_user_coincount resource and rendered as
     * HTML. An empty earnWithdraw keeps the layout's existing text.
     */
    public void setAdVideoFinishShow(int coinCount1, int rewardAmount1, String earnWithdraw) {
        this.coinCount = coinCount1;
        this.rewardAmount = rewardAmount1;
        if (scaleAnimatorSet != null) {
            scaleAnimatorSet.pause();
        }
        secondLayout.setVisibility(View.VISIBLE);
        firstLayout.setVisibility(View.GONE);
        coinCountText.setText("+" + rewardAmount1 + "金币");
        final String format = String.format(activity.getResources().getString(R.string.text_string_user_coincount), String.valueOf(coinCount1));
        userCoinCountText.setText(Html.fromHtml(format));

        if (!TextUtils.isEmpty(earnWithdraw)){
            earnWithdrawText.setText(earnWithdraw);
        }

        WeatherSensorUtils.jxPopShowTrack("聚宝盆红包样式领取成功弹窗展示");
    }

    private void bindClickListeners() {

        openImageView.setOnClickListener(v -> {
            // Remember the tap when no ad is ready yet, so onAdLoaded shows it as soon as it
            // arrives.
            showPending = !adLoaded;

            adLoader.show();


            if (adLoaded) {
                // The watch timer starts here only for an ad that is already loaded; a pending
                // show starts it in onAdLoaded instead.
                adStartTime = System.currentTimeMillis();
            }

            if (adLoaded && !adTipShown) {
                showAdTip();
            }

            listener.adBtnClick();
            // An unloaded ad triggers a new request, which replaces adLoader, and a toast tells
            // the user the video is loading.
            if (!adLoaded) {
                loadAd(adPositionId);
                ToastUtils.showSingleToast(AppContextHolder.get().getContext(), "视频加载中，请稍后");
            }

          WeatherSensorUtils.jxPopClickTrack("聚宝盆红包样式弹窗开按钮点击");
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });

        continueButton.setOnClickListener(view -> {

            listener.dismiss();
            dismiss();
            WeatherSensorUtils.jxPopClickTrack("聚宝盆红包样式领取成功弹窗继续赚钱按钮点击");
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
        });

    }

    /**
     * Pulses the open button from scale 1 to 1.1 and back over 1000 ms on both axes. The end
     * listener restarts the set, so it loops until onDetachedFromWindow removes that listener.
     * Each call builds a new set in scaleAnimatorSet.
     */
    private void startScaleAnimation() {
        // 创建X轴方向的缩放动画
        ObjectAnimator scaleAnimatorX = ObjectAnimator.ofFloat(openImageView, "scaleX", 1f, 1.1f, 1f);
        // 创建Y轴方向的缩放动画
        ObjectAnimator scaleAnimatorY = ObjectAnimator.ofFloat(openImageView, "scaleY", 1f, 1.1f, 1f);

        scaleAnimatorSet = new AnimatorSet();
        // 同时播放X轴和Y轴的缩放动画
        scaleAnimatorSet.playTogether(scaleAnimatorX, scaleAnimatorY);
        // 设置持续时间为1秒
        scaleAnimatorSet.setDuration(1000);
        scaleAnimatorSet.start();
        // 添加动画监听器
        scaleAnimatorSet.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                // 在动画结束后重新启动动画
                scaleAnimatorSet.start();
            }
        });
    }

    private void initViews() {
        firstLayout = (ConstraintLayout) findViewById(R.id.layout_first);
        secondLayout = (ConstraintLayout) findViewById(R.id.layout_second);
        openImageView = findViewById(R.id.iv_open);
        coinCountText = (TextView) findViewById(R.id.tv_coinCount);
        userCoinCountText = (TextView) findViewById(R.id.tv_userCoinCount);
        earnWithdrawText = (TextView) findViewById(R.id.tv_earnWithdraw);
        continueButton = findViewById(R.id.ic_dialog_redpack_btn);

        loadAd(adPositionId);
        firstLayout.setVisibility(View.VISIBLE);
        secondLayout.setVisibility(View.GONE);

        startScaleAnimation();
    }

    private void showAdTip() {

        // The tip needs both a title and a subtitle; otherwise adTipShown stays false and later
        // taps check again.
        if (title!=null && !TextUtils.isEmpty(title)){

            if (subtitle!=null && !TextUtils.isEmpty(subtitle)){
                adTipView = new AdTipView(ActivityStackManager.getInstance().getCurrentActivity());

                adTipView.updateData(adPositionId, title, subtitle);

                adTipView.showAdTip(adPositionId);
                adTipShown = true;
            }
        }

    }

    private long adStartTime;
    /**
     * Minimum time in milliseconds (10 s) that an ad must stay on screen for onAdClosed to grant
     * the reward without a finished video.
     */
    private  long adTimeoutMillis = 10000;

    private void loadAd(String adPositionId1) {
        SceneAdRequest adRequest = new SceneAdRequest(adPositionId1);
        // A one-element array lets the listener reach the worker of this request even after a
        // later loadAd has replaced adLoader; it is filled before load() is called.
        final AdWorker[] worker = new AdWorker[1];
        adLoader = new AdWorker(ActivityStackManager.getInstance().getCurrentActivity(), adRequest, null, new AdListener() {
            @Override
            public void onAdLoaded() {

                adLoaded = true;
                if (showPending) {
                    worker[0].show();
                    showPending = false;
                    adStartTime = System.currentTimeMillis();
                    if (!adTipShown) {
                        showAdTip();
                    }
                }
                if (DebugConfig.isDebug())
                    ToastUtils.showSingleToast(getContext(), "onAdLoaded ad已经加载完成 ：");
            }


            @Override
            public void onAdShowFailed() {
                if (DebugConfig.isDebug())
                    ToastUtils.showSingleToast(getContext(), "onAdShowFailed show 失败 ：");
            }

            @Override
            public void onAdClicked() {
            }

            @Override
            public void onAdClosed() {


                if (adTipView != null) {
                    adTipView.hideAdTip();
                }
                // For example, an ad shown at t and closed at t + 12000 ms passes the 10000 ms
                // check and is rewarded, while one closed after 6000 ms is rewarded only if
                // onVideoFinish fired.
                long adWatchedDuration = System.currentTimeMillis() - adStartTime;

                if (adWatchedDuration >= adTimeoutMillis) {
                    listener.getRewardForAd();
                    // Returning here keeps getRewardForAd from being called twice when both the
                    // time and the finished video qualify.
                    return;
                }
                if (videoFinished) {
                    listener.getRewardForAd();
                }

            }

            @Override
            public void onVideoFinish() {
                videoFinished = true;
            }

            @Override
            public void onAdFailed(String reason) {

                // Reloads the same position id; once five retries are used up, a waiting tap only
                // gets a "not ready" toast.
                if (retryCount<5){
                    retryCount++;

                    loadAd(adPositionId1);
                } else if (showPending) {
                    ToastUtils.showSingleToast(getContext(), "状态准备未就绪，请稍后再试");
                }

                if (DebugConfig.isDebug())
                    ToastUtils.showSingleToast(getContext(), "onAdFailed ：" + reason);
            }
        });
        worker[0] = adLoader;
        adLoader.load();
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // The pulse restarts on reattach only if onCreate has already built the set, the set is
        // not running and the first stage is still visible.
        if (scaleAnimatorSet != null && !scaleAnimatorSet.isStarted() && firstLayout.getVisibility() == View.VISIBLE) {
            startScaleAnimation();
        }
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (scaleAnimatorSet != null) {
            // Listeners are removed before cancel() because cancelling fires onAnimationEnd, which
            // would otherwise start the loop again.
            scaleAnimatorSet.removeAllListeners();
            scaleAnimatorSet.cancel();
        }
    }


}
