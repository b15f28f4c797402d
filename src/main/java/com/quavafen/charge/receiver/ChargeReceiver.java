/*
 * Turns the system power connected, power disconnected and battery changed broadcasts into
 * BatteryNotifier calls, which reach ChargeManager. onReceive hands each action to a global work
 * thread, where the action string picks one of three cases. Connect and disconnect read the level
 * through BatteryUtils, while battery changed derives the charging flag and percentage from the
 * intent's extras. Registration is static and guarded by a flag so one instance is registered at a
 * time.
 */
package com.quavafen.charge.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.quavafen.charge.utils.BatteryUtils;

import unnamed.ThreadUtils;

public class ChargeReceiver extends BroadcastReceiver
{
	private static boolean registered = false;
	private static ChargeReceiver instance = null;

	/**
	 * The work goes to ThreadUtils.runInGlobalWorkThread rather than running inside onReceive,
	 * and the intent is read there.
	 */
	private void dispatchBatteryAction(final String action, final Intent intent, final Context c)
	{
		ThreadUtils.runInGlobalWorkThread(new Runnable() {
			public void run() {
				boolean isCharging = false;
				String actionName = action;
				byte actionType = -1;
				// The hash code narrows the action and equals confirms it; any other string leaves
				// actionType at -1 and nothing is sent.
				switch(actionName.hashCode()) {
					case -1886648615:
						if (actionName.equals("android.intent.action.ACTION_POWER_DISCONNECTED")) {
							actionType = 2;
						}
						break;
					case -1538406691:
						if (actionName.equals("android.intent.action.BATTERY_CHANGED")) {
							actionType = 1;
						}
						break;
					case 1019184907:
						if (actionName.equals("android.intent.action.ACTION_POWER_CONNECTED")) {
							actionType = 0;
						}
				}

				switch(actionType) {
					case 0:
						int battery = BatteryUtils.getBatteryLevel(c);
						BatteryNotifier.getInstance().connectPowerNotify(battery);
						break;
					case 1:
						int status = intent.getIntExtra("status", -1);
						int plug = intent.getIntExtra("plugged", -1);
						// A missing plugged extra reads as -1, which is nonzero, so it counts as
						// charging; status 2 or 5 counts as well.
						if (plug != 0 || status == 2 || status == 5) {
							isCharging = true;
						}

						int level = intent.getIntExtra("level", -1);
						int scale = intent.getIntExtra("scale", -1);
						// Level is scaled to a percentage: level 50 of scale 200 gives 25, and
						// missing extras give -1 / -1, which is 100. A scale of 0 skips the
						// notification so nothing divides by zero.
						if (scale != 0) {
							BatteryNotifier.getInstance().changeBatteryNotify((int)((float)level / (float)scale * 100.0F), isCharging);
						}
						break;
					case 2:
						int batteryLevel = BatteryUtils.getBatteryLevel(c);
						BatteryNotifier.getInstance().disconnectPowerNotify(batteryLevel);
				}

			}
		});
	}

	public ChargeReceiver()
	{
	}

	public static void registerChargeReceiver(Context context)
	{
		try {
			if (!registered) {
				registered = true;
				if (instance != null) {
					unRegisterChargeReceiver(context);
				}

				instance = new ChargeReceiver();
				IntentFilter filter = new IntentFilter();
				filter.addAction("android.intent.action.ACTION_POWER_CONNECTED");
				// BATTERY_CHANGED is a sticky broadcast, so registering delivers the current
				// battery state at once.
				filter.addAction("android.intent.action.BATTERY_CHANGED");
				filter.addAction("android.intent.action.ACTION_POWER_DISCONNECTED");
				context.registerReceiver(instance, filter);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	public static void unRegisterChargeReceiver(Context context)
	{
		try {
			// Does nothing when not registered or when the context is null.
			if (!registered || context == null) {
				return;
			}

			registered = false;
			context.unregisterReceiver(instance);
			instance = null;
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	public void onReceive(Context context, Intent intent)
	{
		if (intent != null && intent.getAction() != null) {
			dispatchBatteryAction(intent.getAction(), intent, context);
		}

	}
}
