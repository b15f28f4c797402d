package com.obraren.main.weather.citymanager.view;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.obraren.base.utils.DensityUtils;

/**
 * Divides the saved-city list: a thin line under each city, and a wider grey band after the
 * first row (the located city) to set it apart from the cities the user added.
 */
public class ClassifyItemDecoration extends RecyclerView.ItemDecoration {

    private final Paint mLinePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mBandPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final int mLineHeight = 1;
    private final int mBandHeight = DensityUtils.dip2px(8);
    private final int mLineInset = DensityUtils.dip2px(16);

    public ClassifyItemDecoration() {
        mLinePaint.setColor(0xFFEEEEEE);
        mBandPaint.setColor(0xFFF5F6F8);
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent,
                               @NonNull RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        outRect.bottom = position == 0 ? mBandHeight : mLineHeight;
    }

    @Override
    public void onDraw(@NonNull Canvas c, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        int left = parent.getPaddingLeft();
        int right = parent.getWidth() - parent.getPaddingRight();
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            int position = parent.getChildAdapterPosition(child);
            int top = child.getBottom() + Math.round(child.getTranslationY());
            if (position == 0) {
                c.drawRect(left, top, right, top + mBandHeight, mBandPaint);
            } else {
                c.drawRect(left + mLineInset, top, right - mLineInset, top + mLineHeight, mLinePaint);
            }
        }
    }
}
