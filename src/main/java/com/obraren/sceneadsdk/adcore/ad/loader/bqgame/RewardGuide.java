package com.obraren.sceneadsdk.adcore.ad.loader.bqgame;

import android.content.Context;

import com.obraren.sceneadsdk.base.common.ad.SceneAdPath;

/**
 * The reward guide shown over a running game, as {@link GameGuideController} drives it.
 */
public interface RewardGuide {

    /**
     * Shows the number of red packets earned and not yet opened.
     */
    void updateRewardCount(int count);

    /**
     * Shows the progress towards the next red packet, from 0 to 100.
     */
    void setProgress(float progress);

    /**
     * Shows the guide while red packets are given for playing, and hides it otherwise.
     */
    void setEnable(boolean enable);

    /**
     * The path the game centre was opened from, for the reward dialog's ad.
     */
    SceneAdPath getAdPath();

    /**
     * The activity the guide shows in, which the reward dialog needs.
     */
    Context getContext();
}
