package com.obraren.sceneadsdk.base.beans;

import java.io.Serializable;

/**
 * A prize that the winning dialog shows: the coins won and the user's coins after it.
 */
public class GeneralWinningDialogBean implements Serializable {
    private int awardCoin;
    private int userCoin;

    public int getAwardCoin() {
        return awardCoin;
    }

    public void setAwardCoin(int awardCoin) {
        this.awardCoin = awardCoin;
    }

    public int getUserCoin() {
        return userCoin;
    }

    public void setUserCoin(int userCoin) {
        this.userCoin = userCoin;
    }
}
