package com.obraren.sceneadsdk.adcore.web;

import android.annotation.SuppressLint;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.obraren.sceneadsdk.R;
import com.obraren.sceneadsdk.adcore.base.views.base.BaseFragment;

/**
 * A page of the SDK's web front end, such as the integral wall's task list.
 */
public class SceneWebFragment extends BaseFragment {

    private String url;
    private WebView webView;

    public static SceneWebFragment newInstance() {
        return new SceneWebFragment();
    }

    public void setUrl(String url) {
        this.url = url;
        if (webView != null) {
            webView.loadUrl(url);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.sceneadsdk_web_fragment;
    }

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    protected void initView() {
        webView = mRootView.findViewById(R.id.web_view);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new WebViewClient());
    }

    @Override
    protected void initData() {
        if (url != null) {
            webView.loadUrl(url);
        }
    }

    @Override
    public boolean onBackPressed() {
        if (webView != null && webView.canGoBack()) {
            webView.goBack();
            return true;
        }
        return false;
    }
}
