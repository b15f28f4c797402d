package com.obraren.sceneadsdk.base.common.account;

import java.io.Serializable;

/**
 * The user's coins: all of them, and today's.
 */
public class CoinBean implements Serializable {

    private int coin;
    private int todayCoin;

    public int getCoin() {
        return coin;
    }

    public void setCoin(int coin) {
        this.coin = coin;
    }

    public int getTodayCoin() {
        return todayCoin;
    }

    public void setTodayCoin(int todayCoin) {
        this.todayCoin = todayCoin;
    }
}
