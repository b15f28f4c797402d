/*
 * Shows one day tab. It inflates scroll_tab_view and displays the weekday and date derived from a
 * Forecast15DayBean, in solid white when selected and half-transparent white otherwise. setData
 * keeps the previous bean when given null, so callers can change only the selection state.
 */
package com.obraren.main.weather.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obraren.main.R;
import com.obraren.main.utils.DateUtils3;
import com.obraren.main.weather.model.bean.Forecast15DayBean;

/**
 * ScrollTabLayout 的item布局
 */

public class ScrollTabView extends FrameLayout {
    private LinearLayout container;
    private TextView weekView;
    private TextView dateView;
    private Forecast15DayBean tabBean;
    private boolean selected = false;

    public ScrollTabView(Context context) {
        super(context);
        initView(context);
    }

    public ScrollTabView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public ScrollTabView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        LayoutInflater.from(context).inflate(R.layout.scroll_tab_view, this, true);
        container = findViewById(R.id.ll_layout);
        weekView = findViewById(R.id.tv_week);
        dateView = findViewById(R.id.tv_date);
    }

    public Forecast15DayBean getTabBean() {
        return tabBean;
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }

    /**
     * The first call must pass a non-null bean, because refreshContent always reads tabBean.date.
     */
    public void setData(Forecast15DayBean tabBean, boolean selected) {
        if (tabBean != null)
            this.tabBean = tabBean;
        this.selected = selected;
        refreshContent();
    }

    private void refreshContent() {
        if (selected){
            weekView.setTextColor(Color.parseColor("#FFFFFF"));
            dateView.setTextColor(Color.parseColor("#FFFFFF"));
        }else {
            // #80FFFFFF is white with alpha 0x80, about half opacity, which marks unselected tabs.
            weekView.setTextColor(Color.parseColor("#80FFFFFF"));
            dateView.setTextColor(Color.parseColor("#80FFFFFF"));
        }
        // Both labels are recomputed from the stored bean's date on every refresh, including
        // refreshes that only change the selection.
        weekView.setText(DateUtils3.dateToWeek(tabBean.date));
        dateView.setText(DateUtils3.get15dayDateFormat(tabBean.date));
    }

}
