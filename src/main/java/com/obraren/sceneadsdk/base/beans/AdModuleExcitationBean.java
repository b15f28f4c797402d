package com.obraren.sceneadsdk.base.beans;

/**
 * A module's day reward: play it totalTimes times today (finishTimes so far) to earn awardCoin.
 */
public class AdModuleExcitationBean {

    private int totalTimes;
    private int finishTimes;
    private int awardCoin;

    public int getTotalTimes() {
        return totalTimes;
    }

    public void setTotalTimes(int totalTimes) {
        this.totalTimes = totalTimes;
    }

    public int getFinishTimes() {
        return finishTimes;
    }

    public void setFinishTimes(int finishTimes) {
        this.finishTimes = finishTimes;
    }

    public int getAwardCoin() {
        return awardCoin;
    }

    public void setAwardCoin(int awardCoin) {
        this.awardCoin = awardCoin;
    }

    /**
     * Times still needed today, never below 0.
     */
    public int getSurplusTimes() {
        return Math.max(totalTimes - finishTimes, 0);
    }
}
