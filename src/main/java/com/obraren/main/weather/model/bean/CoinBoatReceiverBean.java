/*
 * Carries the result of one coin claim: the coins just granted, the account total, claim counters
 * and two time spans. Fields are private, with getters and setters that do no checks, so a rule
 * such as usedCount plus remainingCount equalling maxCoinCount is not enforced here.
 */
package com.obraren.main.weather.model.bean;

public class CoinBoatReceiverBean {

    /**
     * coinCount : 2
     * countDownTime : 200
     * earnWithdraw : 赚取金币可以兑提现了
     * maxCoinCount : 10
     * remainingCount : 2
     * todayEndRemain : 1000
     * usedCount : 2
     * userCoinCount : 1000
     */

    /**
     * 领取金币
     */
    private int coinCount;

    /**
     * 倒计时
     */
    private long countDownTime;

    /**
     * 赚取金币描述
     */
    private String earnWithdraw;

    /**
     * 最大领取次数
     */
    private int maxCoinCount;

    /**
     * 剩余领取次数
     */
    private int remainingCount;

    /**
     * 今天到晚上24:00剩余时间
     */
    private long todayEndRemain;

    /**
     * 已领取次数
     */
    private int usedCount;

    /**
     * 用户账户总金币数
     */
    private int userCoinCount;

    public int getCoinCount() {
        return coinCount;
    }

    /**
     * A long here, whereas CoinBoatBean.PropertyBean stores its countdown as an int; copying this
     * value into that one narrows anything above Integer.MAX_VALUE.
     */
    public long getCountDownTime() {
        return countDownTime;
    }

    public String getEarnWithdraw() {
        return earnWithdraw;
    }

    public int getMaxCoinCount() {
        return maxCoinCount;
    }

    /**
     * Remaining and used counts are separate fields; updating one does not change the other.
     */
    public int getRemainingCount() {
        return remainingCount;
    }

    /**
     * A span rather than a timestamp; this class fixes no unit for it or for countDownTime.
     */
    public long getTodayEndRemain() {
        return todayEndRemain;
    }

    public int getUsedCount() {
        return usedCount;
    }

    public int getUserCoinCount() {
        return userCoinCount;
    }

    public void setCoinCount(int coinCount) {
        this.coinCount = coinCount;
    }

    public void setCountDownTime(long countDownTime) {
        this.countDownTime = countDownTime;
    }

    public void setEarnWithdraw(String earnWithdraw) {
        this.earnWithdraw = earnWithdraw;
    }

    public void setMaxCoinCount(int maxCoinCount) {
        this.maxCoinCount = maxCoinCount;
    }

    public void setRemainingCount(int remainingCount) {
        this.remainingCount = remainingCount;
    }

    public void setTodayEndRemain(long todayEndRemain) {
        this.todayEndRemain = todayEndRemain;
    }

    public void setUsedCount(int usedCount) {
        this.usedCount = usedCount;
    }

    public void setUserCoinCount(int userCoinCount) {
        this.userCoinCount = userCoinCount;
    }
}
