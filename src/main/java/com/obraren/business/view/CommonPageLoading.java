package com.obraren.business.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import com.obraren.business.R;

/**
 * A spinner with "加载中..." under it, shown in place of a page or block while its content loads.
 */
public class CommonPageLoading extends LinearLayout {

    public CommonPageLoading(Context context) {
        this(context, null);
    }

    public CommonPageLoading(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CommonPageLoading(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(VERTICAL);
        setGravity(android.view.Gravity.CENTER);
        LayoutInflater.from(context).inflate(R.layout.business_common_page_loading, this, true);
    }
}
