/*
 * A guide overlay that starts hidden and shows a reward progress bar with a count. It implements
 * RewardGuide so that a GameGuideController, created in the constructor with this view, can drive
 * it through updateRewardCount, setProgress and setEnable. Every touch-down in the layout asks the
 * controller to advance progress slowly, and a click on the progress area asks it to open the
 * reward. Detaching from the window destroys the controller and the icon container and drops the
 * controller reference, so later touches and clicks reach no controller.
 */
package com.obraren.sceneadsdk.adcore.ad.loader.bqgame;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewStub;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.obraren.sceneadsdk.R;
import com.obraren.sceneadsdk.adcore.ad.view.IconContainer;
import com.obraren.sceneadsdk.adcore.ad.view.RewardProgressView;
import com.obraren.sceneadsdk.adcore.utils.common.ViewUtils;
import com.obraren.sceneadsdk.adcore.utils.graphics.PxUtils;
import com.obraren.sceneadsdk.base.common.ad.SceneAdPath;

import unnamed.BqGameDataManager;

/**
 * 玩游戏指导界面
 */

public class GameGuideLayout extends RelativeLayout implements RewardGuide {


    private TextView countText;
    private RewardProgressView progressBar;
    private View progressContainer;
    private IconContainer progressHelper;
    private GuideActions guideActions;
    private SceneAdPath adPath;

    /**
     * The path is assigned only after the delegated constructor has already created the
     * controller, so getAdPath returns null during construction; the AttributeSet constructor
     * leaves it null.
     */
    public GameGuideLayout(@NonNull Context context, SceneAdPath adPath) {
        this(context, (AttributeSet) null);
        this.adPath = adPath;
    }

    public GameGuideLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.setVisibility(GONE);
        LayoutInflater.from(context).inflate(R.layout.scenesdk_bq_game_guide_layout, this, true);
        progressBar = findViewById(R.id.progress_bar);
        countText = findViewById(R.id.count_tv);
        // The click listener reads guideActions when a click happens, so creating the controller
        // on the next line is still in time.
        initProgressHelper();
        guideActions = new GameGuideController(this);
    }

    /**
     * 更新奖励个数
     */
    @Override
    public void updateRewardCount(int count) {
        countText.setText(String.valueOf(count));
        // A count of 1 or more attaches a wobbling red-packet icon that swings between -10 and 10
        // degrees around its centre every 300 ms, reversing forever. The icon is built once and
        // kept while the count stays positive; a count of 0 or less removes it.
        if (count >= 1) {
            if (progressBar.getExtraView() == null) {
                ImageView imageView = new ImageView(getContext());
                RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(PxUtils.dip2px(36), PxUtils.dip2px(36));
                imageView.setLayoutParams(layoutParams);
                imageView.setImageResource(R.mipmap.sceneadsdk_news_redpack_icon);
                RotateAnimation rotateAnimation = new RotateAnimation(-10f, 10f,
                        RotateAnimation.RELATIVE_TO_SELF, 0.5f,
                        RotateAnimation.RELATIVE_TO_SELF, 0.5f);
                rotateAnimation.setDuration(300);
                rotateAnimation.setRepeatCount(Animation.INFINITE);
                rotateAnimation.setRepeatMode(Animation.REVERSE);
                imageView.startAnimation(rotateAnimation);
                progressBar.setExtraView(imageView);
            }
        } else {
            progressBar.setExtraView(null);
        }
    }

    /**
     * 设置一个获取的百分比数
     */
    @Override
    public void setProgress(float progress) {
        progressBar.setProgress(progress);
    }

    /**
     * 控制是否可见
     */
    @Override
    public void setEnable(boolean enable) {
        this.setVisibility(enable ? VISIBLE : GONE);
        // The extra-reward guide appears only on the first enable recorded by the data manager.
        // Inflating the stub replaces it in the hierarchy, and the recorded flag keeps later
        // enables from looking it up again.
        if (enable && !BqGameDataManager.getInstance().hadShowGuideExtraGuide()) {
            ViewStub viewStub = findViewById(R.id.guide_tip_view);
            BqGameExtraRewardGuideView guideView = (BqGameExtraRewardGuideView) viewStub.inflate();
            // Closing only hides the guide view; it stays in the layout.
            guideView.setCloseBtnClickListener(() -> ViewUtils.hide(guideView));
            BqGameDataManager.getInstance().recordHadShowExtraGuide();
        }
    }


    /**
     * 初始化进度区域
     */
    private void initProgressHelper() {
        progressContainer = findViewById(R.id.progress_container);
        progressHelper = new IconContainer(progressContainer);
        progressHelper.setPaddings(2, 2, 2, 2);
        progressHelper.setClickListener(v -> {
            if (guideActions != null) {
                guideActions.openReward();
            }
        });
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Only ACTION_DOWN counts, so each tap or drag advances progress once. The event still
        // goes to the children, because the result of the super call is returned.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            //1. 手指按下, 进度条慢慢前进
            if (guideActions != null) {
                guideActions.addProgressSlowly();
            }
        }

        return super.dispatchTouchEvent(ev);
    }

    @Override
    public SceneAdPath getAdPath() {
        return adPath;
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // The null check and the cleared reference make a second detach, or later touch and click
        // callbacks, skip the controller.
        if (guideActions != null) {
            guideActions.destroy();
            guideActions = null;
        }
        if (progressHelper != null) {
            progressHelper.destroy();
        }
    }
}
