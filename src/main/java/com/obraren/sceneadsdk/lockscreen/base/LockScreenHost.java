package com.obraren.sceneadsdk.lockscreen.base;

import android.content.Context;

/**
 * A lock screen page as its life helper sees it: the helper is bound and recycled by the page, and
 * tells it when a lock screen of higher priority takes over.
 */
public interface LockScreenHost {

    /**
     * Creates the life helper and binds it to this page.
     */
    void bindLifeHelper();

    /**
     * Releases the life helper bound by bindLifeHelper, if any.
     */
    void recycleLifeHepler();

    Context context();

    /**
     * A lock screen of higher priority started or asked this one to close.
     */
    void onHighPriorityLockStart();
}
