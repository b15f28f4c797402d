/*
 * Hosts a pull-to-refresh web view for checking where an ad view lands over a web page. initView
 * looks up the ad container and the web view, loads a fixed page, and then builds a
 * BaseWebInterface bound to this activity. It asks that interface to load an ad view described by
 * a JSON object holding a position, a size and an offset. The activity acts as its own
 * WebPageHost, so the interface can call back for the banner container and the web view's screen
 * location; most other host callbacks do nothing or return null.
 */
package com.obraren.main.main.debug;

import android.app.Activity;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.obraren.business.activity.BaseTitleBarActivity;
import com.obraren.business.activity.TitleBarOptions;
import com.obraren.business.view.CommonPullToRefreshWebView;
import com.obraren.business.web.BaseWebInterface;
import com.obraren.business.web.WebInterfaceDefaults;
import com.obraren.business.web.WebPageHost;
import com.obraren.main.R;

import org.json.JSONException;
import org.json.JSONObject;

import wendu.dsbridge.DWebView;

public class DebugAdShowActivity extends BaseTitleBarActivity implements WebPageHost {


    private ViewGroup mFlAdContainer;
    private CommonPullToRefreshWebView pullToRefreshWebView;

    /**
     * Returns the container found in initView; it is null if called before initView runs.
     */
    @Override
    public ViewGroup getBannerContainer() {
        return mFlAdContainer;
    }

    @Override
    public int[] getWebViewLocationOnScreen() {
        // Falls back to the origin {0,0} when the web view has not been looked up yet, so callers
        // always get a two-element array rather than a NullPointerException.
        int[] location = new int[]{0,0};
        if (pullToRefreshWebView == null) {
            return location;
        }
        return pullToRefreshWebView.getWebViewLocationOnScreen();
    }

    @Override
    protected void initView() {
        mFlAdContainer = findViewById(R.id.fl_ad_container);
        pullToRefreshWebView = findViewById(R.id.webView);


        // The bridge interface and the page load work on the inner DWebView; the wrapper only adds
        // pull-to-refresh around it.
        DWebView refreshableView = pullToRefreshWebView.getRefreshableView();

        refreshableView.loadUrl("https://www.baidu.com");
        // Reports the same URL load to the analytics helper, alongside the real load above.
        SensorsDataAutoTrackHelper.loadUrl2(refreshableView, "https://www.baidu.com");
        // This activity is passed both as the context and as the WebPageHost, so the interface's
        // host callbacks come back here; it must follow the findViewById calls so that both fields
        // are already set.
        BaseWebInterface bwi = new BaseWebInterface(this,refreshableView,this);

        // Fixed placement values for the test ad; if any put throws, the catch only logs it and
        // loadAdView is skipped, while the activity stays open.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("position",484);
            jsonObject.put("width", 1080);
            jsonObject.put("height", 60);
            jsonObject.put("x", 0);
            jsonObject.put("y", 150);
            bwi.loadAdView(jsonObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }



    }

    @Override
    protected int layoutResID() {
        return R.layout.debug_ad_show_layout;
    }

    @Override
    protected @Nullable
    TitleBarOptions titleBarOptions() {
        // Returning null passes no title bar options to the base class.
        return null;
    }

    @Override
    public void dismissAllowingStateLoss() {

    }

    @Override
    public Activity getActivity() {
        // The host is itself the activity, so it returns this.
        return this;
    }

    @Override
    public void enablePullToRefresh(boolean isEnable) {

    }

    @Override
    public void enableOnBackPressed(boolean isEnable) {

    }

    @Override
    public void enableReloadWhenLogin(boolean isEnable) {

    }

    @Override
    public void enableOnResumeOnPause(boolean isEnable) {

    }

    @Override
    public void reload() {

    }

    @Override
    public void close() {

    }

    @Override
    public void pullToRefresh() {

    }

    @Override
    public void updateTipStatus(int status) {

    }

    @Override
    public void onRefreshComplete() {

    }

    @Override
    public void setActionButtons(String actionButtonsStr) {

    }

    @Override
    public void updateCoveredActionBar(JSONObject jsonObject) {

    }

    @Override
    public void enableUploadAdSdkStatistic(boolean isEnable) {

    }

    @Override
    public void enableIsVisibleToUser(boolean isShow) {

    }

    @Override
    public String getUrl() {
        // Delegates to the shared default in WebInterfaceDefaults instead of supplying its own
        // value.
        return WebInterfaceDefaults.$default$getUrl(this);
    }

    @Override
    public String getActivityEntrance() {
        return WebInterfaceDefaults.$default$getActivityEntrance(this);
    }

    @Override
    public String getPushArriveId() {
        // The push id, path id and title are not tracked here, so callers get null for each.
        return null;
    }

    @Override
    public String getPathId() {
        return null;
    }

    @Override
    public String getWebviewTitle() {
        return null;
    }

    @Override
    public void showLoadingPage() {

    }

    @Override
    public void hideLoadingPage() {

    }
}
