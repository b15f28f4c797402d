package com.obraren.sceneadsdk.adcore.ad.loader.bqgame.data;

/**
 * The game centre's reward state from the server: whether red packets are given for playing,
 * how many are earned and not yet opened, the coins of the last opening and today's total, and
 * the game opened when there is no last played one.
 */
public class BaoQuGameResponse {

    /** Whether playing games earns red packets. */
    private boolean redPacketSwitch;
    /** Red packets earned and not yet opened. */
    private int enableRedPacketCount;
    /** Coins of the red packets opened by the request that answered. */
    private int redPacketCoin;
    /** Coins from game red packets today, those just opened included. */
    private int awardedRedPacketCoin;
    /** Id of the game opened on the first visit of the day when none was played before. */
    private String defaultGame;

    public boolean isRedPacketSwitch() {
        return redPacketSwitch;
    }

    public void setRedPacketSwitch(boolean redPacketSwitch) {
        this.redPacketSwitch = redPacketSwitch;
    }

    public int getEnableRedPacketCount() {
        return enableRedPacketCount;
    }

    public void setEnableRedPacketCount(int enableRedPacketCount) {
        this.enableRedPacketCount = enableRedPacketCount;
    }

    public int getRedPacketCoin() {
        return redPacketCoin;
    }

    public void setRedPacketCoin(int redPacketCoin) {
        this.redPacketCoin = redPacketCoin;
    }

    public int getAwardedRedPacketCoin() {
        return awardedRedPacketCoin;
    }

    public void setAwardedRedPacketCoin(int awardedRedPacketCoin) {
        this.awardedRedPacketCoin = awardedRedPacketCoin;
    }

    public String getDefaultGame() {
        return defaultGame;
    }

    public void setDefaultGame(String defaultGame) {
        this.defaultGame = defaultGame;
    }
}
