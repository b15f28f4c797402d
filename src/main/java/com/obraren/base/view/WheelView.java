package com.obraren.base.view;

import android.animation.ArgbEvaluator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewParent;
import android.view.animation.DecelerateInterpolator;
import android.widget.Scroller;

import androidx.annotation.ColorInt;
import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.List;

/**
 * Vertical wheel picker of strings. The selected item sits in the middle between two divider
 * lines, with setOffset(n) items visible above and below it; text size and colour blend from
 * the selected style in the middle to the normal style further out. The wheel is dragged or
 * flung and always comes to rest on an item; tapping an item above or below scrolls to it. Once
 * it settles on a new item, OnWheelViewListener.onSelected reports it.
 */
public class WheelView extends View {

    /**
     * Told about the selected item: after the user scrolls to a new one (isUserScroll true), and
     * when setSelectedItem selects one (isUserScroll false).
     */
    public interface OnWheelViewListener {
        void onSelected(boolean isUserScroll, int selectedIndex, String item);
    }

    private static final int SNAP_DURATION_MS = 250;

    private final List<String> items = new ArrayList<>();

    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint dividerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final ArgbEvaluator argbEvaluator = new ArgbEvaluator();

    private final Scroller scroller;
    private VelocityTracker velocityTracker;
    private final int touchSlop;
    private final int minFlingVelocity;
    private final int maxFlingVelocity;

    private float normalTextSize;
    private float selectedTextSize;
    @ColorInt
    private int normalTextColor = 0xFFBBBBBB;
    @ColorInt
    private int selectedTextColor = 0xFF333333;
    private float textPadding;
    private int offset = 1;

    private int itemHeight;
    /** Scroll position in px: 0 centres item 0, index * itemHeight centres item index. */
    private float scrollOffset;
    private int selectedIndex;

    private float downY;
    private float lastY;
    private boolean dragging;
    private boolean userScrolling;

    private OnWheelViewListener onWheelViewListener;

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public WheelView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        ViewConfiguration configuration = ViewConfiguration.get(context);
        touchSlop = configuration.getScaledTouchSlop();
        minFlingVelocity = configuration.getScaledMinimumFlingVelocity();
        maxFlingVelocity = configuration.getScaledMaximumFlingVelocity();
        scroller = new Scroller(context, new DecelerateInterpolator());

        normalTextSize = sp(16);
        selectedTextSize = sp(18);
        textPadding = dp(10);
        textPaint.setTextAlign(Paint.Align.CENTER);
        dividerPaint.setColor(0xFFEEEEEE);
        dividerPaint.setStrokeWidth(Math.max(1f, dp(0.5f)));
        updateItemHeight();
    }

    /** Replaces the items; the selection keeps its index where it still exists. */
    public void setItems(List<String> newItems) {
        items.clear();
        if (newItems != null) {
            items.addAll(newItems);
        }
        selectedIndex = items.isEmpty() ? 0 : Math.min(selectedIndex, items.size() - 1);
        settleAt(selectedIndex);
        requestLayout();
        invalidate();
    }

    /** Number of items shown above and below the selected one. */
    public void setOffset(int offset) {
        this.offset = Math.max(0, offset);
        requestLayout();
        invalidate();
    }

    /** Text sizes in sp for the other items and for the selected one. */
    public void setTextSize(float normalSp, float selectedSp) {
        normalTextSize = sp(normalSp);
        selectedTextSize = sp(selectedSp);
        updateItemHeight();
        settleAt(selectedIndex);
        requestLayout();
        invalidate();
    }

    /** Text colours for the other items and for the selected one. */
    public void setTextColor(@ColorInt int normalColor, @ColorInt int selectedColor) {
        normalTextColor = normalColor;
        selectedTextColor = selectedColor;
        invalidate();
    }

    /** Space in dp above and below each item's text. */
    public void setTextPadding(int paddingDp) {
        textPadding = dp(Math.max(0, paddingDp));
        updateItemHeight();
        settleAt(selectedIndex);
        requestLayout();
        invalidate();
    }

    public void setOnWheelViewListener(OnWheelViewListener listener) {
        onWheelViewListener = listener;
    }

    /**
     * Selects the first item equal to item, without animation, and reports it to the listener
     * with isUserScroll false. An item not in the list changes nothing.
     */
    public void setSelectedItem(String item) {
        int index = items.indexOf(item);
        if (index < 0) {
            return;
        }
        selectedIndex = index;
        userScrolling = false;
        settleAt(index);
        invalidate();
        if (onWheelViewListener != null) {
            onWheelViewListener.onSelected(false, index, items.get(index));
        }
    }

    private void updateItemHeight() {
        textPaint.setTextSize(Math.max(normalTextSize, selectedTextSize));
        Paint.FontMetrics fm = textPaint.getFontMetrics();
        itemHeight = Math.max(1, (int) Math.ceil(fm.descent - fm.ascent + 2 * textPadding));
    }

    /** Stops any scroll and rests the wheel exactly on index. */
    private void settleAt(int index) {
        if (!scroller.isFinished()) {
            scroller.forceFinished(true);
        }
        scrollOffset = index * itemHeight;
    }

    private int maxScroll() {
        return Math.max(0, items.size() - 1) * itemHeight;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        textPaint.setTextSize(Math.max(normalTextSize, selectedTextSize));
        float maxTextWidth = 0;
        for (String item : items) {
            maxTextWidth = Math.max(maxTextWidth, textPaint.measureText(item == null ? "" : item));
        }
        int desiredWidth = (int) Math.ceil(maxTextWidth + 2 * textPadding)
                + getPaddingLeft() + getPaddingRight();
        int desiredHeight = itemHeight * (2 * offset + 1) + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(
                resolveSize(Math.max(desiredWidth, getSuggestedMinimumWidth()), widthMeasureSpec),
                resolveSize(Math.max(desiredHeight, getSuggestedMinimumHeight()), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float centerX = getPaddingLeft() + (getWidth() - getPaddingLeft() - getPaddingRight()) / 2f;
        float centerY = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) / 2f;

        float dividerTop = centerY - itemHeight / 2f;
        float dividerBottom = centerY + itemHeight / 2f;
        canvas.drawLine(getPaddingLeft(), dividerTop, getWidth() - getPaddingRight(), dividerTop,
                dividerPaint);
        canvas.drawLine(getPaddingLeft(), dividerBottom, getWidth() - getPaddingRight(),
                dividerBottom, dividerPaint);

        if (items.isEmpty()) {
            return;
        }
        int center = Math.round(scrollOffset / itemHeight);
        int first = Math.max(0, center - offset - 1);
        int last = Math.min(items.size() - 1, center + offset + 1);
        float visibleHalf = (offset + 0.5f) * itemHeight;
        for (int i = first; i <= last; i++) {
            float distance = i * itemHeight - scrollOffset;
            if (Math.abs(distance) > visibleHalf + itemHeight / 2f) {
                continue;
            }
            float fraction = Math.min(1f, Math.abs(distance) / itemHeight);
            textPaint.setTextSize(selectedTextSize + (normalTextSize - selectedTextSize) * fraction);
            textPaint.setColor((Integer) argbEvaluator.evaluate(fraction, selectedTextColor,
                    normalTextColor));
            Paint.FontMetrics fm = textPaint.getFontMetrics();
            float baseline = centerY + distance - (fm.ascent + fm.descent) / 2f;
            String text = items.get(i);
            canvas.drawText(text == null ? "" : text, centerX, baseline, textPaint);
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (items.isEmpty() || !isEnabled()) {
            return false;
        }
        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain();
        }
        velocityTracker.addMovement(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                if (!scroller.isFinished()) {
                    scroller.forceFinished(true);
                    dragging = true;
                } else {
                    dragging = false;
                }
                userScrolling = true;
                downY = event.getY();
                lastY = downY;
                disallowParentIntercept(true);
                return true;
            case MotionEvent.ACTION_MOVE: {
                float y = event.getY();
                if (!dragging && Math.abs(y - downY) > touchSlop) {
                    dragging = true;
                }
                if (dragging) {
                    scrollOffset = clamp(scrollOffset - (y - lastY), 0, maxScroll());
                    invalidate();
                }
                lastY = y;
                return true;
            }
            case MotionEvent.ACTION_UP:
                if (dragging) {
                    velocityTracker.computeCurrentVelocity(1000, maxFlingVelocity);
                    float velocity = velocityTracker.getYVelocity();
                    if (Math.abs(velocity) > minFlingVelocity) {
                        fling(-velocity);
                    } else {
                        scrollToIndex(Math.round(scrollOffset / itemHeight));
                    }
                } else {
                    // A tap on an item above or below the middle brings it to the middle.
                    float centerY = getPaddingTop()
                            + (getHeight() - getPaddingTop() - getPaddingBottom()) / 2f;
                    int steps = Math.round((event.getY() - centerY) / itemHeight);
                    scrollToIndex(Math.round(scrollOffset / itemHeight) + steps);
                    if (steps == 0) {
                        performClick();
                    }
                }
                finishTouch();
                return true;
            case MotionEvent.ACTION_CANCEL:
                scrollToIndex(Math.round(scrollOffset / itemHeight));
                finishTouch();
                return true;
            default:
                return true;
        }
    }

    private void finishTouch() {
        dragging = false;
        disallowParentIntercept(false);
        if (velocityTracker != null) {
            velocityTracker.recycle();
            velocityTracker = null;
        }
    }

    private void disallowParentIntercept(boolean disallow) {
        ViewParent parent = getParent();
        if (parent != null) {
            parent.requestDisallowInterceptTouchEvent(disallow);
        }
    }

    /** Flings with the given velocity in px/s (positive scrolls towards later items). */
    private void fling(float velocity) {
        int start = Math.round(scrollOffset);
        scroller.fling(0, start, 0, Math.round(velocity), 0, 0, 0, maxScroll());
        // Ends the fling on an item boundary.
        int target = Math.round((float) scroller.getFinalY() / itemHeight) * itemHeight;
        scroller.setFinalY((int) clamp(target, 0, maxScroll()));
        postInvalidateOnAnimation();
    }

    private void scrollToIndex(int index) {
        int target = (int) clamp(index, 0, items.size() - 1) * itemHeight;
        int start = Math.round(scrollOffset);
        if (!scroller.isFinished()) {
            scroller.forceFinished(true);
        }
        if (start == target) {
            scrollOffset = target;
            onScrollSettled();
            return;
        }
        scroller.startScroll(0, start, 0, target - start, SNAP_DURATION_MS);
        postInvalidateOnAnimation();
    }

    @Override
    public void computeScroll() {
        if (scroller.isFinished()) {
            return;
        }
        if (scroller.computeScrollOffset()) {
            scrollOffset = scroller.getCurrY();
            postInvalidateOnAnimation();
        }
        if (scroller.isFinished()) {
            scrollOffset = clamp(Math.round(scrollOffset / itemHeight) * itemHeight, 0, maxScroll());
            onScrollSettled();
            invalidate();
        }
    }

    /** Called when the wheel comes to rest; reports a new selection made by the user. */
    private void onScrollSettled() {
        if (items.isEmpty()) {
            return;
        }
        int index = (int) clamp(Math.round(scrollOffset / itemHeight), 0, items.size() - 1);
        boolean changed = index != selectedIndex;
        selectedIndex = index;
        if (changed && userScrolling && onWheelViewListener != null) {
            onWheelViewListener.onSelected(true, index, items.get(index));
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (!scroller.isFinished()) {
            scroller.forceFinished(true);
            scrollOffset = clamp(Math.round(scrollOffset / itemHeight) * itemHeight, 0, maxScroll());
            onScrollSettled();
        }
    }

    private static float clamp(float value, float min, float max) {
        return Math.max(min, Math.min(max, value));
    }

    private float dp(float value) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
                getResources().getDisplayMetrics());
    }

    private float sp(float value) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, value,
                getResources().getDisplayMetrics());
    }
}
