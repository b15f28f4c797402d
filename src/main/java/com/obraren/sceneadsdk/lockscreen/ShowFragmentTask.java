package com.obraren.sceneadsdk.lockscreen;

import androidx.fragment.app.Fragment;

import com.obraren.sceneadsdk.R;
import com.obraren.sceneadsdk.lockscreen.fragment.LockerScreenFragment;
import com.obraren.sceneadsdk.lockscreen.fragment.OpenLockScreenAdFragment;

/**
 * Puts the content of one lock style into the lock screen page, on the UI thread. Style 2 is the
 * full-screen ad page (its position from the page's KEY_POSITION extra); any other style is the
 * lock screen with time, battery, slide-to-unlock and the bottom ad.
 */
class ShowFragmentTask implements Runnable {

    static final int STYLE_OPEN_AD = 2;

    private final LockScreenActivity activity;
    private final int style;

    ShowFragmentTask(LockScreenActivity activity, int style) {
        this.activity = activity;
        this.style = style;
    }

    @Override
    public void run() {
        // The page may have closed before this task got its turn on the UI thread.
        if (activity.isFinishing() || activity.isDestory()) {
            return;
        }
        activity.mStyle = style;

        Fragment fragment;
        if (style == STYLE_OPEN_AD) {
            OpenLockScreenAdFragment adFragment = new OpenLockScreenAdFragment();
            adFragment.setAdPosition(activity.getIntent().getStringExtra(LockScreenActivity.KEY_POSITION));
            fragment = adFragment;
        } else {
            fragment = new LockerScreenFragment();
        }

        activity.mFransaction = activity.getSupportFragmentManager().beginTransaction();
        activity.mFransaction.replace(R.id.lock_screen_fragment_container, fragment);
        activity.mFransaction.commitAllowingStateLoss();
    }
}
