package com.obraren.business.view;

import android.os.SystemClock;
import android.view.View;

/**
 * A click listener that ignores clicks coming within MIN_INTERVAL of the last one it let through,
 * so a double tap acts once.
 */
public abstract class DelayClickListener implements View.OnClickListener {

    private static final long MIN_INTERVAL = 500;

    private long mLastClickTime;

    @Override
    public final void onClick(View v) {
        long now = SystemClock.elapsedRealtime();
        if (mLastClickTime != 0 && now - mLastClickTime < MIN_INTERVAL) {
            return;
        }
        mLastClickTime = now;
        onDelayClick(v);
    }

    public abstract void onDelayClick(View v);
}
