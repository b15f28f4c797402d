package com.obraren.sceneadsdk.adcore.ad.loader.bqgame;

/**
 * What the reward guide over a running game asks its controller to do.
 */
public interface GuideActions {

    /**
     * The game was touched: the progress towards the next red packet moves on for a while.
     */
    void addProgressSlowly();

    /**
     * The guide was tapped: opens the red packets earned.
     */
    void openReward();

    /**
     * The guide is gone: stops the progress and lets go of the guide.
     */
    void destroy();
}
