package com.obraren.business.activity;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import com.obraren.business.R;
import com.obraren.business.view.CommonActionBar;

/**
 * A screen built from a layout: onCreate sets layoutResID as the content view, adds a title bar
 * above it when titleBarOptions gives one, then calls initView.
 */
public abstract class BaseTitleBarActivity extends BaseLoadingActivity {

    /**
     * The title bar, or null when titleBarOptions returned null.
     */
    protected CommonActionBar mActionBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TitleBarOptions options = titleBarOptions();
        if (options == null) {
            setContentView(layoutResID());
        } else {
            setContentView(withTitleBar(options));
        }
        initView();
    }

    /**
     * The page's layout under a CommonActionBar showing the options' title; its back button
     * finishes the screen.
     */
    private View withTitleBar(TitleBarOptions options) {
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);

        mActionBar = new CommonActionBar(this);
        mActionBar.setTitle(options.getTitle());
        mActionBar.setBackButtonOnClickListener(v -> finish());
        root.addView(mActionBar, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                getResources().getDimensionPixelSize(R.dimen.business_action_bar_height)));

        View content = getLayoutInflater().inflate(layoutResID(), root, false);
        root.addView(content, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));
        return root;
    }

    /**
     * The title bar to add, or null for a page without one.
     */
    @Nullable
    protected abstract TitleBarOptions titleBarOptions();

    protected abstract int layoutResID();

    /**
     * Runs once the content view is set, to find and set up the page's views.
     */
    protected abstract void initView();
}
