package com.obraren.sceneadsdk.lockscreen;

import android.content.Context;

/**
 * Loads the lock screen's content for its page: the stored lock style is shown at once through the
 * container, and the style from the server config is saved for the next time.
 */
public class LockScreenPresenter {

    private LockerScreenLoader loader;

    public LockScreenPresenter(Context context, FragmentContainer container) {
        loader = new LockerScreenLoader(context, container);
    }

    public void loadFragmentFromConfig() {
        loader.loadFragmentFromConfig();
    }

    /**
     * After this call the presenter loads nothing more.
     */
    public void destory() {
        loader.destory();
    }
}
