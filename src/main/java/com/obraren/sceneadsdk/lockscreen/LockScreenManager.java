/*
 * Holds process-wide lock-screen state and reporting in one lazily created instance. Battery
 * broadcasts are passed to receiveBatteryChanged, which records charging, level and fraction, and
 * derives a charging stage from the fraction. Power-connected events open the lock-screen activity
 * when the charge screen is enabled in settings. Lock-screen events and durations are sent as
 * "lock_screen" events to both the internal and the third-party statistics uploader.
 */
package com.obraren.sceneadsdk.lockscreen;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.BatteryManager;
import android.text.TextUtils;

import androidx.core.content.res.ResourcesCompat;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.obraren.sceneadsdk.R;
import com.obraren.sceneadsdk.lockscreen.setting.data.LockScreenSettingManager;
import com.obraren.sceneadsdk.statistics.StatisticsManager;
import com.obraren.sceneadsdk.statistics.third_party.ThirdPartyStatistics;

import org.json.JSONObject;

import unnamed.LockerStateApi;

/**
 * 锁屏中心管理类
 *
 */

public class LockScreenManager {

	//快速
	public static final int STATE_FAST = 0;

	//继续
	public static final int STATE_CONTINUE = 1;

	//完成
	public static final int STATE_FINISH = 2;

	/**
	 * Single shared instance, created by getInstance.
	 */
	private static LockScreenManager sInstance;

	private Context context;

	private final LockerStateApi lockerStateApi;

	private int state;

	private boolean charging = false;

	private float levelPercent = 0;

	private int level = 0;

	private String topPkgName;

	private Drawable balloonDrawable;

	/**
	 * Only the first call builds the instance, inside the class lock, so only the first caller's
	 * context is used and later context arguments are ignored.
	 */
	public static LockScreenManager getInstance(Context context) {
		if (sInstance == null) {

			synchronized (LockScreenManager.class) {
				if (sInstance == null) {
					sInstance = new LockScreenManager(context);
				}
			}
		}

		return sInstance;

	}

	/**
	 * The application context is kept so the long-lived instance does not hold an Activity.
	 * Because the constructor runs once, the receiver is registered once per process.
	 */
	private LockScreenManager(Context context) {
		this.context = context.getApplicationContext();
		this.lockerStateApi = new LockerStateApi(this.context);
		LockScreenReceiver.register(this.context);
	}

	public Drawable getBalloonDrawable() {
		// The icon is loaded once and cached. Its bounds are set to the intrinsic size so callers
		// can draw it without sizing it first.
		if (balloonDrawable == null) {
			balloonDrawable = ResourcesCompat.getDrawable(context.getResources(), R.mipmap.lockersdk_charging_icon_balloon, null);
			balloonDrawable.setBounds(0, 0, balloonDrawable.getIntrinsicWidth(), balloonDrawable.getIntrinsicHeight());
		}
		return balloonDrawable;
	}

	public int getLevel() {
		return level;
	}

	public float getLevelPercent() {
		return levelPercent;
	}

	public int getState() {
		return state;
	}

	public String getTopPkgName() {
		return topPkgName;
	}

	public boolean isCharging() {
		return charging;
	}

	public void receiveBatteryChanged(Intent intent) {
		int status = intent.getIntExtra(BatteryManager.EXTRA_STATUS, -1);
		// A full battery counts as charging as well, so the charging flag stays true while the
		// device sits at 100 percent on the charger.
		boolean isCharging = status == BatteryManager.BATTERY_STATUS_CHARGING || status == BatteryManager.BATTERY_STATUS_FULL;
		setIsCharging(isCharging);

		int level = intent.getIntExtra(BatteryManager.EXTRA_LEVEL, 0);
		int scale = intent.getIntExtra(BatteryManager.EXTRA_SCALE, 100);

		// The fraction and stage are recomputed only when the raw level changes. For example,
		// level 85 on scale 100 gives 0.85 and STATE_CONTINUE.
		if (getLevel() != level) {
			setLevel(level);
			setLevelPercent((float) level / scale);
		}
	}

	public void receivePowerConnected() {
		// Nothing is launched unless the charge screen is enabled in the lock-screen settings.
		if (LockScreenSettingManager.getInstance(context).shownChargeScreen()) {
			Intent intent = LSActivity.generateLockScreenIntent(context);
			// Marks the launch as caused by power connection, so the activity can tell it apart
			// from other launches.
			intent.putExtra(Intent.ACTION_POWER_CONNECTED, true);
			context.startActivity(intent);
		}
	}

	public void setIsCharging(boolean charging) {
		this.charging = charging;
	}

	public void setLevel(int level) {
		this.level = level;
	}

	/**
	 * Also sets the stage: below 0.8 is STATE_FAST, from 0.8 up to but not including 1 is
	 * STATE_CONTINUE, and 1 or more is STATE_FINISH. For example, 0.5 is FAST and 1.0 is FINISH.
	 */
	public void setLevelPercent(float levelPercent) {
		this.levelPercent = levelPercent;
		if (this.levelPercent < 0.8f) {
			this.state = STATE_FAST;
		} else if (this.levelPercent < 1) {
			this.state = STATE_CONTINUE;
		} else {
			this.state = STATE_FINISH;
		}
	}

	public void setTopPkgName(String topPkgName) {
		this.topPkgName = topPkgName;
	}

	public void updateLockerStateToNet(boolean isFirst) {
		// Both listeners are empty, so the request's response and error are not acted on here.
		lockerStateApi.updateLockerStateToNet(isFirst, new Response.Listener<JSONObject>() {
			@Override
			public void onResponse(JSONObject response) {
			}
		}, new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
			}
		});

	}

	/**
	 * The event name is fixed to "锁屏关闭", so a duration upload also reports the lock screen
	 * closing. Any exception while building or sending the payload drops the event silently.
	 */
	public void uploadLockDuration(long duration, boolean isFromNotice) {
		try {
			JSONObject extra = new JSONObject();
			extra.put("lock_screen_event", "锁屏关闭");
			extra.put("lock_screen_duration", duration);
			extra.put("lock_screen_isauto", isFromNotice);

			StatisticsManager.getIns(context).doStatistics("lock_screen", extra);

			ThirdPartyStatistics.getStatistics().execUpload(context, "lock_screen", extra);
		} catch (Exception e) {
		}
	}

	/**
	 * An empty or null event type is ignored before any statistics call.
	 */
	public void uploadLockEvent(String eventType, boolean isFromNotice) {
		if (TextUtils.isEmpty(eventType)) {
			return;
		}

		try {
			JSONObject extra = new JSONObject();
			extra.put("lock_screen_event", eventType);
			extra.put("lock_screen_isauto", isFromNotice);

			StatisticsManager.getIns(context).doStatistics("lock_screen", extra);

			ThirdPartyStatistics.getStatistics().execUpload(context, "lock_screen", extra);
		} catch (Exception e) {

		}
	}

	/**
	 * The caller's JSON object is changed in place by adding the event key. A null extra is
	 * replaced with a new empty object.
	 */
	public void uploadLockEvent(String eventType, JSONObject extra) {
		if (TextUtils.isEmpty(eventType)) {
			return;
		}

		try {
			if (extra == null) {
				extra = new JSONObject();
			}

			extra.put("lock_screen_event", eventType);

			StatisticsManager.getIns(context).doStatistics("lock_screen", extra);

			ThirdPartyStatistics.getStatistics().execUpload(context, "lock_screen", extra);
		} catch (Exception e) {

		}
	}
}
