// Stand-in for CSJ's (Pangle's) ad SDK, which no registry serves: only the members the app calls.
package com.bytedance.sdk.openadsdk;

import android.app.Activity;

/**
 * A rewarded video: shown full screen, and the user earns the reward by watching it through.
 */
public interface TTRewardVideoAd {

    void setRewardAdInteractionListener(RewardAdInteractionListener listener);

    void showRewardVideoAd(Activity activity);

    interface RewardAdInteractionListener {

        void onAdShow();

        void onAdVideoBarClick();

        void onAdClose();

        void onVideoComplete();

        void onVideoError();

        void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName);

        void onSkippedVideo();
    }
}
