/*
 * Hosts a transparent WebView page inside a dialog-style container, implementing the page-host and
 * delegate interfaces that its JavaScript bridge and container call into. setContentView must run
 * first: it finds the web view and banner views, installs the JavaScript interface and
 * WebViewClient, and sizes the view to the screen height; only after that do lazyLoad and reload
 * load the URL through loadPage. The enable methods record flags that later decide whether
 * onPause, onResume and setUserVisibleHint call JavaScript hooks in the page, and forward each
 * change to an optional callback.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.net.http.SslError;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.SslErrorHandler;
import android.webkit.ValueCallback;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.obraren.business.net.ServerRequestHelper;
import com.obraren.business.view.BaseWebView;
import com.obraren.business.view.QuanWebView;
import com.obraren.business.web.BaseWebInterface;
import com.obraren.business.web.FileChooserClient.FileChooserCallback;
import com.obraren.business.web.WebInterfaceDefaults;
import com.obraren.business.web.WebPageHost;
import com.obraren.business.web.WebViewHelper;
import com.obraren.main.R;
import com.obraren.main.weather.dialogfragment.DefaultDialogFragment;

import java.util.HashMap;

import org.json.JSONObject;

public class WebViewPage implements FileChooserCallback, WebViewDelegate, WebPageHost {
    /**
     * Created in setupJsInterface; loadPage does nothing while it is still null, that is, before
     * setContentView.
     */
    private BaseWebInterface jsInterface;
    //页面url
    protected String url;
    protected String entrance;
    //是否以post方式提交数据
    protected boolean postUrlData;
    //是否带phead数据
    private boolean includePhead;
    //页面加载超时为30s
    private final long loadTimeout = 30 * 1000;
    protected boolean loaded;
    private Activity activity;

    private FileChooserCallback fileChooserCallBack;
    /**
     * Set through enableIsVisibleToUser; gates the onVisible and onInvisible JavaScript calls in
     * setUserVisibleHint.
     */
    protected boolean visibleToUser;
    private QuanWebView.VisibleCallback visibleToUserCallBack;
    /**
     * Set through enableOnResumeOnPause; gates the onPause and onResume JavaScript calls.
     */
    protected boolean resumePauseEnabled;
    private QuanWebView.ResumeCallback resumePauseCallBack;
    protected boolean reloadWhenLogin;
    private QuanWebView.LoginReloadCallback reloadCallBack;
    private QuanWebView.ScrollCallback scrollCallBack;
    private BaseWebView webView;
    private ViewGroup bannerContainer;
    private Object container;


    /**
     * mContext must be an Activity, otherwise IllegalArgumentException is thrown. includePhead
     * must be non-null because it is unboxed into a primitive field, and unboxing null throws
     * NullPointerException.
     */
    public WebViewPage(Context mContext, String url, Boolean includePhead) {
        if (!(mContext instanceof Activity)) {
            throw new IllegalArgumentException("context must be extend Activity");
        }
        this.url = url;
        this.includePhead = includePhead;
        setActivity((Activity) mContext);

    }

    /**
     * Only SSL errors and URL navigation differ from the default client; the page-finished and
     * error callbacks just call super.
     */
    private void setupWebViewClient() {
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView webView, String str) {
                super.onPageFinished(webView, str);
            }

            @Override
            public void onReceivedError(WebView webView, int i, String str, String str2) {
                super.onReceivedError(webView, i, str, str2);
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                handler.cancel();  // 证书错误时取消加载
            }


            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // WebViewHelper gets the first chance at the URL; when it reports the URL handled,
                // this view does not navigate.
                if (WebViewHelper.handleUrlIntent(activity.getApplicationContext(), url)) {
                    return true;
                }
                // Otherwise the URL loads in this same view and is reported to the analytics
                // helper; returning true in both cases keeps the system from handling the
                // navigation itself.
                view.loadUrl(url);
                SensorsDataAutoTrackHelper.loadUrl2(view, url);
                return true;
            }
        });
    }


    public WebView getWebView() {
        return webView;
    }


    /**
     * Does nothing until setContentView has found the web view and created the JavaScript
     * interface.
     */
    private void loadPage() {
        if (webView == null || jsInterface == null) {
            return;
        }
        webView.setBackgroundColor(Color.parseColor("#00000000"));

        onRefreshComplete();

        // The phead JSON goes both into the body object and, as a string, into the request
        // headers; with includePhead false both stay empty.
        final HashMap<String, String> headerMap = new HashMap<>();
        // Any exception from building the phead data or from loading is caught below and dropped,
        // leaving the page unloaded with no signal to the caller.
        try {
            JSONObject jsonObject = new JSONObject();

            if (includePhead) {
                jsonObject.put("phead", ServerRequestHelper.getPheadJson(activity.getApplicationContext().getApplicationContext()));
                headerMap.put("phead", ServerRequestHelper.getPheadJson(activity.getApplicationContext()).toString());
            }

            // POST mode sends the JSON object as the body and returns before the header-based load
            // below.
            if (postUrlData) {
                WebViewHelper.postUrlData(webView, url, jsonObject);
                return;
            }

            String data = jsonObject.toString();
            // For example, with includePhead false the JSON prints as "{}", so the URL loads with
            // no extra headers; with it true, the phead header is sent along.
            if (TextUtils.isEmpty(data) || data.equals("{}")) {
                webView.loadUrl(url);
                SensorsDataAutoTrackHelper.loadUrl2(webView, url);
            } else {
                webView.loadUrl(url, headerMap);
                SensorsDataAutoTrackHelper.loadUrl2(webView, url, headerMap);
            }
        } catch (Exception ignored) {
            //do nothing;
        }
    }

    @Override
    public void close() {
        // container comes from setContainer; any other kind of container, or none, makes close do
        // nothing.
        if (getContainer() instanceof DefaultDialogFragment) {
            DefaultDialogFragment dialogFragment = (DefaultDialogFragment) getContainer();
            dialogFragment.dismissAllowingStateLoss();
        }
    }

    @Override
    public void dismissAllowingStateLoss() {
        // Posts a null value on the CLOSED_DIALOG_PAGE bus channel; it does not dismiss the
        // container itself.
        LiveDataBus.get().with("CLOSED_DIALOG_PAGE").postValue(null);
    }

    @Override
    public void enableIsVisibleToUser(boolean enable) {
        // The flag is stored before the callback is told, so setUserVisibleHint sees the new value
        // even when no callback is registered.
        visibleToUser = enable;
        if (visibleToUserCallBack != null) {
            visibleToUserCallBack.enable(enable);
        }
    }

    @Override
    public void enableOnBackPressed(boolean enable) {

    }

    @Override
    public void enableOnResumeOnPause(boolean enable) {
        // Read later by onPause and onResume; a registered callback is also told of the change.
        resumePauseEnabled = enable;
        if (resumePauseCallBack != null) {
            resumePauseCallBack.enable(enable);
        }
    }

    @Override
    public void enablePullToRefresh(boolean enable) {

    }

    @Override
    public void enableReloadWhenLogin(boolean enable) {
        // Stored, then forwarded to the login-reload callback when one is registered.
        reloadWhenLogin = enable;
        if (reloadCallBack != null) {
            reloadCallBack.enable(reloadWhenLogin);
        }
    }

    @Override
    public void enableUploadAdSdkStatistic(boolean enable) {

    }

    @Override
    public String getActivityEntrance() {
        // Delegates to the default implementation from the interface's helper class, passing this
        // page.
        return WebInterfaceDefaults.$default$getActivityEntrance(this);
    }

    @Override
    public Activity getActivity() {
        return activity;
    }

    @Override
    public ViewGroup getBannerContainer() {
        return bannerContainer;
    }

    @Override
    public Object getContainer() {
        return container;
    }

    /**
     * This page reports no path id or push-arrival id, and getWebviewTitle reports an empty title.
     */
    @Override
    public String getPathId() {
        return null;
    }

    @Override
    public String getPushArriveId() {
        return null;
    }

    @Override
    public String getUrl() {
        return url;
    }

    @Override
    public String getWebviewTitle() {
        return "";
    }

    @Override
    public int[] getWebViewLocationOnScreen() {
        int[] pos = {0, 0};
        // Returns {0, 0} before setContentView has found the web view; once the view exists, the
        // answer comes from BaseWebView's own location method.
        if (webView == null) {
            return pos;
        }

        webView.getLocationInWindow(pos);

        return webView.getWebViewLocationOnScreen();
    }

    /**
     * Fixed answers: the page never reports itself initialised, never takes over the back key, and
     * always reports itself transparent.
     */
    @Override
    public boolean hasInit() {
        return false;
    }

    @Override
    public boolean takeOverBackPress() {
        return false;
    }

    @Override
    public boolean isTransparent() {
        return true;
    }

    /**
     * Both lazyLoad and reload run the same loadPage; loadUrl below has an empty body, so calling
     * it starts no load.
     */
    @Override
    public void lazyLoad() {
        loadPage();
    }

    @Override
    public void updateCoveredActionBar(JSONObject jsonObject) {

    }

    @Override
    public void pullToRefresh() {

    }

    @Override
    public void loadUrl() {

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

    }

    @Override
    public void onDestroy() {
        if (webView != null) {
            webView.destroy();
        }
    }

    @Override
    public void onPause() {
        // The JavaScript hook runs before the view is paused, and only after
        // enableOnResumeOnPause(true); the null check lets this run before setContentView.
        if (resumePauseEnabled) {
            WebViewHelper.evaluateJavascript(webView, "javascript:onPause()");
        }

        if (webView != null) {
            webView.onPause();
        }
    }

    @Override
    public void onRefreshComplete() {

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {

    }

    @Override
    public void onResume() {
        if (resumePauseEnabled) {
            WebViewHelper.evaluateJavascript(webView, "javascript:onResume()");
        }
        // Unlike onPause this has no null check, so it needs setContentView to have run first.
        webView.onResume();
    }

    @Override
    public void openFileChooserCallBack(ValueCallback<Uri> uploadFile, String acceptType) {
        // File chooser requests go to the delegate set through setFileChooserCallBack; with no
        // delegate, uploadFile is not answered here.
        if (fileChooserCallBack != null) {
            fileChooserCallBack.openFileChooserCallBack(uploadFile, acceptType);
        }
    }

    @Override
    public void reload() {
        loadPage();
    }

    @Override
    public void setActionButtons(String buttonsData) {

    }

    @Override
    public void setContainer(Object container) {
        this.container = container;
    }


    @Override
    public void setContentView(View view, boolean isInnerView) {
        // Both views are looked up by id inside the given view; setupJsInterface must come after
        // this, since it returns early without a web view.
        webView = view.findViewById(R.id.dialog_webview);
        bannerContainer = view.findViewById(R.id.fl_ad_container);
        setupJsInterface();
        setupWebViewClient();
        // Applies WebViewHelper's full configuration to the view, passing the debug flag from
        // DebugConfig.
        WebViewHelper.setFullFunctionForWebView(activity.getApplicationContext(), webView, DebugConfig.isDebug());
        webView.setBackgroundColor(Color.parseColor("#00000000"));
        webView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        webView.setHorizontalScrollBarEnabled(false);
        webView.setVerticalScrollBarEnabled(false);

        // The web view's height is set to the full display height in pixels, read from the default
        // display's metrics.
        DisplayMetrics mDisplayMetrics = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(mDisplayMetrics);
        int width = mDisplayMetrics.widthPixels;
        int height = mDisplayMetrics.heightPixels;

        // The cast requires FrameLayout layout params on the web view; any other kind throws
        // ClassCastException.
        FrameLayout.LayoutParams webLayoutParams = (FrameLayout.LayoutParams) webView.getLayoutParams();

        webLayoutParams.height = height;
        webView.setLayoutParams(webLayoutParams);

    }

    public void setFileChooserCallBack(FileChooserCallback fileChooserCallBack) {
        this.fileChooserCallBack = fileChooserCallBack;
    }

    public void setOnEnableIsVisibleToUserCallBack(QuanWebView.VisibleCallback setEnableIsVisibleToUserCallBack) {
        visibleToUserCallBack = setEnableIsVisibleToUserCallBack;
    }

    public void setOnEnableOnResumeOnPauseCallBack(QuanWebView.ResumeCallback resumeOnPauseCallBack) {
        resumePauseCallBack = resumeOnPauseCallBack;
    }

    public void setOnWebViewScrollCallBack(QuanWebView.ScrollCallback scrollCallBack) {
        this.scrollCallBack = scrollCallBack;
    }

    public void setOnWhenLoginReloadPageCallBack(QuanWebView.LoginReloadCallback loginReloadCallback) {
        reloadCallBack = loginReloadCallback;
    }

    @Override
    public void setUpWebView() {

    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {

        // A visibility change reaches the page, as onVisible() or onInvisible(), only after
        // enableIsVisibleToUser(true) has been called.
        if (visibleToUser) {
            if (isVisibleToUser) {
                WebViewHelper.evaluateJavascript(webView, "javascript:onVisible()");
            } else {
                WebViewHelper.evaluateJavascript(webView, "javascript:onInvisible()");
            }
        }
    }

    @Override
    public void showFileChooserCallBack(ValueCallback<Uri[]> filePathCallback) {
        // Same forwarding as openFileChooserCallBack, for the callback that takes an array of
        // Uris.
        if (fileChooserCallBack != null) {
            fileChooserCallBack.showFileChooserCallBack(filePathCallback);
        }
    }

    @Override
    public void updateTipStatus(int status) {

    }

    @Override
    public void showLoadingPage() {

    }

    @Override
    public void hideLoadingPage() {

    }

    @Override
    public void showLoadingDialog() {

    }

    @Override
    public void hideLoadingDialog() {

    }



    private void setActivity(Activity act) {
        activity = act;
    }

    private void setupJsInterface() {
        if (webView == null) {
            return;
        }
        // The interface gets the activity, the web view and this page as its host, and is then
        // installed on the view.
        jsInterface = new BaseWebInterface(activity, webView, this);
        webView.setJavascriptInterface(jsInterface);
    }


    /**
     * Single-method boolean toggle; EnableCallback below has the same shape.
     */
    public interface EnableListener {
        void enable(boolean isEnable);
    }

    public interface EnableCallback {
        void enable(boolean isEnable);
    }


}
