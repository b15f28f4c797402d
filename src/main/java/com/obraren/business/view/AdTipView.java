package com.obraren.business.view;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.obraren.business.R;
import com.obraren.business.utils.ActivityStackManager;

/**
 * A tip bar (icon and text, such as "看完视频领取奖励") laid over the top of an ad while it plays.
 * It is built on the page that asks for the ad; showAdTip puts it on the ad's page, whichever
 * activity comes up over the asking page, and hideAdTip takes it away again.
 */
public class AdTipView extends LinearLayout {

    private final Activity mHost;
    private final TextView mTipText;
    private final ImageView mTipIcon;
    private String mPosition;
    private Application.ActivityLifecycleCallbacks mWaitForAdPage;

    public AdTipView(Activity activity) {
        super(activity);
        mHost = activity;
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        setBackgroundResource(R.drawable.business_ad_tip_bg);
        int padding = getResources().getDimensionPixelSize(R.dimen.business_action_bar_button_padding);
        setPadding(padding, padding / 2, padding, padding / 2);
        LayoutInflater.from(activity).inflate(R.layout.business_ad_tip_view, this, true);
        mTipText = findViewById(R.id.tv_ad_tip);
        mTipIcon = findViewById(R.id.iv_ad_tip_icon);
    }

    /**
     * @param position the ad position the tip belongs to
     * @param tip      the text shown
     * @param iconUrl  the icon's address; the icon is hidden without one
     */
    public void updateData(String position, String tip, String iconUrl) {
        mPosition = position;
        mTipText.setText(tip);
        if (TextUtils.isEmpty(iconUrl)) {
            mTipIcon.setVisibility(GONE);
        } else {
            mTipIcon.setVisibility(VISIBLE);
            Glide.with(getContext().getApplicationContext()).load(iconUrl).into(mTipIcon);
        }
    }

    /**
     * Puts the tip on the ad's page: on the top activity if the ad's page is already up, else on
     * the next activity to come up. Does nothing for a position other than the one of updateData.
     */
    public void showAdTip(String position) {
        if (!TextUtils.equals(position, mPosition)) {
            return;
        }
        hideAdTip();
        Activity top = ActivityStackManager.getInstance().getCurrentActivity();
        if (top != null && top != mHost && !top.isFinishing()) {
            attachTo(top);
            return;
        }
        Application application = mHost.getApplication();
        mWaitForAdPage = new SimpleLifecycleCallbacks() {
            @Override
            public void onActivityResumed(@NonNull Activity activity) {
                if (activity != mHost) {
                    application.unregisterActivityLifecycleCallbacks(this);
                    mWaitForAdPage = null;
                    attachTo(activity);
                }
            }
        };
        application.registerActivityLifecycleCallbacks(mWaitForAdPage);
    }

    /**
     * Takes the tip off the ad's page, and stops waiting for one if it has not come up.
     */
    public void hideAdTip() {
        if (mWaitForAdPage != null) {
            mHost.getApplication().unregisterActivityLifecycleCallbacks(mWaitForAdPage);
            mWaitForAdPage = null;
        }
        if (getParent() instanceof ViewGroup) {
            ((ViewGroup) getParent()).removeView(this);
        }
    }

    private void attachTo(Activity activity) {
        ViewGroup content = activity.findViewById(android.R.id.content);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT,
                Gravity.TOP | Gravity.CENTER_HORIZONTAL);
        params.topMargin = getResources().getDimensionPixelSize(R.dimen.business_ad_tip_top_margin);
        content.addView(this, params);
    }

    /**
     * Lifecycle callbacks that ignore everything, for overriding the one needed.
     */
    private static class SimpleLifecycleCallbacks implements Application.ActivityLifecycleCallbacks {

        @Override
        public void onActivityCreated(@NonNull Activity activity, @Nullable Bundle savedInstanceState) {
        }

        @Override
        public void onActivityStarted(@NonNull Activity activity) {
        }

        @Override
        public void onActivityResumed(@NonNull Activity activity) {
        }

        @Override
        public void onActivityPaused(@NonNull Activity activity) {
        }

        @Override
        public void onActivityStopped(@NonNull Activity activity) {
        }

        @Override
        public void onActivitySaveInstanceState(@NonNull Activity activity, @NonNull Bundle outState) {
        }

        @Override
        public void onActivityDestroyed(@NonNull Activity activity) {
        }
    }
}
