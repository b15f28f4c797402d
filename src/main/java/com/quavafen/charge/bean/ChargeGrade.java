/*
 * One step of the charge coin ladder: ChargeManager matches a grade by its coinRate and, once the
 * running total reaches gradeMaxCoin, moves to the next grade in the list and re-times at that
 * grade's rate.
 */
package com.quavafen.charge.bean;

/**
 * 充电梯度
 */
public class ChargeGrade
{
	/**
	 * Multiplied by 1000 into the tick period, so a rate of 20 gives one coin every 20000 ms.
	 */
	private int coinRate; //间隔时间,秒为单位
	private int dailyLimit; //今日可获得充电获得的金币上限
	private int grade; //梯度
	/**
	 * A value of -1 keeps ChargeManager from stepping past this grade.
	 */
	private int gradeMaxCoin; //梯度最大金币
	private int gradeMinCoin; //梯度最小金币

	public int getCoinRate()
	{
		return coinRate;
	}

	public int getDailyLimit()
	{
		return dailyLimit;
	}

	public int getGrade()
	{
		return grade;
	}

	/**
	 * 当前梯度的最大金额
	 */
	public int getGradeMaxCoin()
	{
		return gradeMaxCoin;
	}

	/**
	 * 当前梯度的最小金额
	 */
	public int getGradeMinCoin()
	{
		return gradeMinCoin;
	}

	public void setCoinRate(int coinRate)
	{
		this.coinRate = coinRate;
	}

	public void setDailyLimit(int dailyLimit)
	{
		this.dailyLimit = dailyLimit;
	}

	public void setGrade(int grade)
	{
		this.grade = grade;
	}

	public void setGradeMaxCoin(int gradeMaxCoin)
	{
		this.gradeMaxCoin = gradeMaxCoin;
	}

	public void setGradeMinCoin(int gradeMinCoin)
	{
		this.gradeMinCoin = gradeMinCoin;
	}
}
