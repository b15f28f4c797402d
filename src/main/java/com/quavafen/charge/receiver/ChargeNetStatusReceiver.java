/*
 * Watches Wi-Fi and connectivity broadcasts and, whenever network availability flips, restarts or
 * stops ChargeManager's coin timer and reports the new net-limit state. A static flag keeps one
 * registration at a time, and a static last-known state filters out broadcasts that repeat the
 * current state.
 */
package com.quavafen.charge.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.quavafen.charge.utils.BatteryUtils;
import com.quavafen.charge.utils.ChargeManager;

/**
 * 监听网络变化，<br>
 * 网络可用时重新开始金币计时;<br>
 * 网络不可用时，停止金币计时
 */
public class ChargeNetStatusReceiver extends BroadcastReceiver
{
	/**
	 * Starts true and is refreshed on every register call, so a broadcast right after registering
	 * only acts if availability changed since then.
	 */
	private static boolean lastNetAvailable = true;
	private static ChargeNetStatusReceiver instance = null;
	private static boolean registered = false;

	public static void registerChargeReceiver(Context context)
	{
		try {
			lastNetAvailable = BatteryUtils.isNetWorkAvailable(context);
			if (!registered) {
				registered = true;
				if (instance != null) {
					unRegisterChargeReceiver(context);
				}
				instance = new ChargeNetStatusReceiver();
				IntentFilter filter = new IntentFilter();
				filter.addAction("android.net.wifi.STATE_CHANGE");
				filter.addAction("android.net.conn.CONNECTIVITY_CHANGE");
				filter.addAction("android.net.wifi.WIFI_STATE_CHANGED");
				context.registerReceiver(instance, filter);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	public static void unRegisterChargeReceiver(Context context)
	{
		try {
			// Unregistering twice or with a null context does nothing.
			if (!registered || context == null) {
				return;
			} else {
				registered = false;
				context.unregisterReceiver(instance);
				instance = null;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	@Override
	public void onReceive(Context context, Intent intent)
	{
		boolean netAvailable = BatteryUtils.isNetWorkAvailable(context);
		// Broadcasts that leave availability unchanged are ignored; getInstance builds the manager
		// if none exists yet.
		if (lastNetAvailable != netAvailable) {
			if (netAvailable) {
				ChargeManager.getInstance(context).restartCoinTimer();
			} else {
				// 网络不可用，停止获得金币
				ChargeManager.getInstance(context).stopCoinTimer();
			}
			// Set after the restart, but the timer task reads netLimited on every tick, so the
			// cleared flag applies before the first coin one interval later.
			ChargeManager.getInstance(context).notifyNetLimit(!netAvailable);
			lastNetAvailable = netAvailable;
		}
	}
}
