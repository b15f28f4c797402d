/*
 * Declares the callbacks a lock-screen view uses to reach its host: open settings, exit, slide out
 * left or right, report size changes and upload events.
 */
package com.obraren.sceneadsdk.lockscreen;

import org.json.JSONObject;

/**
 * 锁屏回调
 *
 */

public interface LockScreenCallback {

	void gotoLockScreenSetting();

	void lockerScreenExit();

	void onSizeChanged(int w, int h, int oldw, int oldh);

	void slideLockScreenOutFromLeft();

	void slideLockScreenOutFromRight();

	void uploadEvent(String event, JSONObject extra);
}
