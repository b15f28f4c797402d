package com.obraren.business.view;

import android.content.Context;
import android.util.AttributeSet;

import wendu.dsbridge.DWebView;

/**
 * The app's WebView: a dsbridge DWebView that tells a listener when its content scrolls and where
 * it sits on the screen.
 */
public class BaseWebView extends DWebView {

    private OnScrollChangedCallback mOnScrollChangedCallback;

    public BaseWebView(Context context) {
        super(context);
    }

    public BaseWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnScrollChangedCallback(OnScrollChangedCallback callback) {
        mOnScrollChangedCallback = callback;
    }

    /**
     * The top left corner of the WebView on the screen, as {x, y}.
     */
    public int[] getWebViewLocationOnScreen() {
        int[] location = new int[2];
        getLocationOnScreen(location);
        return location;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (mOnScrollChangedCallback != null) {
            mOnScrollChangedCallback.onScroll(l, t, oldl, oldt);
        }
    }

    /**
     * Told the new and old scroll position of the content, in pixels.
     */
    public interface OnScrollChangedCallback {

        void onScroll(int l, int t, int oldl, int oldt);
    }
}
