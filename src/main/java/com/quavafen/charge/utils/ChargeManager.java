/*
 * Runs the charge coin timer: while charging or virtual charging, with the network up and the
 * daily limit not reached, each tick adds one coin. Every syncInterTime / coinRate coins it asks
 * its listener to upload them and pauses until uploadCoinResult reopens adding. Battery events
 * arrive through BatteryNotifier and network changes through ChargeNetStatusReceiver, and both
 * restart or stop the same Timer. startTimerFromConfig must run first to set the total, interval
 * and grade, and the grade ladder changes the interval as the total passes each grade's maximum.
 */
package com.quavafen.charge.utils;

import android.content.Context;

import com.quavafen.charge.bean.ChargeConfig;
import com.quavafen.charge.bean.ChargeGrade;
import com.quavafen.charge.receiver.BatteryNotifier;
import com.quavafen.charge.receiver.ChargeNetStatusReceiver;
import com.quavafen.charge.receiver.ChargeReceiver;

import java.math.BigDecimal;
import java.util.Iterator;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import unnamed.OnChargeListener;

public class ChargeManager
{
	private ChargeConfig chargeConfig;
	/** 总共获得充电的金币 */
	private float totalCoin;
	/** 最后一次上传时服务器返回的充电金币 */
	private float lastUploadedCoin = 0.0F;
	/** 获得金币计数 */
	private int addCoinCount;
	/** 当前充电梯度的下标 */
	private int gradeIndex;

	private int gradeMaxCoin; //充电梯度金额上限值
	private long coinIntervalMs; //当前梯度获得1金币的间隔

	private boolean uploadPending; //为false时等待上传结果,暂停获得金币
	private boolean uploadFailed; //上传金币请求失败
	private volatile boolean dailyLimitReached = false; //是否达到上限,达到上限停止计时
	private volatile boolean netLimited = false; //网络不可用时为true,停止计时

	private boolean charging; //充电的开始与停止
	private int lastBatteryLevel; //上一次电池量
	/** 正在计时的计时器 */
	private Timer coinTimer;
	/** 充电停止标记 */
	private volatile boolean coinStopped = true;
	private boolean virtualCharge; //切换虚拟充电

	private Context context;
	private OnChargeListener listener;
	private static final Object lock = new Object();
	private static ChargeManager instance;

	/**
	 * Building the manager registers both receivers and installs the BatteryNotifier listener; the
	 * charging flag is read once here and then kept current by battery events.
	 */
	private ChargeManager(Context context)
	{
		this.context = context;
		charging = BatteryUtils.isCharging(this.context);
		ChargeReceiver.registerChargeReceiver(context);
		ChargeNetStatusReceiver.registerChargeReceiver(context);
		registerBatteryListener();
	}

	public static ChargeManager getInstance(Context context)
	{
		if (instance == null) {
			synchronized(lock) {
				if (instance == null) {
					instance = new ChargeManager(context);
				}
			}
		}

		return instance;
	}

	/**
	 * Called on each tick before the coin is added. With gradeMaxCoin 100 and totalCoin 100 it
	 * moves to the next grade, takes that grade's max and rate, and restarts the timer at the new
	 * interval; the cancel doesn't stop the tick already running, so that coin is still added. The
	 * last grade, or a max of -1, stays put.
	 */
	private void advanceGrade()
	{
		try {
			if (this.gradeMaxCoin == -1) {
				return;
			} else if (this.chargeConfig == null || this.chargeConfig.getChargeGradeConfigs() == null) {
				return;
			} else if (this.totalCoin >= this.gradeMaxCoin) {
				List grades = this.chargeConfig.getChargeGradeConfigs();
				if (this.gradeIndex + 1 >= grades.size()) {
					return;
				}

				ChargeGrade newGrade = (ChargeGrade) this.chargeConfig.getChargeGradeConfigs().get(this.gradeIndex + 1);
				this.gradeMaxCoin = newGrade.getGradeMaxCoin();
				this.coinIntervalMs = (long) (newGrade.getCoinRate() * 1000);
				++this.gradeIndex;
				this.restartCoinTimer();
			}

		} catch (Exception e) {
			e.printStackTrace();
			return;
		}
	}

	/**
	 * Returns the sync interval over the coin rate as a float: 60 and 10 give 6.0, and a null
	 * config gives 0.
	 */
	private float calcSyncRatio(ChargeConfig chargeConfig)
	{
		if (chargeConfig == null) {
			return 0.0F;
		} else {
			float ratio = (float) chargeConfig.getSyncInterTime() / (float) chargeConfig.getCoinRate();
			return ratio;
		}
	}

	/**
	 * Picks the first grade whose rate in ms equals coinIntervalMs and leaves gradeIndex on it:
	 * rates 5, 10 and 20 with a config rate of 10 give index 1. With no match, gradeIndex ends on
	 * the last grade and gradeMaxCoin keeps its old value.
	 */
	private void loadGradeConfig()
	{
		if (this.chargeConfig != null && this.chargeConfig.getChargeGradeConfigs() != null) {
			List grades = this.chargeConfig.getChargeGradeConfigs();
			this.gradeIndex = -1;
			Iterator iterator = grades.iterator();

			while (iterator.hasNext()) {
				ChargeGrade grade = (ChargeGrade) iterator.next();
				++this.gradeIndex;
				if (this.coinIntervalMs == (long) (grade.getCoinRate() * 1000)) {
					this.gradeMaxCoin = grade.getGradeMaxCoin();
					break;
				}
			}

		}
	}

	/**
	 * Notifies the listener both when the network is lost and when it returns.
	 */
	public void notifyNetLimit(boolean netLimitReached)
	{
		this.netLimited = netLimitReached;
		if (this.listener != null) {
			this.listener.stopAddCoin(this.dailyLimitReached, this.netLimited);
		}

	}

	/**
	 * Clearing instance makes the next getInstance build a new manager, which registers the
	 * receivers again.
	 */
	public void release()
	{
		ChargeReceiver.unRegisterChargeReceiver(this.context);
		ChargeNetStatusReceiver.unRegisterChargeReceiver(this.context);
		this.stopCoinTimer();
		instance = null;
	}

	/**
	 * Marking stopped first makes a tick already running add nothing; startCoinTimer clears the
	 * mark only if it actually schedules a Timer.
	 */
	public synchronized void restartCoinTimer()
	{
		this.coinStopped = true;
		this.startCoinTimer();
	}

	public float roundUpCoin(float coin)
	{
		// Rounding mode 0 is ROUND_UP applied to the float's decimal string form, so 1.2F stays
		// 1.2.
		return (new BigDecimal(Float.toString(coin))).setScale(3, 0).floatValue();
	}

	/**
	 * Reports the current battery level right away so the listener has a state before any
	 * broadcast arrives.
	 */
	public void setOnChargeListener(OnChargeListener listener)
	{
		this.listener = listener;
		if (this.listener != null) {
			int battery = BatteryUtils.getBatteryLevel(this.context);
			this.listener.onChargeChange(battery, this.charging);
		}

	}

	/**
	 * The config total replaces the running total and coinRate seconds become the tick period, so
	 * 10 gives 10000 ms. If the daily limit is already reached, no timer starts and the listener
	 * is told why.
	 */
	public void startTimerFromConfig(ChargeConfig chargeConfig)
	{
		this.chargeConfig = chargeConfig;
		if (this.chargeConfig == null) {
			return;
		} else {
			this.totalCoin = this.chargeConfig.getChargeTotalCoin();
			this.coinIntervalMs = (long) (this.chargeConfig.getCoinRate() * 1000);
			this.dailyLimitReached = this.chargeConfig.getReachLimit();
			this.netLimited = !BatteryUtils.isNetWorkAvailable(this.context);
			if (this.dailyLimitReached) {
				if (this.listener != null) {
					this.listener.stopAddCoin(this.dailyLimitReached, this.netLimited);
				}

			} else {
				this.loadGradeConfig();
				this.startCoinTimer();
			}
		}
	}

	private void registerBatteryListener()
	{
		BatteryNotifier.getInstance().setOnBatteryChangeListener(new BatteryNotifier.BatteryListener() {
			public void onChange(int battery, boolean isCharging) {
				ChargeManager.this.charging = isCharging;
				// Only reports when the level changes; lastBatteryLevel starts at 0.
				if (ChargeManager.this.listener != null && ChargeManager.this.lastBatteryLevel != battery) {
					ChargeManager.this.lastBatteryLevel = battery;
					ChargeManager.this.listener.onChargeChange(battery, isCharging);
				}

			}

			public void onConnectPower(int electricity) {
				ChargeManager.this.charging = true;
				// Plugging in restarts the timer at once, so coins resume without waiting for a
				// level change.
				ChargeManager.this.restartCoinTimer();
				if (ChargeManager.this.listener != null) {
					ChargeManager.this.listener.onChargeChange(electricity, true);
				}

			}

			public void onDisconnectPower(int electricity) {
				ChargeManager.this.charging = false;
				// With virtual charge on, the timer keeps running after unplugging.
				if (!ChargeManager.this.virtualCharge) {
					ChargeManager.this.stopCoinTimer();
				}

				if (ChargeManager.this.listener != null) {
					ChargeManager.this.listener.onChargeChange(electricity, false);
				}

			}
		});
	}

	private void startCoinTimer()
	{
		// Stops instead when the daily limit is reached, or when neither real nor virtual charging
		// is on.
		if (this.dailyLimitReached || !this.charging && !this.virtualCharge) {
			this.stopCoinTimer();
		} else {
			try {
				this.stopCoinTimer();
				// A zero or negative interval leaves no timer running.
				if (this.coinIntervalMs <= 0L) {
					return;
				}

				this.coinStopped = false;
				// A restart reopens coin adding even while an earlier upload is still awaiting its
				// result.
				this.uploadPending = true;
				// 以当前梯度获得1金币的间隔作为计时周期
				long intervalTimeMs = this.coinIntervalMs;
				this.coinTimer = new Timer();
				Timer timer = this.coinTimer;
				TimerTask task = new TimerTask() {
					public void run() {
						// Every condition is read on each tick, so flags set from other threads
						// take effect by the next period without rescheduling.
						if (!ChargeManager.this.coinStopped) {
							if (ChargeManager.this.charging || ChargeManager.this.virtualCharge) {
								if (ChargeManager.this.uploadPending && !ChargeManager.this.dailyLimitReached) {
									if (!ChargeManager.this.netLimited) {
										ChargeManager.this.advanceGrade();
										ChargeManager.this.addCoinCount += 1;
										ChargeManager.this.totalCoin = ChargeManager.this.totalCoin + 1.0F;
										if (ChargeManager.this.listener != null) {
											ChargeManager.this.listener.onAddCoin(1.0F, ChargeManager.this.coinIntervalMs);
										}

										// Uses the config's rates with integer division, not the
										// current grade's: sync 60 and rate 10 upload every 6
										// coins. Without a listener, the count still resets and
										// adding never pauses.
										if (ChargeManager.this.addCoinCount >= ChargeManager.this.chargeConfig.getSyncInterTime()
												/ ChargeManager.this.chargeConfig.getCoinRate()) {
											if (ChargeManager.this.listener != null) {
												ChargeManager.this.uploadPending = false;
												ChargeManager.this.listener.uploadCoin(ChargeManager.this.addCoinCount);
											}

											ChargeManager.this.addCoinCount = 0;
										}

									}
								}
							}
						}
					}
				};
				// The first coin comes one full interval after start, then one per interval.
				timer.schedule(task, intervalTimeMs, intervalTimeMs);
			} catch (Exception e) {
				e.printStackTrace();
			}

		}
	}

	/**
	 * Cancels and drops the Timer; when the stop is due to the daily limit or the network, the
	 * listener is told which.
	 */
	public synchronized void stopCoinTimer()
	{
		if (this.coinTimer != null) {
			this.coinTimer.cancel();
			this.coinTimer.purge();
			this.coinTimer = null;
		}

		if ((this.dailyLimitReached || this.netLimited) && this.listener != null) {
			this.listener.stopAddCoin(this.dailyLimitReached, this.netLimited);
		}

	}

	/**
	 * Turning virtual charge off while the device is charging leaves the timer running.
	 */
	public void switchVirtualCharge(boolean enable)
	{
		this.virtualCharge = enable;
		if (this.virtualCharge) {
			this.restartCoinTimer();
		} else if (!this.charging) {
			this.stopCoinTimer();
		}

	}

	/**
	 * Reopens coin adding and takes the server's reach-limit flag as the daily limit; a true flag
	 * stops later ticks without cancelling the Timer. The failure flag goes to the listener in
	 * stopAddCoin's second argument, and a zero server total is not stored.
	 */
	public void uploadCoinResult(boolean uploadSuccess, boolean serverCoinGreaterThanLocal, float serverCoin)
	{
		this.uploadPending = true;
		this.dailyLimitReached = serverCoinGreaterThanLocal;
		this.uploadFailed = !uploadSuccess;
		if (this.listener != null) {
			if (this.dailyLimitReached || this.uploadFailed) {
				this.listener.stopAddCoin(this.dailyLimitReached, this.uploadFailed);
			}

			if (serverCoin != 0.0F) {
				this.lastUploadedCoin = serverCoin;
				this.listener.getAllCoin(serverCoin);
			}
		}

	}

	/**
	 * Reopens adding for results without server data; the daily-limit flag keeps its last value.
	 */
	public void uploadCoinResult(boolean uploadSuccess)
	{
		this.uploadPending = true;
		this.uploadFailed = !uploadSuccess;
		if (this.dailyLimitReached || this.uploadFailed) {
			if (this.listener != null) {
				this.listener.stopAddCoin(this.dailyLimitReached, this.uploadFailed);
			}
		}

	}
}
