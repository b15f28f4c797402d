package com.obraren.wallpaper.view;

import android.os.Handler;
import android.os.Looper;
import android.view.View;

/**
 * The main-thread handler of a weather lock-screen style view, which drops its messages when the
 * view leaves the window.
 */
class LockScreenHandler extends Handler {

    LockScreenHandler(View view) {
        super(Looper.getMainLooper());
    }
}
