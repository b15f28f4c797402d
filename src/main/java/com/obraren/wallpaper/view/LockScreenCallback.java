package com.obraren.wallpaper.view;

/**
 * What the weather lock screen's LockScreenLayout hands back to its screen: a slide up far enough
 * to unlock, and a tap on its phone or camera icon.
 */
public interface LockScreenCallback {

    void flingUp();

    void flingLeft();

    void flingRight();
}
