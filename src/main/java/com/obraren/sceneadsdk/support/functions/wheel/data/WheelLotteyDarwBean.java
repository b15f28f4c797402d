package com.obraren.sceneadsdk.support.functions.wheel.data;

/**
 * The result of one draw, decided by the server: the prize slot hit, its reward, and the order
 * that a doubling of the coins refers to.
 */
public class WheelLotteyDarwBean {

    private int hitId;
    private String reward;
    private long orderNo;
    private int actualCoin;
    private int coinType;

    public int getHitId() {
        return hitId;
    }

    public void setHitId(int hitId) {
        this.hitId = hitId;
    }

    public String getReward() {
        return reward;
    }

    public void setReward(String reward) {
        this.reward = reward;
    }

    public long getOrderNo() {
        return orderNo;
    }

    public void setOrderNo(long orderNo) {
        this.orderNo = orderNo;
    }

    public int getActualCoin() {
        return actualCoin;
    }

    public void setActualCoin(int actualCoin) {
        this.actualCoin = actualCoin;
    }

    public int getCoinType() {
        return coinType;
    }

    public void setCoinType(int coinType) {
        this.coinType = coinType;
    }
}
