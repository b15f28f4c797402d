package com.obraren.business.activity;

import androidx.annotation.Nullable;

import com.obraren.base.utils.StatusBarUtils;

/**
 * A title-less screen drawn under a transparent status bar.
 */
public abstract class BaseTransparentActivity extends BaseTitleBarActivity {

    @Override
    protected void initBeforeContentView() {
        super.initBeforeContentView();
        StatusBarUtils.setTranslate(this);
    }

    @Nullable
    @Override
    protected TitleBarOptions titleBarOptions() {
        return null;
    }
}
