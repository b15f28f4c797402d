/*
 * Passes power connect, disconnect and level change events from ChargeReceiver to one registered
 * listener, which ChargeManager installs when it is built. Each notify method does nothing while
 * no listener is set.
 */
package com.quavafen.charge.receiver;

/**
 * 电池状态广播回调
 */
public class BatteryNotifier
{
	private static final Object lock = new Object();
	private static BatteryNotifier instance = null;

	private BatteryNotifier()
	{
	}

	/**
	 * Creates the shared notifier on first use, checking again inside the lock before building it.
	 */
	public static BatteryNotifier getInstance()
	{
		if (instance == null) {
			synchronized (lock) {
				if (instance == null) {
					instance = new BatteryNotifier();
				}
			}
		}
		return instance;
	}

	/**
	 * Holds a single listener; setting a new one replaces the old, so only the most recently built
	 * ChargeManager receives events.
	 */
	private BatteryNotifier.BatteryListener listener;

	/***
	 * 连接电源广播
	 */
	public void connectPowerNotify(int electricity)
	{

		if (null != listener) {
			listener.onConnectPower(electricity);
		}

	}

	/***
	 * 断开电源广播
	 */
	public void disconnectPowerNotify(int electricity)
	{
		if (null != listener) {
			listener.onDisconnectPower(electricity);
		}
	}

	/***
	 * 电量变化广播
	 * @param isCharging 是否充电
	 */
	public void changeBatteryNotify(int electricity, boolean isCharging)
	{
		if (null != listener) {
			listener.onChange(electricity, isCharging);
		}
	}

	public void setOnBatteryChangeListener(BatteryNotifier.BatteryListener l)
	{
		this.listener = l;
	}

	public interface BatteryListener
	{

		/***
		 * 断开电源时
		 */
		void onDisconnectPower(int electricity);

		/***
		 * 连接电源时
		 */
		void onConnectPower(int electricity);

		/***
		 * 电量发生变化时
		 */
		void onChange(int electricity, boolean isCharging);
	}
}
