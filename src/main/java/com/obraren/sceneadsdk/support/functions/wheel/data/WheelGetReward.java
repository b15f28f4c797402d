package com.obraren.sceneadsdk.support.functions.wheel.data;

/**
 * The reward given for a wheel reward id, such as an extra reward.
 */
public class WheelGetReward {

    private String reward;

    public String getReward() {
        return reward;
    }

    public void setReward(String reward) {
        this.reward = reward;
    }
}
