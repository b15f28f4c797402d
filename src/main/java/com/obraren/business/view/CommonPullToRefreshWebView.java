package com.obraren.business.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import unnamed.RefreshLayout;
import unnamed.RefreshListener;

/**
 * A BaseWebView the user can pull down to refresh. The owner ends the refresh with
 * onRefreshComplete once the page has reloaded.
 */
public class CommonPullToRefreshWebView extends SwipeRefreshLayout implements RefreshLayout {

    private final BaseWebView mWebView;
    private RefreshListener mRefreshListener;

    public CommonPullToRefreshWebView(Context context) {
        this(context, null);
    }

    public CommonPullToRefreshWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mWebView = new BaseWebView(context);
        addView(mWebView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        super.setOnRefreshListener(() -> {
            if (mRefreshListener != null) {
                mRefreshListener.onRefresh(this);
            }
        });
    }

    public BaseWebView getRefreshableView() {
        return mWebView;
    }

    public void setOnRefreshListener(RefreshListener listener) {
        mRefreshListener = listener;
    }

    /**
     * Whether the user may pull to refresh.
     */
    public void setEnableRefresh(boolean enable) {
        setEnabled(enable);
    }

    /**
     * Starts a refresh as if the user had pulled: shows the spinner and tells the listener.
     */
    public void autoRefresh() {
        setRefreshing(true);
        if (mRefreshListener != null) {
            mRefreshListener.onRefresh(this);
        }
    }

    public void onRefreshComplete() {
        setRefreshing(false);
    }

    public int[] getWebViewLocationOnScreen() {
        return mWebView.getWebViewLocationOnScreen();
    }
}
