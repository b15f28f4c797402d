package com.obraren.sceneadsdk.base.common.account;

import java.io.Serializable;

/**
 * The user's coin account, as the coin service gives it: the coins, the ones the last call awarded,
 * and the balance that can be withdrawn.
 */
public class UserInfoBean implements Serializable {

    private CoinBean userCoin;
    private int awardCoin;
    private double balance;

    public CoinBean getUserCoin() {
        return userCoin;
    }

    public void setUserCoin(CoinBean userCoin) {
        this.userCoin = userCoin;
    }

    public int getAwardCoin() {
        return awardCoin;
    }

    public void setAwardCoin(int awardCoin) {
        this.awardCoin = awardCoin;
    }

    public double getBalance() {
        return balance;
    }

    public void setBalance(double balance) {
        this.balance = balance;
    }
}
