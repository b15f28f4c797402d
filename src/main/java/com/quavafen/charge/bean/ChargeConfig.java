/*
 * Carries the charge coin config that ChargeHelper parses from the server's JSON data with Gson
 * and that ChargeManager reads to start its coin timer. The day's total becomes the manager's
 * running total, the rate in seconds becomes the tick period in milliseconds, and the reach-limit
 * flag decides whether a timer starts at all.
 */
package com.quavafen.charge.bean;

import java.util.List;

/**
 * 充电金币配置
 */
public class ChargeConfig
{
	//chargeTotalCoin:充电获得的总金币
	//syncInterTime: 每间隔syncInterTime的时间同步一次金币

	private List<ChargeGrade> chargeGradeConfigs;
	private float chargeTotalCoin;
	private int coinRate; //间隔时间,秒为单位
	private float remainCoin;
	private boolean reachLimit; //是否达到上限,达到上限停止计时
	/**
	 * ChargeManager divides this by coinRate with integer division to get coins per upload, so 60
	 * and 10 give one upload every 6 coins.
	 */
	private int syncInterTime; //金币同步间隔时间,秒为单位

	public List<ChargeGrade> getChargeGradeConfigs()
	{
		return chargeGradeConfigs;
	}

	public float getChargeTotalCoin()
	{
		return chargeTotalCoin;
	}

	public int getCoinRate()
	{
		return coinRate;
	}

	public boolean getReachLimit()
	{
		return reachLimit;
	}

	public float getRemainCoin()
	{
		return remainCoin;
	}

	/**
	 * 金币上传间隔时间秒
	 */
	public int getSyncInterTime()
	{
		return syncInterTime;
	}

	public void setChargeGradeConfigs(List<ChargeGrade> chargeGradeConfigs)
	{
		this.chargeGradeConfigs = chargeGradeConfigs;
	}

	public void setChargeTotalCoin(float chargeTotalCoin)
	{
		this.chargeTotalCoin = chargeTotalCoin;
	}

	public void setCoinRate(int coinRate)
	{
		this.coinRate = coinRate;
	}

	public void setReachLimit(boolean reachLimit)
	{
		this.reachLimit = reachLimit;
	}

	public void setRemainCoin(float remainCoin)
	{
		this.remainCoin = remainCoin;
	}

	public void setSyncInterTime(int syncInterTime)
	{
		this.syncInterTime = syncInterTime;
	}
}
