package com.obraren.sceneadsdk.base.beans.sign;

import java.io.Serializable;

/**
 * What the sign-in dialog shows: the welfare signed in under, the days signed in a row, whether
 * today is signed, and the coins of today's sign-in.
 */
public class SignInDialogBean implements Serializable {
    private String welfareId;
    private int signDays;
    private boolean todaySigned;
    private int rewardCoin;

    public String getWelfareId() {
        return welfareId;
    }

    public void setWelfareId(String welfareId) {
        this.welfareId = welfareId;
    }

    public int getSignDays() {
        return signDays;
    }

    public void setSignDays(int signDays) {
        this.signDays = signDays;
    }

    public boolean isTodaySigned() {
        return todaySigned;
    }

    public void setTodaySigned(boolean todaySigned) {
        this.todaySigned = todaySigned;
    }

    public int getRewardCoin() {
        return rewardCoin;
    }

    public void setRewardCoin(int rewardCoin) {
        this.rewardCoin = rewardCoin;
    }
}
