/*
 * Makes a TextView that always reports itself as focused, so TextView behaviour that depends on
 * focus, such as marquee scrolling, keeps running without real focus. Callbacks that report losing
 * view or window focus are not passed to the base class.
 */
package com.obraren.main.weather.view;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * 可以滚动的TextView
 */

public class ScrollingTextView extends AppCompatTextView {
    /**
     * 让TextView获取到焦点
     */
    @Override
    public boolean isFocused() {
        return true;
    }

    public ScrollingTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onFocusChanged(boolean focused, int direction,
                                  Rect previouslyFocusedRect) {
        // Only gains of focus reach AppCompatTextView, so a loss of focus never stops
        // focus-dependent behaviour.
        if (focused) {
            super.onFocusChanged(focused, direction, previouslyFocusedRect);
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasWindowFocus) {
        if (hasWindowFocus) {
            super.onWindowFocusChanged(hasWindowFocus);
        }
    }

    public ScrollingTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ScrollingTextView(Context context) {
        super(context);
    }
}
