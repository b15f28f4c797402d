package com.obraren.wallpaper.activity;

import com.obraren.sceneadsdk.base.utils.device.SystemAppUtils;
import com.obraren.wallpaper.view.LockScreenCallback;

/**
 * The weather lock screen's answer to its layout's gestures: sliding up unlocks (closes the
 * screen), the phone icon opens the dialler and the camera icon the camera.
 */
class LockScreenHandler implements LockScreenCallback {

    private final LockScreenActivity mActivity;

    LockScreenHandler(LockScreenActivity activity) {
        mActivity = activity;
    }

    @Override
    public void flingUp() {
        mActivity.finish();
    }

    @Override
    public void flingLeft() {
        SystemAppUtils.gotoPhoneCall(mActivity.getApplicationContext());
    }

    @Override
    public void flingRight() {
        SystemAppUtils.gotoCamera(mActivity);
    }
}
