package com.obraren.sceneadsdk.support.functions.withdraw.data;

/**
 * The account after a withdraw: the coins left and the money that can now be withdrawn.
 */
public class WithdrawBean {

    private int remainderCoin;
    private double extractableMoney;

    public int getRemainderCoin() {
        return remainderCoin;
    }

    public void setRemainderCoin(int remainderCoin) {
        this.remainderCoin = remainderCoin;
    }

    public double getExtractableMoney() {
        return extractableMoney;
    }

    public void setExtractableMoney(double extractableMoney) {
        this.extractableMoney = extractableMoney;
    }
}
