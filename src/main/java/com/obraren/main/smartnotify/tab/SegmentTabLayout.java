package com.obraren.main.smartnotify.tab;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import unnamed.OnTabSelectListener;

/**
 * A row of equal segments, one per TitleBean (title, and title2 on a second line when given); the
 * current segment is filled, and a tap makes it current and tells the OnTabSelectListener.
 */
public class SegmentTabLayout extends LinearLayout {

    private static final int COLOR_SELECTED = Color.parseColor("#0396FF");

    private final List<TextView> mTabs = new ArrayList<>();

    private int mCurrentTab;

    private OnTabSelectListener mListener;

    public SegmentTabLayout(Context context) {
        this(context, null);
    }

    public SegmentTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    public void setTabData(List<TitleBean> titles) {
        removeAllViews();
        mTabs.clear();
        for (int i = 0; i < titles.size(); i++) {
            TitleBean bean = titles.get(i);
            TextView tab = new TextView(getContext());
            tab.setGravity(Gravity.CENTER);
            tab.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            tab.setText(TextUtils.isEmpty(bean.getTitle2()) ? bean.getTitle() : bean.getTitle() + "\n" + bean.getTitle2());
            final int position = i;
            tab.setOnClickListener(v -> selectTab(position));
            addView(tab, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
            mTabs.add(tab);
        }
        if (mCurrentTab >= mTabs.size()) {
            mCurrentTab = 0;
        }
        updateTabStyles();
    }

    public void setOnTabSelectListener(OnTabSelectListener listener) {
        mListener = listener;
    }

    public int getCurrentTab() {
        return mCurrentTab;
    }

    public int getTabCount() {
        return mTabs.size();
    }

    /**
     * Makes position current without telling the listener.
     */
    public void setCurrentTab(int position) {
        mCurrentTab = position;
        updateTabStyles();
    }

    /**
     * Makes position current and tells the listener, as a tap on that segment would.
     */
    public void setCurrentTabWithCallback(int position) {
        selectTab(position);
    }

    public TextView getTitleView(int position) {
        return mTabs.get(position);
    }

    private void selectTab(int position) {
        if (mCurrentTab == position) {
            if (mListener != null) {
                mListener.onTabReselect(position);
            }
            return;
        }
        setCurrentTab(position);
        if (mListener != null) {
            mListener.onTabSelect(position);
        }
    }

    private void updateTabStyles() {
        for (int i = 0; i < mTabs.size(); i++) {
            TextView tab = mTabs.get(i);
            boolean selected = i == mCurrentTab;
            tab.setSelected(selected);
            tab.setTextColor(selected ? Color.WHITE : COLOR_SELECTED);
            GradientDrawable background = new GradientDrawable();
            background.setColor(selected ? COLOR_SELECTED : Color.TRANSPARENT);
            background.setStroke(2, COLOR_SELECTED);
            tab.setBackground(background);
        }
    }
}
