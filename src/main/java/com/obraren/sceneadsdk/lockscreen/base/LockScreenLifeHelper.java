package com.obraren.sceneadsdk.lockscreen.base;

/**
 * Follows a lock screen page through its life, to settle which of several apps' lock screens
 * stays in front.
 */
public interface LockScreenLifeHelper {

    void bindLockScreen(LockScreenHost host);

    /**
     * Stops following the page bound by bindLockScreen.
     */
    void recycle();
}
