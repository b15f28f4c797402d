package com.obraren.sceneadsdk.lockscreen;

/**
 * The page that holds the lock screen's content and switches it by the lock style.
 */
public interface FragmentContainer extends FragmentSwitcher {
}
