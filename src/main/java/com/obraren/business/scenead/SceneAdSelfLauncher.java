/*
 * Parses the param string into a LaunchParam, picks a handle from LaunchHandleFactory and runs it.
 * Returns true only when a handle was found and ran without throwing.
 */
package com.obraren.business.scenead;

import android.content.Context;

import com.alibaba.fastjson.JSON;

import unnamed.LaunchHandler;

public class SceneAdSelfLauncher extends LaunchHandler {

	@Override
	public boolean doLaunchSelf(Context context, String param) {
		// Parse errors and exceptions thrown by the handle are printed and turned into false.
		try {
			LaunchParam params = JSON.parseObject(param, LaunchParam.class);
			LaunchHandleFactory handleFactory = new LaunchHandleFactory();
			LaunchHandle handle = handleFactory.getLaunchHandle(params);
			if(handle == null) {
				return false;
			}
			handle.jumpPage(context, params);
			return true;
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}

	}

}
