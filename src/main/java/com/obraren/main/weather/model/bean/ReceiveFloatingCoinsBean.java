/*
 * Result of one floating-coin claim: the coins granted, the new total and the trigger frequency.
 */
package com.obraren.main.weather.model.bean;

public class ReceiveFloatingCoinsBean {

    //返回的该次领取到的随机金币
    public int coin;
    //总金币数
    public int totalCoin;
    //触发的频率次数
    public int floatingCoinFrequency;
}
