package com.obraren.sceneadsdk.adcore.ad.view.style;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * Base of the feed (in-page) renders: an AdViewRender without a countdown, whose close button is
 * always shown.
 */
public abstract class BaseFeedRender extends AdViewRender {

    public BaseFeedRender(Context context, ViewGroup container) {
        super(context, container);
    }

    @Override
    protected int getStyleType() {
        return STYLE_TYPE_FEED;
    }

    @Override
    public TextView getCountdownTV() {
        return null;
    }
}
