package com.obraren.sceneadsdk.support.functions.idiom_answer.data;

/**
 * The result of claiming an extra reward: the coins paid, and the level claimed, which the client
 * fills in.
 */
public class GetExtraRewardResultBean {

    private int awardCoin;
    private int level;

    public int getAwardCoin() {
        return awardCoin;
    }

    public void setAwardCoin(int awardCoin) {
        this.awardCoin = awardCoin;
    }

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }
}
