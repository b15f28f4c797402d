/*
 * Connects ChargeManager's coin timer with the server. init installs a listener on the manager and
 * then posts for the charge config; its data is parsed into ChargeConfig and starts the timer.
 * When the timer asks to upload, the coins are posted, and the server's answer (success,
 * reach-limit flag, day total) goes back to the manager, which resumes adding coins or reports why
 * it stops. release marks the helper released and frees the manager, after which upload results
 * are dropped.
 */
package com.quavafen.charge.utils;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.android.volley.Response;
import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.Utils;
import com.obraren.business.net.RequestQueueProvider;
import com.obraren.business.net.ServerJsonRequest;
import com.obraren.business.net.ServerRequestHelper;
import com.quavafen.charge.bean.ChargeConfig;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

import java.text.SimpleDateFormat;
import java.util.TimerTask;

import unnamed.BatteryStateEvent;
import unnamed.ChargeUserCallback;
import unnamed.DebugConfig;
import unnamed.OnChargeListener;

public class ChargeHelper implements ChargeUserCallback
{
	private static boolean debugFlag;
	private final String appId = "YOUR_APP_ID";
	private final String appSecret = "YOUR_APP_SECRET";
	private Context context;
	private static SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMdd");
	private static String tag;
	private static long lastUploadTime = 0L;
	private static long lastSyncTime = 0L;
	private static String token = null;
	private boolean released = false;
	/**
	 * Running count of coins added while addCoinEnabled is true; each float coin is added and the
	 * sum truncated to int, so 3 + 1.0 gives 4.
	 */
	private static int addCoinInBackground = 0;
	private static boolean addCoinEnabled;
	private static boolean virtualCharge = false;
	private static Runnable emptyTask = new TimerTask() {
		public void run() {
			Log.e("ChargeHelper", "run");
		}
	};
	private static Runnable chargeCheckTask = new TimerTask() {
		public void run() {
			Log.e("ChargeHelper", "run");
			if (!BatteryUtils.isCharging(Utils.getApp())) {
				;
			}

		}
	};
	private static ChargeHelper instance = null;
	/** The user's charge config: today's charge coins, coin rate, sync interval and grades. */
	private static final String PATH_CHARGE_CONFIG = "/api/charge/getChargeConfig";
	/** Adds the coins earned since the last upload to the user's charge coins of the day. */
	private static final String PATH_UPLOAD_COIN = "/api/charge/uploadChargeCoin";

	private ChargeHelper(Context context)
	{
		this.context = context;
	}

	public static boolean isDebug()
	{
		return DebugConfig.isDebug();
	}

	/**
	 * Installing the listener makes ChargeManager report the current battery level at once, so the
	 * first BatteryStateEvent is posted before any config arrives.
	 */
	private void setupChargeListener()
	{
		ChargeManager.getInstance(this.context).setOnChargeListener(new OnChargeListener() {
			@Override
			public void getAllCoin(float allCoin) {
				if (isDebug()) {
					Log.e("ChargeHelper", "initWebData " + allCoin);
				}

			}

			@Override
			public void onAddCoin(float addCoin, long time) {
				if (isDebug()) {
					Log.e("ChargeHelper", "onAddCoin coin" + addCoin + " " + "time " + time);
				}

				if (ChargeHelper.addCoinEnabled) {
					ChargeHelper.addCoinInBackground = (int) ((float) ChargeHelper.addCoinInBackground + addCoin);
				}

			}

			@Override
			public void onChargeChange(int battery, boolean isCharging) {
				if (isDebug()) {
					Log.e("ChargeHelper", "onChargeChange battery " + battery + " isCharging " + isCharging);
				}

				// Posted sticky so subscribers that register later still receive the latest
				// battery state.
				EventBus.getDefault().postSticky(new BatteryStateEvent(battery, isCharging));
			}

			@Override
			public void stopAddCoin(boolean isDailyLimit, boolean isNetLimit) {
				if (isDebug()) {
					Log.e("ChargeHelper", "stopAddCoin isDailyLimit " + isDailyLimit + " isNetLimit " + isNetLimit);
				}

			}

			@Override
			public void uploadCoin(float coin) {
				// Nothing is sent for zero or negative amounts; the manager passes its whole-coin
				// count, which is at least 1 when this fires.
				if (coin <= 0.0F) {
					return;
				}
				if (isDebug()) {
					Log.e("ChargeHelper", "uploadCoin coin " + coin);
				}
				uploadChargeCoin(coin);
			}
		});
	}

	/**
	 * The context from the first call is kept; later calls return the same helper and ignore their
	 * argument.
	 */
	public static ChargeHelper getInstance(Context context)
	{
		if (instance == null) {
			synchronized (ChargeHelper.class) {
				instance = new ChargeHelper(context);
			}
		}

		return instance;
	}

	public static int getAddCoinInBackground()
	{
		return addCoinInBackground;
	}

	public void init()
	{
		initChargeUser();
	}

	@Override
	public void initChargeUser()
	{
		// Runs before the request so that, once the config starts the timer, its upload requests
		// reach uploadChargeCoin.
		setupChargeListener();
		// The server's charge config starts the coin timer.
		post(PATH_CHARGE_CONFIG, new JSONObject(),
				response -> {
					JSONObject data = response.optJSONObject("data");
					// A reply without a data object leaves the timer unstarted.
					if (data == null) {
						Log.e("ChargeHelper", "charge config not loaded " + response);
						return;
					}
					onUserChargeInfo(GsonUtils.fromJson(data.toString(), ChargeConfig.class));
				},
				error -> Log.e("ChargeHelper", "charge config not loaded " + error));
	}

	/**
	 * Sends the coins to the server; its answer (the day's charge coins, and whether the daily
	 * limit is reached) lets the coin timer go on.
	 */
	private void uploadChargeCoin(float coin)
	{
		JSONObject param = new JSONObject();
		// If put fails, the error is printed and the request still goes out without the coin
		// field.
		try {
			param.put("coin", coin);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		post(PATH_UPLOAD_COIN, param, response -> {
			JSONObject data = response.optJSONObject("data");
			if (data == null) {
				// A reply without data counts as a failed upload: the manager still reopens coin
				// adding but reports the failure through stopAddCoin.
				onUploadCoinResult(false);
				return;
			}
			// optBoolean gives false when reachLimit is absent, so a missing flag lets the timer
			// keep adding coins.
			onUploadCoinResult(true, data.optBoolean("reachLimit"), (float) data.optDouble("chargeTotalCoin"));
		}, error -> onUploadCoinResult(false));
	}

	private void post(String path, JSONObject param, Response.Listener<JSONObject> listener, Response.ErrorListener errorListener)
	{
		// isDebug is passed to both the URL builder and the parameter builder; the listeners are
		// called back by the request queue, not here.
		ServerJsonRequest request = new ServerJsonRequest(ServerRequestHelper.getUrl(path, "weather_main_service", isDebug()),
				ServerRequestHelper.getParamJsonObject(param, isDebug()), listener, errorListener);
		request.setContentType(true);
		RequestQueueProvider.getRequeQueueRespondInAsyn(this.context).add(request);
	}

	private static void handleActivity(Activity activity)
	{
	}

	public static void backToApp(Activity activity)
	{
	}

	public static void leaveApp(Activity activity)
	{
	}

	@Override
	public void onUploadCoinResult(boolean uploadSuccess, boolean serverCoinGreaterThanLocal, float serverCoin)
	{
		if (this.context != null) {
			// After release, results from requests still in flight are ignored.
			if (!this.released) {
				ChargeManager.getInstance(this.context).uploadCoinResult(uploadSuccess, serverCoinGreaterThanLocal, serverCoin);
			}
		}
	}

	@Override
	public void onUploadCoinResult(boolean uploadSuccess)
	{
		if (this.context != null) {
			if (!this.released) {
				ChargeManager.getInstance(this.context).uploadCoinResult(uploadSuccess);
			}
		}
	}

	@Override
	public void onUserChargeInfo(ChargeConfig chargeConfig)
	{
		if (this.context != null) {
			// startTimerFromConfig returns at once for a null config.
			ChargeManager.getInstance(this.context).startTimerFromConfig(chargeConfig);
		}
	}

	public void release()
	{
		// Flagging first makes late upload results stop at the released check; the manager then
		// unregisters its receivers and stops the timer, and the context is dropped.
		this.released = true;
		if (this.context != null) {
			ChargeManager.getInstance(this.context).release();
		}
		this.context = null;
	}

	public void switchVirtualCharge(boolean enable)
	{
		virtualCharge = enable;
		// ChargeManager restarts the timer when enabling, and stops it when disabling while the
		// device isn't charging.
		ChargeManager.getInstance(this.context).switchVirtualCharge(enable);
	}
}
