package com.obraren.business.web;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.ViewParent;
import android.webkit.WebView;

import com.obraren.business.R;
import com.obraren.business.fragment.LayoutBaseFragment;
import com.obraren.business.view.CommonPullToRefreshWebView;
import com.obraren.business.view.ViewVisibilityHelper;

/**
 * Base of the app's web pages, in a main screen tab or in a screen of their own: a fragment that
 * shows a WebView and does for the page's script (through the JS bridge) what needs only the
 * fragment: its loading view, pull to refresh and closing. Subclasses own the WebView.
 */
public abstract class WebViewContainerFragment extends LayoutBaseFragment {

    /**
     * Whether the page asked to be refreshable by pulling it down.
     */
    protected boolean enablePullToRefresh;

    /**
     * The page's WebView, or null before the view is created.
     */
    public abstract WebView getWebView();

    public void enablePullToRefresh(boolean enable) {
        enablePullToRefresh = enable;
    }

    /**
     * Starts a refresh as if the user had pulled the page down, when the WebView sits in a
     * pull-to-refresh layout.
     */
    public void pullToRefresh() {
        WebView webView = getWebView();
        ViewParent parent = webView != null ? webView.getParent() : null;
        if (parent instanceof CommonPullToRefreshWebView) {
            ((CommonPullToRefreshWebView) parent).autoRefresh();
        }
    }

    /**
     * Shows the page's loading view (the view with id page_loading).
     */
    public void showLoadingPage() {
        ViewVisibilityHelper.showView(findLoadingPage());
    }

    public void hideLoadingPage() {
        ViewVisibilityHelper.hideView(findLoadingPage());
    }

    private View findLoadingPage() {
        View root = getView();
        return root != null ? root.findViewById(R.id.page_loading) : null;
    }

    /**
     * Closes the page: finishes its screen, unless the page is a tab of the main screen (a tab
     * has a "position" argument), which stays.
     */
    public void close() {
        Bundle arguments = getArguments();
        if (arguments != null && arguments.containsKey("position")) {
            return;
        }
        Activity activity = getActivity();
        if (activity != null) {
            activity.finish();
        }
    }

    /**
     * The page's title bar buttons. The pages here have no title bar of their own, so the buttons
     * are left out.
     */
    public void setActionButtons(String json) {
    }

    /**
     * The energy countdown tip over the page (see WebConstants.EnergyCountdownTip). The pages here
     * show no such tip.
     */
    public void updateTipStatus(int status) {
    }
}
