package com.obraren.wallpaper.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Brings the weather lock screen's clock, date and red-packet hour up to date when the time,
 * date or time zone changes and when the screen turns on.
 */
class TimePickerReceiver extends BroadcastReceiver {

    private final LockScreenActivity mActivity;

    TimePickerReceiver(LockScreenActivity activity) {
        mActivity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (mActivity.mViewStyle == 1 && mActivity.mLockScreenViewStyle1 != null) {
            mActivity.mLockScreenViewStyle1.updateTimeView();
            mActivity.mLockScreenViewStyle1.updateFloatBubblesViewWithTime();
        } else if (mActivity.mViewStyle == 2 && mActivity.mLockScreenViewStyle2 != null) {
            mActivity.mLockScreenViewStyle2.updateTimeView();
            mActivity.mLockScreenViewStyle2.updateFloatBubblesViewWithTime();
        } else if (mActivity.mLockScreenViewStyle3 != null) {
            mActivity.mLockScreenViewStyle3.updateTimeView();
            mActivity.mLockScreenViewStyle3.updateFloatBubblesViewWithTime();
        }
    }
}
