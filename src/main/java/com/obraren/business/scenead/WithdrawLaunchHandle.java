/*
 * Ignores the launch parameters and its context argument, and always opens the withdraw center URL
 * through RouterNavigator with the application context.
 */
package com.obraren.business.scenead;

import android.content.Context;

import com.obraren.business.utils.AppUtils2;
import com.obraren.business.utils.RouterNavigator;

import unnamed.WebUrls;

public class WithdrawLaunchHandle implements LaunchHandle {
	@Override
	public void jumpPage(Context context, LaunchParam param) {
		RouterNavigator.navigation(WebUrls.getWithdrawCenterUrl(), AppUtils2.getApplicationContext());
	}
}
