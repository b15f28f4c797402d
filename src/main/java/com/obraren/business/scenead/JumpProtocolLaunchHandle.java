/*
 * Launch handle that reads jumpProtocolStr from the launch parameters and passes it to
 * RouterNavigator; a missing param object or an empty string opens nothing.
 */
package com.obraren.business.scenead;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.obraren.business.utils.RouterNavigator;

/**
 * 调用协议跳转
 * 
 */
public class JumpProtocolLaunchHandle implements LaunchHandle{
	@Override
	public void jumpPage(Context context, LaunchParam param) {
		JSONObject params = param.param;
		if(params != null) {
			String protocolStr = params.getString("jumpProtocolStr");
			if(!TextUtils.isEmpty(protocolStr)) {
				RouterNavigator.navigation(protocolStr, context);
			}
		}
	}
}
