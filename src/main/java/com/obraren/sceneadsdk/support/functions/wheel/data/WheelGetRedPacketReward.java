package com.obraren.sceneadsdk.support.functions.wheel.data;

/**
 * The coins a wheel red packet gave.
 */
public class WheelGetRedPacketReward {

    private int awardCoin;

    public int getAwardCoin() {
        return awardCoin;
    }

    public void setAwardCoin(int awardCoin) {
        this.awardCoin = awardCoin;
    }
}
