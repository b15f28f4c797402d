package com.obraren.sceneadsdk.adcore.ad.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.view.ViewParent;
import android.widget.FrameLayout;

/**
 * Holds an ad that the user can drag sideways. Dragged past a third of its width and let go, it
 * reports turnLeft or turnRight; a shorter drag springs back. Dragging is off until
 * setEnableScroll(true).
 */
public class HorizontalScrollerSelectView extends FrameLayout {

    private static final float SELECT_RATIO = 1f / 3f;

    private final int touchSlop;
    private boolean enableScroll = true;
    private boolean dragging;
    private float downX;
    private float downY;
    private float offsetX;
    private ScrollListener scrollListener;

    public HorizontalScrollerSelectView(Context context) {
        this(context, null);
    }

    public HorizontalScrollerSelectView(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setEnableScroll(boolean enableScroll) {
        this.enableScroll = enableScroll;
        if (!enableScroll) {
            reset();
        }
    }

    public void setScrollListener(ScrollListener scrollListener) {
        this.scrollListener = scrollListener;
    }

    /**
     * Puts the ad back in place.
     */
    public void reset() {
        dragging = false;
        offsetX = 0;
        scrollTo(0, 0);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (!enableScroll) {
            return super.onInterceptTouchEvent(ev);
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downY = ev.getY();
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                float dx = ev.getX() - downX;
                float dy = ev.getY() - downY;
                // Taken over only for a mainly sideways drag, so taps still reach the ad.
                if (Math.abs(dx) > touchSlop && Math.abs(dx) > Math.abs(dy)) {
                    startDrag();
                }
                break;
            default:
                break;
        }
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!enableScroll) {
            return super.onTouchEvent(event);
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getX();
                downY = event.getY();
                return true;
            case MotionEvent.ACTION_MOVE:
                if (!dragging && Math.abs(event.getX() - downX) > touchSlop) {
                    startDrag();
                }
                if (dragging) {
                    offsetX = event.getX() - downX;
                    // A negative scrollX moves the content right, following the finger.
                    scrollTo((int) -offsetX, 0);
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (dragging) {
                    finishDrag();
                }
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    private void startDrag() {
        dragging = true;
        ViewParent parent = getParent();
        if (parent != null) {
            parent.requestDisallowInterceptTouchEvent(true);
        }
    }

    private void finishDrag() {
        float offset = offsetX;
        reset();
        if (getWidth() == 0 || Math.abs(offset) / getWidth() < SELECT_RATIO) {
            return;
        }
        if (scrollListener != null) {
            if (offset < 0) {
                scrollListener.turnLeft();
            } else {
                scrollListener.turnRight();
            }
        }
    }

    /**
     * Which way the user sent the ad.
     */
    public interface ScrollListener {

        void turnLeft();

        void turnRight();
    }
}
