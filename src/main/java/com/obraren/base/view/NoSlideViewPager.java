package com.obraren.base.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.annotation.Nullable;
import androidx.viewpager.widget.ViewPager;

/**
 * ViewPager that can't be swiped: pages change only through setCurrentItem, and touches go
 * straight to the page's own views. With setIsCloseScrollAnim(true), setCurrentItem(int) also
 * jumps without the sliding animation.
 */
public class NoSlideViewPager extends ViewPager {

    private boolean isCloseScrollAnim;

    public NoSlideViewPager(Context context) {
        super(context);
    }

    public NoSlideViewPager(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * True makes setCurrentItem(int) switch pages at once; setCurrentItem(int, boolean) still
     * follows its own flag.
     */
    public void setIsCloseScrollAnim(boolean isCloseScrollAnim) {
        this.isCloseScrollAnim = isCloseScrollAnim;
    }

    @Override
    public void setCurrentItem(int item) {
        super.setCurrentItem(item, !isCloseScrollAnim);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Never takes a gesture away from the page's views.
        return false;
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Touches the pages don't handle are not turned into a drag.
        return false;
    }
}
