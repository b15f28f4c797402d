/*
 * Launches the sign scene through RewardLauncher with type scenesdk_sign, copying the caller's
 * param object into the launch JSON when it is present.
 */
package com.obraren.business.scenead;

import android.content.Context;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.RewardLauncher;

public class SignLaunchHandle implements LaunchHandle {
	@Override
	public void jumpPage(Context context, LaunchParam param) {
		JSONObject json = new JSONObject();
		try {
			json.put("type", "scenesdk_sign");
			if(param.param != null) {
				// param.param is a fastjson object, so it is converted to an org.json object
				// through its string form; a parse failure is printed and nothing launches.
				json.put("param", new JSONObject(param.param.toString()));
			}
			RewardLauncher.launch(context.getApplicationContext(), json.toString());
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
}
