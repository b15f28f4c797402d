/*
 * Hosts a WebView inside a pull-to-refresh layout with a loading view, a game-style loading view
 * and an error view, and switches between them as pages load. After inflation, onFinishInflate
 * finds the child views, sets up the WebView's clients and creates the main-thread handler and
 * timeout task. A caller must then call initWebViewInterface before loadWebUrl or postWebUrl,
 * because reloadPage does nothing without it. Each load arms a 30 second timeout, which progress
 * reaching 100 cancels. The flags loadFailed, timedOut and loadSucceeded are shared by the
 * clients, the timeout and reloadPage, and decide whether the page or the error view is shown.
 */
package com.obraren.business.view;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.DownloadListener;
import android.webkit.SslErrorHandler;
import android.webkit.ValueCallback;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.obraren.base.utils.AppConfigStore;
import com.obraren.base.utils.AppContextHolder;
import com.obraren.business.R;
import com.obraren.business.net.ServerRequestHelper;
import com.obraren.business.utils.NetworkUtils2;
import com.obraren.business.web.BaseWebInterface;
import com.obraren.business.web.FileChooserClient;
import com.obraren.business.web.WebInterfaceDefaults;
import com.obraren.business.web.WebPageHost;
import com.obraren.business.web.WebViewHelper;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;

import org.json.JSONObject;

import unnamed.DebugConfig;
import com.orhanobut.logger.Logger;
import unnamed.RefreshLayout;
import unnamed.RefreshListener;

public class QuanWebView extends RelativeLayout implements WebPageHost, FileChooserClient.FileChooserCallback {

    protected final String tag = QuanWebView.class.getSimpleName();

    protected CommonErrorView errorView;

    protected View loadingView;

    protected View loadingGameView;

    protected CommonPullToRefreshWebView refreshLayout;

    protected BaseWebView webView;

    private LinearLayout debugLayout;

    private EditText urlEdit;

    private Button loadButton;

    protected BaseWebInterface webAppInterface;

    protected Handler mainHandler;

    protected Runnable timeoutRunnable;

    protected String currentUrl;

    /**
     * 30 * 1000 = 30000 ms. reloadPage posts the timeout with this delay, and onProgressChanged
     * removes it once progress reaches 100.
     */
    protected final long timeoutMillis = 30 * 1000;

    protected boolean debugMode = DebugConfig.isDebug();
    private boolean gameMode;
    /**
     * Set by a WebView error, by the timeout, or when progress is below 100 while there is no
     * network. onPageFinished reads it to choose the error view and then clears it; a
     * pull-to-refresh does a full reloadPage instead of calling the page's refresh() while it is
     * true.
     */
    protected boolean loadFailed = false;
    /**
     * Set only by the timeout task. It tells onProgressChanged that the error view is already
     * shown, so a late completion just clears the flag.
     */
    protected boolean timedOut = false;
    /**
     * Once true, reloadPage refreshes in place without showing the loading view. It is cleared
     * when shouldOverrideUrlLoading loads a new link.
     */
    protected boolean loadSucceeded = false;
    /**
     * When true, reloadPage adds the phead JSON to the POST body and a phead header to GET loads.
     */
    protected boolean sendPhead = true;

    /**
     * Chooses between posting postJson (postWebUrl) and a plain GET with headers (loadWebUrl).
     */
    private boolean postMode = true;
    /**
     * JSON object text whose keys are merged into the POST body. loadWebUrl does not clear it, so
     * a value from an earlier postWebUrl is still merged.
     */
    private String postParams;

    private LoadListener loadListener;
    private RefreshProxyListener refreshProxyListener;
    private FileChooserClient.FileChooserCallback fileChooserCallback;
    private VisibleCallback visibleCallback;
    private ResumeCallback resumeCallback;
    private LoginReloadCallback loginReloadCallback;
    private ScrollCallback scrollCallback;

    private ViewGroup bannerContainer;

    public QuanWebView(Context context) {
        super(context);
    }

    public QuanWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    private void initHelpers() {
        initHandler();
        initTimeoutRunnable();
    }

    /**
     * Hides the debug URL bar. In debug builds the load button still loads whatever URL is typed
     * into the edit field.
     */
    private void initDebugViews() {
        debugLayout = findViewById(R.id.ll_debug);
        urlEdit = findViewById(R.id.edt_url);
        loadButton = findViewById(R.id.btn_load);
        if (DebugConfig.isDebug()) {
            debugLayout.setVisibility(GONE);
            loadButton.setOnClickListener((v) -> {
                String url = urlEdit.getText().toString();
                webView.loadUrl(url);
                SensorsDataAutoTrackHelper.loadUrl2(webView, url);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            });
        } else {
            debugLayout.setVisibility(GONE);
        }
    }

    private void initHandler() {
        mainHandler = new Handler(Looper.getMainLooper());
    }


    public boolean canGoBack() {
        return webView != null && webView.canGoBack();
    }

    /**
     * Releases the views, WebView and JavaScript interface and nulls them. Most public methods
     * null-check these fields, so calls after destroy do nothing. The pending timeout is removed
     * so it cannot fire after teardown.
     */
    public void destroy() {
        if (refreshLayout != null) {
            refreshLayout.onRefreshComplete();
            refreshLayout.clearAnimation();
            refreshLayout = null;
        }

        if (webView != null) {
            WebViewHelper.destroyWebView(webView);
            webView = null;
        }

        if (webAppInterface != null) {
            webAppInterface.destory();
            webAppInterface = null;
        }

        if (loadingView != null) {
            loadingView.clearAnimation();
            loadingView = null;
        }

        if (errorView != null) {
            errorView.setRefrshBtClickListner(null);
            errorView = null;
        }

        setLoadListener(null);
        setFileChooserCallBack(null);

        if (mainHandler != null && timeoutRunnable != null) {
            mainHandler.removeCallbacks(timeoutRunnable);
        }
        mainHandler = null;
        timeoutRunnable = null;
    }

    protected void initTimeoutRunnable() {
        //超时Runnable
        timeoutRunnable = new Runnable() {
            @Override
            public void run() {
                timedOut = true;
                loadFailed = true;
                if (refreshLayout != null) {
                    refreshLayout.onRefreshComplete();
                }

                hideWebView();
                hideLoadingPage();
                showErrorView();
            }
        };
    }

    @Override
    public void enableIsVisibleToUser(boolean enable) {
        if (visibleCallback != null) {
            visibleCallback.enable(enable);
        }
    }

    @Override
    public void enableOnBackPressed(boolean enable) {

    }

    @Override
    public void enableOnResumeOnPause(boolean enable) {
        if (resumeCallback != null) {
            resumeCallback.enable(enable);
        }
    }

    @Override
    public void enablePullToRefresh(boolean enable) {
        if (refreshLayout != null) {
            refreshLayout.setEnableRefresh(enable);
        }
    }

    @Override
    public void enableReloadWhenLogin(boolean enable) {
        if (loginReloadCallback != null) {
            loginReloadCallback.enable(enable);
        }
    }

    @Override
    public void enableUploadAdSdkStatistic(boolean enable) {

    }

    /**
     * Must run after inflation: it looks up children by id, and initWebView needs refreshLayout to
     * get the WebView. Pull-to-refresh starts disabled until the page host enables it.
     */
    protected void initViews() {
        errorView = findViewById(R.id.no_data_view);
        // Tapping refresh on the error view runs a full reloadPage, which shows the loading view
        // again unless a load has already succeeded.
        errorView.setRefrshBtClickListner(new OnClickListener() {

            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                reloadPage();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        loadingView = findViewById(R.id.page_loading);
        loadingGameView = findViewById(R.id.page_loading_game);
        refreshLayout = findViewById(R.id.share_order_webView);

        enablePullToRefresh(false);

        initWebView();

        bannerContainer = findViewById(R.id.fl_ad_container);
    }

    /**
     * 初始化 WebView
     */
    protected void initWebView() {
        webView = (BaseWebView) refreshLayout.getRefreshableView();
        webView.setOverScrollMode(View.OVER_SCROLL_NEVER);

        //配置WebView
        WebViewHelper.setFullFunctionForWebView(getContext().getApplicationContext(), webView, debugMode);

        //设置WebChromeClient
        webView.setWebChromeClient(new FileChooserClient(this) {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // Progress 100 means the load finished. Listeners are told and any refresh
                // animation ends, even if the timeout already fired.
                if (newProgress >= 100) {
                    if (loadListener != null) {
                        loadListener.onLoaded();
                    }

                    onRefreshComplete();

                    //超时标记 true 位，重置状态位，return
                    if (timedOut) {
                        timedOut = false;
                        return;
                    }

                    //取消超时Runnable
                    if (mainHandler != null && timeoutRunnable != null) {
                        mainHandler.removeCallbacks(timeoutRunnable);
                    }
                } else if (!NetworkUtils2.isNetworkOK(getContext())) {//当前无网络
                    loadFailed = true;
                }
            }
        });

        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView webView, String url) {
                super.onPageFinished(webView, url);

                // A finish without errors shows the page and hides the loading and error views. A
                // failed finish shows the error view and resets loadFailed, so the next load
                // starts clean.
                if (!loadFailed) {
                    loadSucceeded = true;

                    hideLoadingPage();
                    hideErrorView();
                    showWebView();
                    showRefreshLayout();
                } else {
                    showErrorView();
                    hideLoadingPage();
                    hideWebView();
                    hideRefreshLayout();
                    loadFailed = false;
                }
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                if (debugMode) {
                    Logger.t(tag).i("onReceivedError");
                }
                super.onReceivedError(view, errorCode, description, failingUrl);
                loadFailed = true;
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // Cancelling the handler refuses the connection, so pages with certificate errors
                // are not loaded.
                handler.cancel();
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // 处理外部链接
                if (WebViewHelper.handleUrlIntent(getContext(), url)) {
                    return true;
                }

                //webView加载新的链接的时候，标志位置为false
                loadSucceeded = false;
                loadFailed = false;

                // The view loads the URL itself and returns true, so the link stays in this
                // WebView after the state flags are reset.
                view.loadUrl(url);
                SensorsDataAutoTrackHelper.loadUrl2(view, url);
                return true;
            }
        });

        //下拉刷新
        refreshLayout.setOnRefreshListener(new RefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                //不需要考虑未初始化状态位
                if (webView != null) {
                    // After a failure the whole page is requested again. Otherwise the page's own
                    // JavaScript refresh() is called, and the loaded document stays in place.
                    if (loadFailed) {
                        reloadPage();
                    } else {
                        WebViewHelper.evaluateJavascript(webView, "javascript:refresh()");
                    }

                    //刷新回调
                    if (refreshProxyListener != null) {
                        refreshProxyListener.onRefresh();
                    }
                }
            }
        });

        webView.setDownloadListener(new DownloadListener() {

            @Override
            public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
                String fileName = null;
                if (!TextUtils.isEmpty(contentDisposition)) {
                    // "filename=" is 9 characters, so for "attachment; filename=a.pdf" the index
                    // is 12 and substring(21) gives "a.pdf". Everything after the marker is kept,
                    // including quotes or later parameters. With no header or no marker, fileName
                    // stays null.
                    int i = contentDisposition.indexOf("filename=");
                    if (i >= 0) {
                        fileName = contentDisposition.substring(i + 9);
                    }
                }
                // Failures from downloadFile are dropped, so the download callback never throws
                // into the WebView.
                try {
                    webAppInterface.downloadFile(fileName, url);
                } catch (Exception e) {

                }
            }
        });

        webView.setOnScrollChangedCallback(new BaseWebView.OnScrollChangedCallback() {
            @Override
            public void onScroll(int l, int t, int oldl, int oldt) {
                if (scrollCallback != null) {
                    // The vertical scroll offset t is passed on as the alpha value.
                    scrollCallback.changeAlpha(t);
                }
            }
        });
    }

    @Override
    public Activity getActivity() {
        return null;
    }

    @Override
    public void close() {

    }

    @Override
    public String getActivityEntrance() {
        return WebInterfaceDefaults.$default$getActivityEntrance(this);
    }

    @Override
    public ViewGroup getBannerContainer() {
        return bannerContainer;
    }

    public String getFirstUrl() {
        return currentUrl;
    }

    @Override
    public void showLoadingDialog() {

    }

    @Override
    public void hideLoadingDialog() {

    }

    @Override
    public String getPathId() {
        return null;
    }

    @Override
    public String getPushArriveId() {
        return "";
    }

    @Override
    public String getUrl() {
        return currentUrl;
    }

    @Override
    public String getWebviewTitle() {
        return "";
    }

    public BaseWebInterface getWebAppInterface() {
        return webAppInterface;
    }

    public WebView getWebView() {
        return webView;
    }

    /**
     * 获取当前WebView的坐标, 只获取左上角X轴和Y轴
     */
    @Override
    public int[] getWebViewLocationOnScreen() {
        int[] locations = new int[]{0, 0};
        // After destroy, or before inflation, the location falls back to {0, 0}.
        if (refreshLayout == null) {
            return locations;
        }
        return refreshLayout.getWebViewLocationOnScreen();
    }

    public void goBack() {
        if (webView != null) {
            webView.goBack();
        }
    }

    @Override
    public void hideLoadingPage() {
        // The game loading view is hidden 500 ms later, but the normal loading view is hidden at
        // once.
        postDelayed(() -> ViewVisibilityHelper.hideView(loadingGameView), 500);
        ViewVisibilityHelper.hideView(loadingView);
    }

    /**
     * Requires webView and webAppInterface to be set, so initWebViewInterface must come first;
     * currentUrl must also have been set by loadWebUrl or postWebUrl.
     */
    protected void reloadPage() {
        //不需要考虑未初始化状态位
        if (webView != null && webAppInterface != null) {

            // The loading view is shown only until a load succeeds. Later reloads refresh behind
            // the visible page.
            if (!loadSucceeded) {
                showLoadingPage();
                hideErrorView();
                hideWebView();

                loadFailed = false;
            }

            onRefreshComplete();

            //重置超时Runnable
            if (mainHandler != null && timeoutRunnable != null) {
                // Removing the pending timeout before posting keeps only one active. Each reload
                // restarts the full 30 seconds.
                mainHandler.removeCallbacks(timeoutRunnable);
                mainHandler.postDelayed(timeoutRunnable, timeoutMillis);
            }

            JSONObject postJson;
            HashMap<String, String> heads = new HashMap<>();
            try {
                postJson = new JSONObject();
                if (sendPhead) {
                    postJson.put("phead", ServerRequestHelper.getPheadJson(getContext().getApplicationContext()));
                    // The same phead data goes into the POST body as a JSON object and into the
                    // GET header map as its string form.
                    heads.put("phead", ServerRequestHelper.getPheadJson(getContext()).toString());
                }

                if (postParams != null && !TextUtils.isEmpty(postParams)) {
                    JSONObject params = new JSONObject(postParams);
                    Iterator<String> keys = params.keys();
                    while (keys.hasNext()) {
                        String key = keys.next();
                        // Keys from postParams overwrite any of the same name already in postJson,
                        // including phead.
                        postJson.put(key, params.get(key));
                    }
                }

                if (postMode) {
                    WebViewHelper.postUrlData(webView, currentUrl, postJson);
                } else {
                    String data = postJson.toString();
                    // 传递phead参数
                    if (!TextUtils.isEmpty(data) && !data.equals("{}")) {
                        webView.loadUrl(currentUrl, heads);
                        SensorsDataAutoTrackHelper.loadUrl2(webView, currentUrl, heads);
                    } else {
                        webView.loadUrl(currentUrl);
                        SensorsDataAutoTrackHelper.loadUrl2(webView, currentUrl);
                    }
                }
            } catch (Exception ignored) {
            }


            // The "MM-dd" date is the key for the per-day count, so counts from the same day in
            // different years share a key.
            SimpleDateFormat monthAndDay = new SimpleDateFormat("MM-dd");
            String date = monthAndDay.format(new Date(System.currentTimeMillis()));
            int count = AppConfigStore.getLotteryOpenCount(AppContextHolder.get().getContext(), date);

            String dialogUrl = AppConfigStore.getDialogUrl(AppContextHolder.get().getContext());
            // The per-day open count goes up by one only when the page being loaded is the stored
            // dialog URL.
            if (currentUrl.equals(dialogUrl)) {
                AppConfigStore.putLotteryOpenCount(AppContextHolder.get().getContext(), date, count + 1);
            }
        }
    }

    public void initWebViewInterface() {
        initWebViewInterface(null);
    }

    /**
     * Does nothing before inflation, because webView is still null. With a null host this view
     * answers the interface's host calls.
     */
    public void initWebViewInterface(WebPageHost host) {

        if (webView == null) {
            return;
        }
        if (host == null) {
            webAppInterface = new BaseWebInterface(getContext(), webView, this);
        } else {
            webAppInterface = new BaseWebInterface(getContext(), webView, host);
        }

        webView.setJavascriptInterface(webAppInterface);
    }

    protected void showWebView() {
        ViewVisibilityHelper.showView(webView);
    }

    protected void showErrorView() {
        ViewVisibilityHelper.showView(errorView);
    }

    protected void showRefreshLayout() {
        ViewVisibilityHelper.showView(refreshLayout);
    }

    @Override
    public void updateCoveredActionBar(JSONObject opacity) {

    }

    @Override
    public void updateTipStatus(int toastStatus) {
    }

    @Override
    public void setActionButtons(String buttons) {

    }

    /**
     * Switches to GET mode; sendPhead decides whether the phead header is sent.
     */
    public void loadWebUrl(String url, boolean hasPhead) {
        postMode = false;
        currentUrl = url;
        sendPhead = hasPhead;
        reloadPage();
    }

    protected JSONObject getExtraJson() {
        return null;
    }

    @Override
    public void dismissAllowingStateLoss() {

    }

    @Override
    protected void onFinishInflate() {
        // initViews must run first: initHelpers arms nothing yet, and initDebugViews wires the
        // load button to the WebView that initViews created.
        super.onFinishInflate();

        // 初始化 View
        initViews();
        initHelpers();

        // 初始化Debug相关view
        initDebugViews();


    }

    public void onPause() {
        if (webView != null) {
            webView.onPause();
        }
    }

    @Override
    public void onRefreshComplete() {
        if (refreshLayout != null) {
            refreshLayout.onRefreshComplete();
        }
    }

    public void onResume() {
        if (webView != null) {
            webView.onResume();
        }
    }

    @Override
    public void openFileChooserCallBack(ValueCallback<Uri> uploadMsg, String acceptType) {
        if (fileChooserCallback != null) {
            fileChooserCallback.openFileChooserCallBack(uploadMsg, acceptType);
        }
    }

    /**
     * Switches to POST mode; params are merged into the body next to phead.
     */
    public void postWebUrl(String url, String params, boolean hasPhead) {
        currentUrl = url;
        postMode = true;
        sendPhead = hasPhead;
        postParams = params;
        reloadPage();
    }

    @Override
    public void pullToRefresh() {
        if (refreshLayout != null) {
            refreshLayout.autoRefresh();
        }
    }

    /**
     * Unlike reload, this calls WebView.reload directly, so it skips the loading view, the timeout
     * and the phead and POST data.
     */
    public void reLoadUrl() {
        if (webView != null) {
            webView.reload();
        }
    }

    @Override
    public void reload() {
        reloadPage();
    }

    public void setFileChooserCallBack(FileChooserClient.FileChooserCallback listener) {
        this.fileChooserCallback = listener;
    }

    public void setGameMode(boolean gameMode) {
        this.gameMode = gameMode;
    }

    public void setLoadListener(LoadListener loadListener) {
        this.loadListener = loadListener;
    }

    public void setOnEnableIsVisibleToUserCallBack(VisibleCallback callback) {
        this.visibleCallback = callback;
    }

    public void setOnEnableOnResumeOnPauseCallBack(ResumeCallback callback) {
        this.resumeCallback = callback;
    }

    public void setOnRefreshProxyListener(RefreshProxyListener listener) {
        this.refreshProxyListener = listener;
    }

    public void setOnWebViewScrollCallBack(ScrollCallback callback) {
        this.scrollCallback = callback;
    }

    public void setOnWhenLoginReloadPageCallBack(LoginReloadCallback callback) {
        this.loginReloadCallback = callback;
    }

    @Override
    public void showFileChooserCallBack(ValueCallback<Uri[]> filePathCallback) {
        if (fileChooserCallback != null) {
            fileChooserCallback.showFileChooserCallBack(filePathCallback);
        }
    }

    @Override
    public void showLoadingPage() {
        // gameMode decides which loading view appears. hideLoadingPage hides both views, whichever
        // was shown.
        if (gameMode) {
            ViewVisibilityHelper.showView(loadingGameView);
        } else {
            ViewVisibilityHelper.showView(loadingView);
        }
    }

    protected void hideWebView() {
        // INVISIBLE keeps the WebView's layout space while hidden. The check skips redundant
        // visibility changes.
        if (webView != null && webView.getVisibility() != INVISIBLE) {
            webView.setVisibility(INVISIBLE);
        }
    }

    protected void hideErrorView() {
        ViewVisibilityHelper.hideView(errorView);
    }

    protected void hideRefreshLayout() {
        if (refreshLayout != null && refreshLayout.getVisibility() != INVISIBLE) {
            refreshLayout.setVisibility(INVISIBLE);
        }
    }

    public interface LoadListener {

        void onLoaded();
    }

    public interface RefreshProxyListener {

        void onRefresh();
    }

    public interface VisibleCallback {

        void enable(boolean visible);
    }

    public interface ResumeCallback {

        void enable(boolean enabled);
    }

    public interface LoginReloadCallback {

        void enable(boolean enabled);
    }

    public interface ScrollCallback {

        /**
         * Receives the WebView's current vertical scroll offset, not a value scaled to an alpha
         * range.
         */
        void changeAlpha(int alpha);
    }
}
