/*
 * Resizes the first child of an Activity's content frame to fit the visible window area, shrinking
 * it when the soft keyboard covers part of the screen and restoring it when the keyboard goes
 * away. The constructor registers a global-layout listener on that child, and each layout pass
 * calls resizeContent, which compares the visible frame height with the content's measured height.
 * clean unregisters the listener.
 */
package com.obraren.business.utils;

import android.app.Activity;
import android.graphics.Rect;
import android.os.Build;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;

/**
 * 根据软键盘弹出或收起调整内容区域的高度
 *
 */
public class ActivityLayoutAssist {

    private View contentChild;
    private FrameLayout.LayoutParams contentLayoutParams;
    private int lastVisibleHeight;
    private final FrameLayout content;
    private ViewTreeObserver.OnGlobalLayoutListener layoutListener;

    /**
     * The Activity's content frame must already have a child, so this has to be called after the
     * content view is set.
     */
    public static ActivityLayoutAssist assistActivity(Activity activity){
        return new ActivityLayoutAssist(activity);
    }

    private ActivityLayoutAssist(Activity activity) {
        content = (FrameLayout) activity.findViewById(android.R.id.content);
        contentChild = content.getChildAt(0);
        layoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                resizeContent();
            }
        };
        contentChild.getViewTreeObserver().addOnGlobalLayoutListener(layoutListener);
        contentLayoutParams = (FrameLayout.LayoutParams) contentChild.getLayoutParams();
    }

    private void resizeContent() {
        int viewHeight = getVisibleHeight();
        // lastVisibleHeight starts at 0, so the first layout pass always resizes; later passes
        // with an unchanged visible height stop here, so the layout requested below doesn't start
        // another resize.
        if (viewHeight == lastVisibleHeight){
            return;
        }

        int contenHeight = content.getMeasuredHeight();
        int delta = contenHeight - viewHeight;
        // Losing more than a quarter of the height counts as keyboard shown: e.g. measured 1920
        // and visible 1100 give delta 820 > 480, so the height becomes 1100, plus the status bar
        // height on KitKat and later.
        if (delta > contenHeight / 4) {
            // keyboard probably just became visible
            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT){
                contentLayoutParams.height = contenHeight - delta + NetworkUtils2.getStatusBarHeight(content.getContext());
            }else {
                contentLayoutParams.height = contenHeight - delta;
            }

        } else {
            // keyboard probably just became hidden
            contentLayoutParams.height = contenHeight;
        }
        contentChild.requestLayout();
        lastVisibleHeight = viewHeight;
    }

    private int getVisibleHeight() {
        Rect rect = new Rect();
        contentChild.getWindowVisibleDisplayFrame(rect);
        return (rect.bottom - rect.top);
    }

    public void clean(){
        //清理Listener
        if(layoutListener != null && contentChild != null){
            contentChild.getViewTreeObserver().removeOnGlobalLayoutListener(layoutListener);
            layoutListener = null;
        }
    }
}
