/*
 * Keeps one shared in-memory record of battery readings, the charging flag, cached brightness,
 * Wi-Fi and Bluetooth switch states, and the power-saving mode choice. Each accessor only reads or
 * writes its own field. Nothing here talks to the system, so values stay as last set until a
 * caller updates them.
 */
package com.quavafen.charge.utils;

/**
 * 电池状态帮助类
 */
public class BatteryState
{

	private boolean charging;

	//系统开关状态的缓存
	private int cacheBrightness;
	private boolean cacheWifiEnabled;
	private boolean cacheBluetoothEnabled;

	//电池状态
	private float voltage = 4.5F; //电池电压
	private float temperature = 30.0F; //电池温度
	private int battery; //电池电量

	//省电模式下，用户选择的模式
	private int curMode;
	//省电模式下，是否已切换到省电模式
	private boolean changedMode;

	private static BatteryState instance = null;

	private BatteryState()
	{
		//singleton
	}

	/**
	 * Creates the instance on the first call; later calls return the same object.
	 */
	public static BatteryState getInstance()
	{
		if (instance == null) {
			instance = new BatteryState();
		}
		return instance;
	}

	/**
	 * Stores all three switch states in one call, while the single setters below change one at a
	 * time.
	 */
	public void cacheSystemSetting(int brightness, boolean wifiEnabled, boolean bluetoothEnabled)
	{
		cacheBrightness = brightness;
		cacheWifiEnabled = wifiEnabled;
		cacheBluetoothEnabled = bluetoothEnabled;
	}

	public int getBattery()
	{
		return battery;
	}

	public int getCacheBrightness()
	{
		return cacheBrightness;
	}

	public int getCurMode()
	{
		return curMode;
	}

	public float getTemperature()
	{
		return temperature;
	}

	public float getVoltage()
	{
		return voltage;
	}

	/**
	 * Returns the flag last set by setHasChangeMode, which marks whether the switch to
	 * power-saving mode has already happened.
	 */
	public boolean hasChangeMode()
	{
		return changedMode;
	}

	public boolean isBluetoothEnabled()
	{
		return cacheBluetoothEnabled;
	}

	public boolean isCharging()
	{
		return charging;
	}

	public boolean isWifiEnabled()
	{
		return cacheWifiEnabled;
	}

	public void setBattery(int battery)
	{
		this.battery = battery;
	}

	public void setCacheBluetoothEnabled(boolean enable)
	{
		cacheBluetoothEnabled = enable;
	}

	public void setCacheBrightness(int brightness)
	{
		cacheBrightness = brightness;
	}

	public void setCacheWifiEnabled(boolean enable)
	{
		cacheWifiEnabled = enable;
	}

	public void setCharging(boolean isCharging)
	{
		charging = isCharging;
	}

	/**
	 * 缓存用户选择的省电模式
	 * @param mode 省电模式
	 */
	public void setCurMode(int mode)
	{
		curMode = mode;
	}

	public void setHasChangeMode(boolean changed)
	{
		changedMode = changed;
	}

	public void setTemperature(float temper)
	{
		temperature = temper;
	}

	public void setVoltage(float volt)
	{
		voltage = volt;
	}
}
