/*
 * Maps a launch type string to a new handle, and offers a static helper that opens the sign-in
 * scene and records where it was opened from.
 */
package com.obraren.business.scenead;

import com.alibaba.android.arouter.launcher.ARouter;
import com.sensorsdata.analytics.android.sdk.SensorsDataAPI;
import com.obraren.business.statistics.StatisticsKeys;

import org.json.JSONException;
import org.json.JSONObject;

public class LaunchHandleFactory {

	/**
	 * Opens the SceneADLaunch route with type scenesdk_sign and param {"start_from": eventName},
	 * then tracks a click_sign_in_entrance event in Sensors analytics with the same source name.
	 */
	public static void jumpSignInSdk(String eventName) {
		JSONObject jsonObject = new JSONObject();
		try {
			jsonObject.put("start_from", eventName);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		ARouter.getInstance().build("/business/scenead/SceneADLaunch")
				.withString("type", "scenesdk_sign")
				.withString("param",
						jsonObject.toString())
				.navigation();
		JSONObject json = new JSONObject();
		try {
			json.put(StatisticsKeys.SIGN_IN_ENTRANCE_SOURCE, eventName);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		SensorsDataAPI.sharedInstance().track("click_sign_in_entrance", json);
	}

	/**
	 * Returns null for a null param or type and for any type other than the three listed; for
	 * example, "withdraw" gives a WithdrawLaunchHandle. Each call creates a new handle.
	 */
	public LaunchHandle getLaunchHandle(LaunchParam param) {
		if(param == null || param.type == null) {
			return null;
		}
		switch (param.type) {
			case "sign_fuli":
				return new SignLaunchHandle();
			case "withdraw":
				return new WithdrawLaunchHandle();
			case "ownerJumpProtocol":
				return new JumpProtocolLaunchHandle();
			default:
				return null;
		}

	}
}
