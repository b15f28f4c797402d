package com.obraren.main.calendar.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

import com.necer.calendar.Miui9Calendar;

/**
 * The month calendar of the calendar tab, which sits in the tab's vertical list: once a drag on it
 * turns out horizontal (a page turn), the list is kept from taking the gesture over.
 */
public class Miui9Calendar2 extends Miui9Calendar {

    private final int mTouchSlop;
    private float mDownX;
    private float mDownY;

    public Miui9Calendar2(Context context) {
        this(context, null);
    }

    public Miui9Calendar2(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownX = ev.getX();
                mDownY = ev.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                float dx = Math.abs(ev.getX() - mDownX);
                float dy = Math.abs(ev.getY() - mDownY);
                if (dx > mTouchSlop && dx > dy && getParent() != null) {
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                break;
            default:
                break;
        }
        return super.dispatchTouchEvent(ev);
    }
}
