package com.obraren.wallpaper.activity;

import androidx.lifecycle.Observer;

import com.obraren.wallpaper.model.bean.LockScreenAdBean;

/**
 * Puts the lock-screen data (ad position, bubbles) into the weather lock screen when it arrives.
 */
class LockScreenAdObserver implements Observer<LockScreenAdBean> {

    private final LockScreenActivity mActivity;

    LockScreenAdObserver(LockScreenActivity activity) {
        mActivity = activity;
    }

    @Override
    public void onChanged(LockScreenAdBean bean) {
        mActivity.mLockScreenAdBean = bean;
        mActivity.setLockData();
    }
}
