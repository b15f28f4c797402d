package com.obraren.sceneadsdk.adcore.ad.loader.bqgame;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.os.Handler;
import android.os.Looper;
import android.view.animation.LinearInterpolator;
import android.widget.Toast;

import com.obraren.base.utils.ToastUtils;
import com.obraren.sceneadsdk.adcore.ad.loader.bqgame.data.BaoQuGameResponse;
import com.obraren.sceneadsdk.base.net.ResponseCallback;

import unnamed.BqGameDataManager;

/**
 * Drives the reward guide over a running game. Touches on the game move the progress ring
 * slowly towards the next red packet; a full ring earns one from the server, and a tap on the
 * guide opens the red packets earned and shows the reward dialog.
 */
public class GameGuideController implements GuideActions {

    private static final float MAX_PROGRESS = 100f;
    /** Time of touched play that fills the ring once. */
    private static final long FULL_PROGRESS_DURATION = 30 * 1000;
    /** The ring stops when the game has not been touched for this long. */
    private static final long IDLE_STOP_DELAY = 3 * 1000;

    private RewardGuide guide;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable stopProgress = this::stopProgress;
    private ValueAnimator progressAnimator;
    private float progress;
    /** Whether red packets are given for playing; the guide ignores touches while they are not. */
    private boolean enabled;

    public GameGuideController(RewardGuide guide) {
        this.guide = guide;
        // The guide shows the server's state: hidden until the red packet switch is known.
        BqGameDataManager.getInstance().requestIndexDataIfNone(new ResponseCallback<BaoQuGameResponse>() {
            @Override
            public void onSuccess(BaoQuGameResponse response) {
                if (GameGuideController.this.guide == null) {
                    return;
                }
                enabled = response.isRedPacketSwitch();
                GameGuideController.this.guide.setEnable(enabled);
                GameGuideController.this.guide.updateRewardCount(response.getEnableRedPacketCount());
            }

            @Override
            public void onFail(String message) {

            }
        });
    }

    @Override
    public void addProgressSlowly() {
        if (!enabled || guide == null) {
            return;
        }
        // Every touch keeps the ring moving for IDLE_STOP_DELAY more.
        handler.removeCallbacks(stopProgress);
        handler.postDelayed(stopProgress, IDLE_STOP_DELAY);
        if (progressAnimator != null && progressAnimator.isRunning()) {
            return;
        }
        progressAnimator = ValueAnimator.ofFloat(progress, MAX_PROGRESS);
        progressAnimator.setDuration((long) (FULL_PROGRESS_DURATION * (MAX_PROGRESS - progress) / MAX_PROGRESS));
        progressAnimator.setInterpolator(new LinearInterpolator());
        progressAnimator.addUpdateListener(animation -> {
            progress = (float) animation.getAnimatedValue();
            guide.setProgress(progress);
        });
        progressAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // A stopped ring ends short of full and keeps its progress for the next touch.
                if (progress >= MAX_PROGRESS) {
                    onProgressFull();
                }
            }
        });
        progressAnimator.start();
    }

    private void stopProgress() {
        if (progressAnimator != null) {
            progressAnimator.cancel();
        }
    }

    /**
     * A full ring earns a red packet; the ring starts again from empty.
     */
    private void onProgressFull() {
        handler.removeCallbacks(stopProgress);
        progress = 0;
        guide.setProgress(progress);
        BqGameDataManager.getInstance().requestAddRedPacket(new ResponseCallback<BaoQuGameResponse>() {
            @Override
            public void onSuccess(BaoQuGameResponse response) {
                if (guide != null) {
                    guide.updateRewardCount(response.getEnableRedPacketCount());
                }
            }

            @Override
            public void onFail(String message) {
                if (guide != null) {
                    // Keep the ring full so the next touch requests the red packet again.
                    stopProgress();
                    progress = MAX_PROGRESS;
                    guide.setProgress(progress);
                }
            }
        });
    }

    @Override
    public void openReward() {
        BaoQuGameResponse localResponse = BqGameDataManager.getInstance().getLocalResponse();
        if (localResponse == null || localResponse.getEnableRedPacketCount() <= 0) {
            ToastUtils.makeText(guide.getContext(), "继续玩游戏，进度满了就能领红包", Toast.LENGTH_SHORT).show();
            return;
        }
        BqGameDataManager.getInstance().requestOpenAllRedPacket(new ResponseCallback<BaoQuGameResponse>() {
            @Override
            public void onSuccess(BaoQuGameResponse response) {
                if (guide == null) {
                    return;
                }
                guide.updateRewardCount(response.getEnableRedPacketCount());
                new BqGameRewardDialog(guide.getContext(), guide.getAdPath()).show(response);
            }

            @Override
            public void onFail(String message) {
                if (guide != null) {
                    ToastUtils.makeText(guide.getContext(), "领取失败，请稍后再试", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    @Override
    public void destroy() {
        handler.removeCallbacks(stopProgress);
        if (progressAnimator != null) {
            progressAnimator.removeAllListeners();
            progressAnimator.removeAllUpdateListeners();
            progressAnimator.cancel();
            progressAnimator = null;
        }
        guide = null;
    }
}
