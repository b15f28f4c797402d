/*
 * Shows a horizontally scrolling strip of day tabs. updateTabLayout fills an inner LinearLayout
 * with one equal-weight ScrollTabView per Forecast15DayBean, reusing existing children by index
 * and tagging each with its position. Clicking a tab moves the ViewPager given to setViewPager, so
 * setViewPager must be called before any click. onSelected recolours the old and new tabs and, 500
 * ms later, scrolls the strip using tabWidth, which is measured from the container width once
 * layout has run.
 */
package com.obraren.main.weather.view;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;
import androidx.viewpager.widget.ViewPager;

import com.obraren.business.view.DelayClickListener;
import com.obraren.main.weather.model.bean.Forecast15DayBean;

import java.util.List;

/**
 * 自定义顶部滑动tab切换条
 */

public class ScrollTabLayout extends HorizontalScrollView {

    private LinearLayout container;
    private List<Forecast15DayBean> tabBeans;
    private int tabWidth;
    private ViewPager viewPager;
    private int selectedIndex;

    public ScrollTabLayout(Context context) {
        this(context,null);
    }

    public ScrollTabLayout(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs,0);
    }

    public ScrollTabLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        container = new LinearLayout(context);
        ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // The width is known only after layout, so this is posted, and computeTabWidth posts once
        // more. At this point tabBeans is still null, so the divisor falls back to 15.
        container.post(this::computeTabWidth);
        addView(container,lp);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }

    public void onSelected(int index){
        int oldIndex = selectedIndex;
        selectedIndex = index;
        // Deselect the previous tab only if the index changed and that child exists. A null bean
        // keeps each tab's stored day, so only the selected colour changes.
        if (oldIndex != index && container.getChildAt(oldIndex) != null){
            ((ScrollTabView)container.getChildAt(oldIndex)).setData(null, false);
        }
        if (container.getChildAt(selectedIndex) != null )
        ((ScrollTabView)container.getChildAt(selectedIndex)).setData(null, true);
        scrollToTabDelayed(oldIndex, index);
    }

    private void scrollToTabDelayed(int oldIndex, final int index) {
        // The runnable reads tabBeans and tabWidth when it runs 500 ms later, not when it is
        // posted.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // && binds tighter than ||. Moving right scrolls only once index is 5 or more, and
                // moving left always scrolls.
                if (oldIndex < index && index >= 5 || oldIndex > index){
                    // 最后一个显示完整时不再滚动
                    if (index >= tabBeans.size() - 2 && index <= tabBeans.size()){
                        scrollTo(tabWidth * index,0);
                    }else {
                        scrollTo(tabWidth * index - (tabWidth * 2),0);
                    }
                }
            }
        }, 500);
    }

    public void setViewPager(ViewPager viewPager) {
        this.viewPager = viewPager;
    }

    public void updateTabLayout(List<Forecast15DayBean> tabBeans) {
        this.tabBeans = tabBeans;
        computeTabWidth();
        // Children are reused by position and missing ones are created. The first tab is shown as
        // selected.
        for (int i = 0; i < tabBeans.size();i++){
            ScrollTabView view ;
            if (container.getChildAt(i) == null){
                view = createTabView();
            }else {
                view = (ScrollTabView) container.getChildAt(i);
            }
            view.setTag(i);
            view.setData(tabBeans.get(i), i==0);
        }
    }

    private ScrollTabView createTabView(){
        ScrollTabView tabView = new ScrollTabView(getContext());
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT);
        lp.weight = 1;
        container.addView(tabView,lp);
        tabView.setOnClickListener(new DelayClickListener() {
            @Override
            public void onDelayClick(View v) {
                // The position comes from the tag set in updateTabLayout.
                int position = (int) v.getTag();
                viewPager.setCurrentItem(position);
            }
        });
        return tabView;
    }

    private void computeTabWidth() {
        this.post(() -> {
            // The width is computed only while it is still zero, and is skipped for an empty list
            // to avoid dividing by zero. For example, a container width of 1500 px with 15 beans
            // gives 100 px per tab.
            if (tabWidth <= 0 && (tabBeans == null || !tabBeans.isEmpty())){
                int containerWidth = container.getWidth();
                tabWidth = containerWidth / (tabBeans == null ? 15 : tabBeans.size());
            }
        });
    }
}
