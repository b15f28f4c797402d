/*
 * Serves as the native side of a DSBridge JavaScript bridge for one hosted web page. Each
 * @JavascriptInterface method takes a JSON argument from page script and does one of three things:
 * answers synchronously, completes a CompletionHandler, or calls a global JavaScript function back
 * through a javascript: URL. Page-level effects go through the WebPageHost container and the
 * DWebView, both held weakly, and view work is posted with ThreadUtils.runInUIThread, where many
 * runnables re-check isDestory and the host before acting. Rewarded ads flow through loadAdSdk,
 * showAd and WebAdListener, which share per-position maps of workers, load flags, pending show
 * requests and handlers. Native banner ads use loadAdView, showAdView and hideAdView with their
 * own maps. destory must be the last call: it raises isDestory, drops the context and web view,
 * destroys every ad worker and nulls the maps that later callbacks test before use.
 */
package com.obraren.business.web;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Base64;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.facade.callback.NavCallback;
import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.fastjson.JSON;
import com.blankj.utilcode.util.BarUtils;
import com.blankj.utilcode.util.NetworkUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.sensorsdata.analytics.android.sdk.SensorsDataAPI;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tencent.smtt.sdk.ValueCallback;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.obraren.base.utils.AppUtils;
import com.obraren.base.utils.DensityUtils;
import com.obraren.base.utils.StatusBarUtils;
import com.obraren.base.utils.AppConfigStore;
import com.obraren.base.utils.CompressUtils;
import com.obraren.base.utils.ToastUtils;
import com.obraren.base.utils.Md5Utils;
import com.obraren.business.bean.AdDialogBean;
import com.obraren.business.cocos.bridge_interface.ICocosBridgeHandle;
import com.obraren.business.cocos.bridge_interface.WebBridgeApi;
import com.obraren.business.dialog.LoadingV2Dialog;
import com.obraren.business.net.ServerRequestHelper;
import com.obraren.business.router.ProviderRouter;
import com.obraren.business.router.account.weixin.WeixinUserInfo;
import com.obraren.business.router.account.weixin.WeixinAuthListener;
import com.obraren.business.share.ShareManager;
import com.obraren.business.utils.ActivityStackManager;
import com.obraren.business.utils.contacts.SelectContactsActivity;
import com.blankj.utilcode.util.LogUtils;
import com.obraren.business.utils.SharedPreferencesHelper;
import com.obraren.business.utils.AppUtils2;
import com.obraren.business.utils.AppConfig;
import com.obraren.business.utils.NetworkUtils2;
import com.obraren.business.view.AdDialogView;
import com.obraren.business.view.AdTipView;
import com.obraren.business.view.BaseWebView;
import com.obraren.recharge.RechargeManagement;
import com.obraren.sceneadsdk.adcore.ad.loader.AdLoader;
import com.obraren.sceneadsdk.adcore.ad.source.AdSource;
import com.obraren.sceneadsdk.adcore.core.AdWorker;
import com.obraren.sceneadsdk.adcore.core.AdWorkerParams;
import com.obraren.sceneadsdk.adcore.core.IAdListener;
import com.obraren.sceneadsdk.adcore.core.SceneAdSdk;
import com.obraren.sceneadsdk.base.common.ad.SceneAdPath;
import com.obraren.sceneadsdk.base.common.ad.SceneAdRequest;
import com.obraren.sceneadsdk.statistics.StatisticsManager;
import com.obraren.vipgift.stepcounter.StepCounterCache;
import com.obraren.vipgift.stepcounter.StepCounterManager;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

import unnamed.UserInfo;
import unnamed.RedIndexRefreshEvent;
import unnamed.LaunchStatusEvent;
import unnamed.AppKeys;
import unnamed.DialogShowState;
import unnamed.AppPaths;
import unnamed.RedRainEvent;
import unnamed.SensorsTrackService;
import unnamed.PhoneUtils;
import unnamed.ThreadUtils;
import unnamed.ApkDownloader;
import unnamed.LoginCallback;

import wendu.dsbridge.CompletionHandler;
import wendu.dsbridge.DWebView;

/**
 * H5 js 调用
 *
 */
public class BaseWebInterface implements ICocosBridgeHandle {

    /**
     * Strong reference used for system services, toasts, ad workers and preferences. destory sets
     * it to null, which is why several bridge methods and posted runnables return early when it is
     * null. The ad paths cast it to Activity, so ads only load when the interface was built with
     * an Activity context.
     */
    protected Context mContext;
    /** 对应的 webview */
    protected WeakReference<DWebView> webViewReference;
    /** 对应的 容器 */
    protected WeakReference<WebPageHost> containerReference;

    /**
     * Set once by destory. Runnables posted to the UI thread check it first because they may run
     * after the page has been torn down.
     */
    protected boolean isDestory = false;

    public CompletionHandler mChargeHandler;
    /**
     * Rewarded-ad workers keyed by the page's position string. loadAdSdk creates or reuses one per
     * position. showAd removes the entry after showing, so the next loadAdSdk for that position
     * builds a fresh worker and listener.
     */
    HashMap<String, AdWorker> mAdWorkers = new HashMap<>();
    /**
     * Load state per position. loadAdSdk writes false when a load starts and
     * WebAdListener.onAdLoaded writes true. showAd treats a recorded false as still loading and
     * ignores the call; an absent key means no load was requested yet.
     */
    HashMap<String, Boolean> mAdLoaded = new HashMap<>();
    /**
     * Pending show requests. showAd puts true when it finds no ready worker; onAdLoaded then shows
     * the ad at once and resets the entry to false.
     */
    HashMap<String, Boolean> mAdClick = new HashMap<>();
    /**
     * Handler from the latest loadAdSdk call for each position. WebAdListener looks it up on every
     * event, so a newer load for the same position redirects later events of a reused worker to
     * the newer handler.
     */
    HashMap<String, CompletionHandler> mAdHandlers = new HashMap<>();
    /**
     * True from the moment showAd accepts a position until WebAdListener reports onAdShowFailed or
     * onAdClosed, which blocks a second show of the same position meanwhile. It is concurrent
     * because bridge threads write it and SDK callbacks read it, and destory clears it instead of
     * nulling it.
     */
    ConcurrentHashMap<String, Boolean> mAdShowedHashMap = new ConcurrentHashMap<>(16);
    /**
     * Native banner workers and their load flags, the counterparts of the rewarded maps for
     * loadAdView and showAdView; showAdView only positions a banner whose flag is true.
     */
    HashMap<String, AdWorker> mAdWorkersForNative = new HashMap<>();
    HashMap<String, Boolean> mAdLoadedForNative = new HashMap<>();
    /**
     * Set after loadAdView starts a load. While it is true, loadAdView returns at its early
     * checks, so at most one banner load is started.
     */
    boolean mAdLoading = false;
    /**
     * Tip overlay for the current rewarded show, cleared and optionally rebuilt on each showAd.
     * WebAdListener hides it when the video finishes, is skipped or the ad closes.
     */
    AdTipView mAdTipView;
    private AdDialogView mAdDialogView;
    /**
     * Latch for the banner layout listener. It is set when the size report has been sent and
     * cleared by hideAdView, so the next layout after a new show can report again.
     */
    private boolean mAdWorkerForNativeIsShow;

    /**
     * Time in milliseconds when a rewarded ad was last shown, set by showAd or by onAdLoaded's
     * deferred show. WebAdListener compares now minus startTime with TIME_INTERVAL (10000 ms, ten
     * seconds) to decide whether reward and close events reach the page.
     */
    long startTime;
    long TIME_INTERVAL = 10000;

    /**
     * Set by WebAdListener.onVideoFinish. It lets reward and close events through even when fewer
     * than TIME_INTERVAL milliseconds have passed since startTime.
     */
    boolean isVideoFinish = false;

    /**
     * Holds the web view and the page host weakly so this bridge object does not keep them alive.
     * The getters return null once they are collected or, for the web view, after destory.
     */
    public BaseWebInterface(Context context, DWebView webView, WebPageHost container) {
        this.mContext = context;
        webViewReference = new WeakReference<>(webView);
        containerReference = new WeakReference<>(container);
    }

    /**
     * Resolves the Activity through the weakly held host; null when the host has been collected.
     */
    protected Activity getActivity() {
        WebPageHost container = getContainer();
        if (container != null) {
            return container.getActivity();
        }
        return null;
    }

    protected WebPageHost getContainer() {
        return containerReference != null ? containerReference.get() : null;
    }

    /**
     * Null both after the web view is collected and after destory, which drops the reference
     * itself; every callback path checks the result before loading script.
     */
    protected DWebView getWebView() {
        return webViewReference != null ? webViewReference.get() : null;
    }

    /**
     * Passes the handler on to WebBridgeApi.openBrowser, which is responsible for completing it.
     */
    @JavascriptInterface
    @Override
    public void openByBrowser(JSONObject msg, CompletionHandler handler) {
        WebBridgeApi.openBrowser(mContext, msg, handler);
    }

    /**
     * Async form of getNetworkState: it completes the handler with the same string the synchronous
     * overload below returns.
     */
    @JavascriptInterface
    @Override
    public void getNetworkState(JSONObject msg, CompletionHandler handler) {
        String result = WebBridgeApi.getNetworkState();
        handler.complete(result);
    }

    @JavascriptInterface
    @Override
    public String getNetworkState(JSONObject msg) {
        return WebBridgeApi.getNetworkState();
    }

    /**
     * Hands the JSON to WebBridgeApi.navigate. When the router reports arrival at the target, the
     * hosting page closes itself, so a successful launch leaves this page instead of stacking on
     * top of it; a failed navigation keeps the page open.
     */
    @JavascriptInterface
    @Override
    public void launch(JSONObject jsonArr) {
        WebBridgeApi.navigate(jsonArr, new NavCallback() {
            @Override
            public void onArrival(Postcard postcard) {
                WebPageHost container = getContainer();
                if (container != null) {
                    container.close();
                }
            }
        });
    }

    /**
     * Returns the user JSON text built by WebBridgeApi; no context or host is needed, so it also
     * answers after the page is gone.
     */
    @JavascriptInterface
    @Override
    public String userInfo(JSONObject msg) {
        return WebBridgeApi.getUserInfoJson();
    }

    /**
     * getItem, setItem and removeItem form a key-value store for page script backed by
     * WebBridgeApi; the JSON argument is passed through unchanged and the key layout is decided
     * there.
     */
    @JavascriptInterface
    @Override
    public String getItem(JSONObject msg) {
        return WebBridgeApi.getWebValue(msg);
    }

    @JavascriptInterface
    @Override
    public boolean setItem(JSONObject msg) {
        return WebBridgeApi.putWebValue(msg);
    }

    @JavascriptInterface
    @Override
    public void removeItem(JSONObject msg) {
        WebBridgeApi.removeWebValue(msg);
    }

    @JavascriptInterface
    @Override
    public void toast(JSONObject msg) {
        WebBridgeApi.showToast(msg);
    }

    /**
     * Shows a loading dialog only while the host is alive. WebBridgeApi receives the previously
     * stored dialog and returns the one to keep, so repeated calls reuse the field that
     * hideLoading dismisses.
     */
    @JavascriptInterface
    @Override
    public void showLoading(JSONObject msg) {
        if (this.getContainer() != null) {
            this.loadingV2Dialog = WebBridgeApi.showLoadingDialog(getContainer().getActivity(), this.loadingV2Dialog, msg);
        }
    }

    @JavascriptInterface
    @Override
    public void hideLoading(JSONObject msg) {
        WebBridgeApi.dismissLoadingDialog(this.loadingV2Dialog);
    }

    /**
     * Dialog shared by showLoading and hideLoading; null until the first showLoading, and
     * hideLoading passes whatever is stored, null included.
     */
    private LoadingV2Dialog loadingV2Dialog;

    /**
     * Uses mContext instead of the host Activity, so the dialog depends on the interface having
     * been built with a context that can show one.
     */
    @JavascriptInterface
    @Override
    public void showNoNetworkDialog(JSONObject msg, CompletionHandler handler) {
        WebBridgeApi.showNoNetworkDialog2(this.mContext, handler);
    }

    @JavascriptInterface
    @Override
    public void close(JSONObject msg) {
        WebPageHost container = getContainer();
        if (container != null) {
            container.close();
        }
    }

    /**
     * A null message is ignored and a missing enable key means false. The flag is applied on the
     * UI thread to whatever host is still attached when the runnable runs.
     */
    @JavascriptInterface
    @Override
    public void enableOnBackpressed(JSONObject msg) {
        if (msg == null) {
            return;
        }
        final boolean enable = msg.optBoolean("enable", false);
        ThreadUtils.runInUIThread(new Runnable() {
            @Override
            public void run() {
                WebPageHost container = getContainer();
                if (container != null) {
                    container.enableOnBackPressed(enable);
                }
            }
        }, false);
    }

    /**
     * Same pattern as enableOnBackpressed, forwarding the flag to the host's
     * enableOnResumeOnPause.
     */
    @JavascriptInterface
    @Override
    public void enableOnResumeOnPause(JSONObject msg) {
        if (msg == null) {
            return;
        }
        final boolean enable = msg.optBoolean("enable", false);
        ThreadUtils.runInUIThread(new Runnable() {
            @Override
            public void run() {
                WebPageHost container = getContainer();
                if (container != null) {
                    container.enableOnResumeOnPause(enable);
                }
            }
        }, false);
    }

    /**
     * downloadApkByProgressRate, downloadedApkFileList and downloadApk pass straight to
     * WebBridgeApi; the two with a handler rely on it to complete the page's callback.
     */
    @JavascriptInterface
    @Override
    public void downloadApkByProgressRate(JSONObject msg, CompletionHandler handler) {
        WebBridgeApi.startApkDownload(msg, handler);
    }

    @JavascriptInterface
    @Override
    public void downloadedApkFileList(JSONObject msg, CompletionHandler handler) {
        WebBridgeApi.listDownloadedApks(msg, handler);
    }

    @JavascriptInterface
    @Override
    public void downloadApk(JSONObject msg) {
        WebBridgeApi.startUpdateDownload(msg);
    }

    /**
     * Accepts the call and does nothing; the handler is never completed, so a page awaiting it
     * gets no answer. enableTaobaoMonitor and getUserCartsInfo below behave the same.
     */
    @JavascriptInterface
    public void analysisCarts(JSONObject jsonObject, CompletionHandler handler) throws JSONException {
    }

    @JavascriptInterface
    @Override
    public double notchHeight(JSONObject jsonObject) {
        return WebBridgeApi.getNotchHeightDp(getActivity());
    }

    @JavascriptInterface
    public void enableTaobaoMonitor(JSONObject jsonObject) throws JSONException {
    }

    @JavascriptInterface
    public void getUserCartsInfo(JSONObject jsonObject, CompletionHandler handler) throws JSONException {
    }

    /**
     * Async install check that completes with {"status":1} when the package is installed and
     * {"status":0} otherwise. A null message or an empty pkgname returns without completing the
     * handler, so the page's callback does not fire for those inputs.
     */
    @JavascriptInterface
    public void isAppInstall(JSONObject msg, CompletionHandler handler) throws JSONException {
        if (msg == null) {
            return;
        }
        String pkgName = msg.optString("pkgname");
        if (TextUtils.isEmpty(pkgName)) {
            return;
        }
        int status = AppUtils.isAppInstall(mContext, pkgName) ? 1 : 0;
        JSONObject respJson = new JSONObject();
        respJson.put("status", status);
        handler.complete(respJson.toString());
    }

    /**
     * Synchronous form; the package lookup and the handling of missing input are left to
     * WebBridgeApi.isAppInstalled.
     */
    @JavascriptInterface
    @Override
    public boolean isAppInstall(JSONObject msg) {

        return WebBridgeApi.isAppInstalled(msg);
    }

    @JavascriptInterface
    @Override
    public boolean isCloseAd(JSONObject msg) {
        return AppConfig.getInstance().isCloseAD();
    }

    /**
     * Arguments of the most recent loadAdSdk call. They are kept so showAd can restart a load when
     * no ready worker exists, and both stay null until loadAdSdk has run once.
     */
    private JSONObject loadAdJsonObject;
    private CompletionHandler mHandler;

    /**
     * Shows the rewarded ad for a position. If none is loaded, it records a pending show and
     * restarts the load so that onAdLoaded can show the ad. It returns early when
     * AppConfigStore.getAuditing is true or the game module is closed.
     */
    @JavascriptInterface
    @Override
    public void showAd(JSONObject jsonObject) {
        if (AppConfigStore.getAuditing(getActivity())){
            return;
        }
        if (AppConfig.getInstance().isCloseGameModule()) {
            return;
        }
        final String position = jsonObject.optString("position");
        final String activityEntrance = jsonObject.optString("activityEntrance");
        final String activityId = jsonObject.optString("activityId");
        // 广告未加载完成或正在展示时不重复展示
        if ((mAdLoaded != null && mAdLoaded.containsKey(position) && !mAdLoaded.get(position)) || (mAdShowedHashMap.containsKey(position) && mAdShowedHashMap.get(position))) {
            return;
        }
        // Marked before posting, so a second call arriving before the runnable runs is rejected by
        // the check above. WebAdListener sets it back to false on close or show failure, and on
        // the pending path below it stays true until one of those happens.
        mAdShowedHashMap.put(position, true);

        LogUtils.e("WebAd", "showAd activityEntrance：" + getContainer().getActivityEntrance() + "position：" + position);
        // Only type 0, the default, does anything; other types pass the checks, mark the position
        // as showing and are then ignored in the runnable.
        int type = jsonObject.optInt("type", 0);
        ThreadUtils.runInUIThread(new Runnable() {
            @Override
            public void run() {
                if (isDestory) {
                    return;
                }

                // The tip view is reset on every call and rebuilt only when tip text is supplied,
                // so a tip from an earlier show is not reused.
                mAdTipView = null;
                if (!TextUtils.isEmpty(jsonObject.optString("tip"))) {

                    mAdTipView = new AdTipView(getActivity());
                    mAdTipView.updateData(position, jsonObject.optString("tip"), jsonObject.optString("imgUrl"));
                }
                if (type == 0) {
                    AdWorker adWorker = mAdWorkers.get(position);

                    SceneAdPath sceneAdPath = new SceneAdPath();

                    // Entrance and source are copied into the path only when both are non-empty;
                    // otherwise the path keeps what SceneAdPath's constructor set.
                    if (activityEntrance != null && !TextUtils.isEmpty(activityEntrance)) {
                        if (activityId != null && !TextUtils.isEmpty(activityId)) {
                            sceneAdPath.setActivityEntrance(activityEntrance);
                            sceneAdPath.setActivitySource(activityId);
                        }
                    }
                    // A worker with a recorded flag counts as ready. The early check already
                    // rejected a recorded false, so here ad is normally true. A missing flag or
                    // worker falls through to the pending branch.
                    Boolean ad = mAdLoaded.get(position);
                    if (mAdLoaded != null && ad != null && adWorker != null) {
                        final String activityEntranceOld = sceneAdPath.getActivityEntrance();
                        final String activityIdOld = sceneAdPath.getActivitySource();
                        if (!activityEntranceOld.equals("00000") && !activityIdOld.equals("00000")) {
                            adWorker.updateAdPath(sceneAdPath);
                        }

                        adWorker.show();

                        if (mAdTipView != null) {
                            mAdTipView.showAdTip(position);
                        }

                        // startTime is refreshed only for a true flag, and it anchors the
                        // TIME_INTERVAL check in WebAdListener's reward and close handlers.
                        boolean isAdSuccess = ad;
                        if (isAdSuccess) {
                            startTime = System.currentTimeMillis();
                        }

                        // Tells the page through sdkAdListener that a show was issued, using
                        // status -1. The SDK event statuses that follow come from WebAdListener
                        // and run from 1 (loaded) to 10 (skipped).
                        JSONObject obj = new JSONObject();
                        try {
                            obj.put("position", position);
                            obj.put("status", -1);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                        DWebView webView = getWebView();
                        if (webView != null) {
                            // The JSON text is spliced into a javascript: URL, so the page must
                            // define a global sdkAdListener function to receive it. The same URL
                            // is also passed to SensorsDataAutoTrackHelper.loadUrl2.
                            String msg = "javascript:sdkAdListener(" + obj.toString() + ")";
                            webView.loadUrl(msg);
                            SensorsDataAutoTrackHelper.loadUrl2(webView, msg);
                        }

                        // Removing the worker forces the next loadAdSdk for this position to build
                        // a new worker and listener instead of reloading the one just shown; the
                        // handler and flags for the position stay in their maps.
                        mAdWorkers.remove(position);
                    } else {
                        // No ready worker, so the code records that the page asked to show.
                        // WebAdListener.onAdLoaded then shows the ad as soon as loading completes.
                        mAdClick.put(position, true);

                        // The reload reuses this request's JSON but the handler stored by the last
                        // loadAdSdk call. If loadAdSdk has never run, nothing is loaded and the
                        // pending flag waits.
                        if (loadAdJsonObject != null && mHandler != null) {
                            loadAdSdk(jsonObject, mHandler);
                        }
                    }
                }
            }
        });
    }

    /**
     * Starts loading a rewarded ad for jsonObject's position and routes every SDK event for it to
     * the given handler through WebAdListener. The request and handler are stored first so showAd
     * can repeat the load later.
     */
    @JavascriptInterface
    @Override
    public void loadAdSdk(final JSONObject jsonObject, final CompletionHandler handler) {
        if (AppConfig.getInstance().isCloseGameModule()) {
            return;
        }
        if (jsonObject == null) {
            return;
        }

        this.loadAdJsonObject = jsonObject;
        this.mHandler = handler;

        String position = jsonObject.optString("position");
        String pageId = jsonObject.optString("pageId");
        String moduleId = jsonObject.optString("moduleId");
        String activityEntrance = jsonObject.optString("activityEntrance");
        String activityId = jsonObject.optString("activityId");

        LogUtils.e("WebAd", "loadAdSdk activityEntrance：" + getContainer().getActivityEntrance() + "position：" + position);
        // Reports the load path (position, host page URL, activity id and entrance) to the
        // tracking service looked up through ARouter before the SDK request is built. A missing
        // host throws here, before any load state changes.
        Map<String, Object> map = new HashMap<>();
        map.put("position", position);
        map.put("url", getContainer().getUrl());
        map.put("activityId", activityId);
        map.put("activityEntrance", activityEntrance);
        ((SensorsTrackService) ARouter.getInstance().build("/main/provider/WeatherSensorService").navigation()).weatherStateJxTrackWithParams("视频加载路径上报", map);
        SceneAdRequest sceneAdRequest = new SceneAdRequest(position);


        sceneAdRequest.setActivityEntrance(activityEntrance);
        sceneAdRequest.setActivitySource(activityId);

        // As in showAd, only type 0 starts a load; other types return after the tracking report,
        // and the handler is left uncompleted.
        int type = jsonObject.optInt("type", 0);
        // obj starts with only the position. It is handed to the WebAdListener for a newly created
        // worker, which adds status and source fields to it on every event.
        JSONObject obj = new JSONObject();
        try {
            obj.put("position", position);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        if (type == 0) {
            ThreadUtils.runInUIThread(new Runnable() {
                @Override
                public void run() {
                    // The maps become null after destory, so the check stops a load that was
                    // posted before teardown from running after it.
                    if (isDestory || mAdWorkers == null || mAdLoaded == null) {
                        return;
                    }
                    AdWorker adWorker = mAdWorkers.get(position);
                    // Marking false before the load makes showAd treat this position as loading
                    // and ignore show calls until onAdLoaded flips it.
                    mAdLoaded.put(position, false);
                    // The handler is replaced even when an existing worker is reused, so events
                    // from that worker reach the newest caller.
                    mAdHandlers.put(position, handler);
                    if (adWorker == null) {
                        // A new worker gets its own listener, and the listener needs the worker
                        // reference back through setAdWorker so makeSourceCallback can read the
                        // loader that succeeded. Casting mContext requires the page to be hosted
                        // in an Activity.
                        AdListenerBase adEventListener = new WebAdListener(BaseWebInterface.this, obj, position);

                        adWorker = new AdWorker((Activity) mContext, sceneAdRequest, null, adEventListener);
                        adEventListener.setAdWorker(adWorker);
                        mAdWorkers.put(position, adWorker);
                    }

                    adWorker.load();
                }
            });
        }
    }

    /**
     * Base for the ad listeners created by this interface. It is an inner, non-static class, so it
     * reaches getWebView and the interface's state, and subclasses declared elsewhere construct it
     * with a qualified super call. It holds the worker it listens to.
     */
    abstract class AdListenerBase implements IAdListener {
        protected AdWorker adWorker;

        /**
         * Sends one ad event to the page in two ways: as progress data on the handler and as a
         * call to the global sdkAdListener. The same adJson instance is changed on each call, so
         * it always carries the latest status. Example: after onAdLoaded the page receives
         * {"position":…,"status":1}, plus sourceType and sourceId when a loader has succeeded.
         */
        public void callBackSdkAdListenerWebView(final JSONObject adJson, final CompletionHandler handler, int type) {
            makeSourceCallback(adJson);
            try {
                adJson.put("status", type);
                // setProgressData instead of complete keeps the DSBridge call open, so one handler
                // can receive every later status for this ad.
                handler.setProgressData(adJson.toString());
            } catch (JSONException e) {
                e.printStackTrace();
            }

            DWebView webView = getWebView();
            if (webView != null) {
                String msg = "javascript:sdkAdListener(" + adJson.toString() + ")";
                webView.loadUrl(msg);
                SensorsDataAutoTrackHelper.loadUrl2(webView, msg);
            }
        }

        /**
         * Adds sourceType and sourceId from the loader that succeeded. Before any loader has
         * succeeded, or when there is no worker, adJson is left unchanged; sourceType is null when
         * the loader has no source.
         */
        public void makeSourceCallback(JSONObject adJson) {
            if (adWorker != null) {
                AdLoader succeedLoader = adWorker.getSucceedLoader();
                if (succeedLoader != null) {
                    AdSource source = succeedLoader.getSource();
                    String sourceType = null;
                    if (source != null) {
                        sourceType = source.getSourceType();
                    }

                    String positionId = succeedLoader.getPositionId();
                    try {
                        adJson.put("sourceType", sourceType);
                        adJson.put("sourceId", positionId);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                }
            }
        }

        public void setAdWorker(AdWorker adWorker) {
            this.adWorker = adWorker;
        }
    }

    /**
     * Shows the ad dialog described by params and completes the handler with {"clickText":…} when
     * the dialog reports a button. A single AdDialogView is created once, shared with
     * preloadAdDialog, and re-attached to the current Activity on each call. Parse or view errors
     * are caught and logged, which leaves the handler uncompleted.
     */
    @JavascriptInterface
    public void showAdDialog(JSONObject params, final CompletionHandler handler) {
        ThreadUtils.runInUIThread(new Runnable() {
            @Override
            public void run() {
                if (isDestory) {
                    return;
                }
                try {
                    if (mAdDialogView == null) {
                        mAdDialogView = new AdDialogView(getActivity());

                    }
                    mAdDialogView.addToActivity(getActivity());

                    // The org.json object is converted through its text so that fastjson can bind
                    // it to AdDialogBean.
                    AdDialogBean adDialogBean = JSON.parseObject(params.toString(), AdDialogBean.class);

                    mAdDialogView.show(adDialogBean, new AdDialogView.AdDialogCallback() {
                        @Override
                        public void callback(String buttonClick) {
                            JSONObject obj = new JSONObject();
                            try {
                                obj.put("clickText", buttonClick);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            handler.complete(obj.toString());
                        }
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }, false);


    }

    /**
     * Preloads the dialog's ad for a position on the same AdDialogView instance that showAdDialog
     * later shows, so a preload followed by a show works on one view.
     */
    @JavascriptInterface
    public void preloadAdDialog(JSONObject params) throws JSONException {
        if (AppConfig.getInstance().isCloseGameModule()) {
            return;
        }
        if (params == null) {
            return;
        }
        ThreadUtils.runInUIThread(new Runnable() {
            @Override
            public void run() {
                if (isDestory) {
                    return;
                }
                String position = params.optString("position");
                if (mAdDialogView == null) {
                    mAdDialogView = new AdDialogView(getActivity());

                }
                mAdDialogView.addToActivity(getActivity());
                mAdDialogView.preloadAd(position);
            }
        }, false);


    }

    /**
     * Only hides an existing view; before any show or preload there is nothing to hide.
     */
    @JavascriptInterface
    public void closeAdDialog(JSONObject params) {
        ThreadUtils.runInUIThread(new Runnable() {
            @Override
            public void run() {
                if (mAdDialogView != null) {
                    mAdDialogView.hideAdView();
                }
            }
        }, false);
    }

    /**
     * Moves an already loaded native banner to the page coordinates x and y, given in dp, and
     * makes it visible. Nothing happens unless loadAdView created a worker for the position and
     * its load flag is true.
     */
    @JavascriptInterface
    @Override
    public void showAdView(JSONObject params) {
        if (AppConfig.getInstance().isCloseGameModule()) {
            return;
        }
        if (isDestory) {
            return;
        }
        if (params == null) {
            return;
        }
        if (mAdWorkersForNative == null || mAdLoadedForNative == null) {
            return;
        }

        // Offsets are converted from dp to px because the banner container is placed in pixels
        // relative to the web view's on-screen origin.
        final int x = DensityUtils.dip2px(params.optInt("x"));
        final int y = DensityUtils.dip2px(params.optInt("y"));

        final String position = params.optString("position");

        AdWorker adWorker = mAdWorkersForNative.get(position);
        Boolean ad = mAdLoadedForNative.get(position);

        if (adWorker == null || ad == null || !ad) {
            return;
        }
        ThreadUtils.runInUIThread(() -> {
            if (mAdWorkersForNative == null || mAdLoadedForNative == null) {
                return;
            }
            if (isDestory) {
                return;
            }
            WebPageHost webPageHost = getContainer();
            if (webPageHost == null) {
                return;
            }
            ViewGroup bannerContainer = webPageHost.getBannerContainer();

            if (bannerContainer == null) {
                return;
            }
            // The page offset is added to the web view's screen location with a zero-duration
            // animation, which sets x and y at once. Example: px offsets (30, 60) and a web view
            // at (0, 200) place the container at (30, 260).
            bannerContainer.animate().setDuration(0).x(x + webPageHost.getWebViewLocationOnScreen()[0]).y(y + webPageHost.getWebViewLocationOnScreen()[1]).start();
            bannerContainer.setVisibility(View.VISIBLE);
        });
    }

    /**
     * Layout params of the banner container, captured on the first loadAdView and edited in place
     * afterwards; destory clears the field.
     */
    private ViewGroup.LayoutParams mLayoutParams;

    /**
     * Current layout listener on the banner container, kept so the next loadAdView can remove it
     * before adding a new one.
     */
    private View.OnLayoutChangeListener mOnLayoutChangeListener;

    /**
     * Loads a native banner ad for a position into the host's banner container at the given width,
     * then reports its size to the page through adViewListener once the container lays out with
     * content. It refuses to start after destory, while a banner load is flagged, with the game
     * module closed, or without params, host or container.
     */
    @JavascriptInterface
    @Override
    public void loadAdView(JSONObject params) {

        if (isDestory) {
            return;
        }

        if (mAdLoading) {
            return;
        }

        if (AppConfig.getInstance().isCloseGameModule()) {
            return;
        }
        if (params == null) {
            return;
        }
        final String position = params.optString("position");
        String pageId = params.optString("pageId");
        String moduleId = params.optString("moduleId");
        String activityEntrance = params.optString("activityEntrance");

        String activityId = params.optString("activityId");

        // Width arrives in dp, possibly fractional, and is kept in px; optDouble yields NaN when
        // the key is missing.
        final int width = DensityUtils.dip2px((float) params.optDouble("width"));

        JSONObject obj = new JSONObject();
        try {
            obj.put("position", position);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        WebPageHost webPageHost = getContainer();
        if (webPageHost == null) {
            return;
        }

        final ViewGroup bannerContainer = webPageHost.getBannerContainer();
        if (bannerContainer == null) {
            return;
        }

        if (mAdWorkersForNative == null || mAdLoadedForNative == null) {

            return;
        }


        // obj2 is the one JSON object shared by the layout listener and the banner listener for
        // this load, so status and size fields written by either are visible to both.
        final JSONObject obj2 = obj;
        ThreadUtils.runInUIThread(() -> {

            if (isDestory) {
                return;
            }
            if (getContainer() == null) {
                return;
            }
            if (mAdWorkersForNative == null || mAdLoadedForNative == null) {

                return;
            }
            // Old banner views are removed without triggering a layout pass; the requestLayout
            // further down lays the container out once with its new size.
            bannerContainer.removeAllViewsInLayout();

            if (mOnLayoutChangeListener != null) {  // 移除旧的监听，避免重复注册
                bannerContainer.removeOnLayoutChangeListener(mOnLayoutChangeListener);
                mOnLayoutChangeListener = null;
            }
            // Fires on every layout of the container but reports only once per show. It needs a
            // positive width and a measured height above 50 px, then latches
            // mAdWorkerForNativeIsShow. Example: width 900 px and height 150 px send status 9 with
            // both sizes converted back to dp, while a height of 40 px sends nothing.
            mOnLayoutChangeListener = (v, left, top, right, bottom, oldLeft, oldTop, oldRight, oldBottom) -> {
                if (mAdWorkerForNativeIsShow) {
                    return;
                }

                int height = v.getHeight();
                if (width > 0 && height > 50) {
                    mAdWorkerForNativeIsShow = true;
                    try {
                        obj2.put("status", 9);
                        obj2.put("width", DensityUtils.px2dip(width));
                        obj2.put("height", DensityUtils.px2dip(height));
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                    DWebView webView = getWebView();
                    if (webView != null) {
                        String msg = "javascript:adViewListener(" + obj2.toString() + ")";
                        webView.loadUrl(msg);
                        SensorsDataAutoTrackHelper.loadUrl2(webView, msg);
                    }
                }
            };
            bannerContainer.addOnLayoutChangeListener(mOnLayoutChangeListener);

            // getLayoutParams returns the view's own params object, so capturing it once and
            // editing it in place is enough; later calls only change its width and height.
            if (mLayoutParams == null) {
                mLayoutParams = bannerContainer.getLayoutParams();
            }

            mLayoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            mLayoutParams.width = width;

            // setLeft and setRight give the container the requested width immediately, before the
            // layout pass requested next applies the new params.
            bannerContainer.setLeft(0);
            bannerContainer.setRight(width);
            bannerContainer.requestLayout();

            AdWorker adWorker = mAdWorkersForNative.get(position);
            // The flag is false from here, so showAdView ignores this position until it is set to
            // true again.
            mAdLoadedForNative.put(position, false);


            if (adWorker == null) {
                AdWorkerParams adWorkerParams = new AdWorkerParams();
                adWorkerParams.setBannerContainer(bannerContainer);


                // Inside the lambda, this is the BaseWebInterface; the banner listener receives it
                // together with the shared JSON and the container.
                AdListenerBase adEventListener = new AdEventListener(this, position, obj2, bannerContainer);

                SceneAdRequest sceneAdRequest = new SceneAdRequest(position);
                sceneAdRequest.setActivityEntrance(activityEntrance);
                sceneAdRequest.setActivitySource(activityId);

                adWorker = new AdWorker((Activity) mContext, sceneAdRequest, adWorkerParams, adEventListener);

                adEventListener.setAdWorker(adWorker);

                if (mAdWorkersForNative != null) {
                    mAdWorkersForNative.put(position, adWorker);
                }
            }

            // A reused worker is simply loaded again. The flag set after the call blocks later
            // loadAdView calls at the early check.
            adWorker.load();

            mAdLoading = true;
        });
    }

    /**
     * Hides the banner container and clears the size-report latch, so the next layout after a new
     * show reports its size again. The worker and its load flag are kept, so showAdView can show
     * the same banner again.
     */
    @JavascriptInterface
    @Override
    public void hideAdView(JSONObject params) {
        if (AppConfig.getInstance().isCloseGameModule()) {
            return;
        }
        ThreadUtils.runInUIThread(new Runnable() {
            @Override
            public void run() {
                if (isDestory) {
                    return;
                }
                WebPageHost webPageHost = getContainer();
                if (webPageHost == null) {
                    return;
                }

                ViewGroup adView = webPageHost.getBannerContainer();
                if (adView == null) {
                    return;
                }

                mAdWorkerForNativeIsShow = false;

                try {
                    adView.setVisibility(View.GONE);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }, false);
    }

    /**
     * Skipped while AppConfigStore.getAuditing is true; otherwise the main service opens the
     * dialog page with the page's JSON and no callback.
     */
    @JavascriptInterface
    public void showDialogPage(JSONObject jsonObject) {
        if (AppConfigStore.getAuditing(getActivity())){
            return;
        }
        ThreadUtils.runInUIThread(new Runnable() {
            @Override
            public void run() {
                if (getContainer() != null) {
                    ProviderRouter.getInstance().getMainService().showDialogPage(getActivity(), jsonObject, null);
                }
            }
        }, false);
    }

    /**
     * enablePullToRefresh, enableReloadWhenLogin, enableUploadAdSdkStatistic and
     * enableIsVisibleToUser share one pattern. Null params are ignored, enable defaults to false,
     * and the value is applied on the UI thread only if the host still exists.
     */
    @JavascriptInterface
    public void enablePullToRefresh(JSONObject params) throws JSONException {
        if (params == null) {
            return;
        }
        final boolean enable = params.optBoolean("enable", false);
        ThreadUtils.runInUIThread(new Runnable() {
            @Override
            public void run() {
                WebPageHost container = getContainer();
                if (container != null) {
                    container.enablePullToRefresh(enable);
                }
            }
        }, false);
    }

    @JavascriptInterface
    public void enableReloadWhenLogin(JSONObject params) throws JSONException {
        if (params == null) {
            return;
        }
        final boolean enable = params.optBoolean("enable", false);
        ThreadUtils.runInUIThread(new Runnable() {
            @Override
            public void run() {
                WebPageHost container = getContainer();
                if (container != null) {
                    container.enableReloadWhenLogin(enable);
                }
            }
        }, false);
    }

    /**
     * pullToRefresh, reload and onRefreshComplete call straight through to the host on the UI
     * thread and do nothing once it is gone.
     */
    @JavascriptInterface
    public void pullToRefresh(JSONObject params) throws JSONException {
        ThreadUtils.runInUIThread(new Runnable() {
            @Override
            public void run() {
                WebPageHost container = getContainer();
                if (container != null) {
                    container.pullToRefresh();
                }
            }
        }, false);
    }

    @JavascriptInterface
    public void launchSceneSdkPage(JSONObject params) throws JSONException {
        SceneAdSdk.launch(mContext, params.toString());
    }

    /**
     * The button configuration is forwarded as JSON text for the host to parse.
     */
    @JavascriptInterface
    public void setActionButtons(JSONObject params) throws JSONException {
        ThreadUtils.runInUIThread(new Runnable() {
            @Override
            public void run() {
                WebPageHost container = getContainer();
                if (container != null) {
                    container.setActionButtons(params.toString());
                }
            }
        }, false);
    }

    /**
     * Returns the Md5Utils.MD5Encode result, lowercased, for the message wrapped as acme_<message
     * lowercased>_cocosgame. Example: message "AbC" is hashed as "acme_abc_cocosgame", and a
     * missing message hashes "acme__cocosgame".
     */
    @JavascriptInterface
    public String value(JSONObject params) {
        String message = params.optString("message");
        message = "acme_" + message.toLowerCase() + "_cocosgame";

        return Md5Utils.MD5Encode(message).toLowerCase();
    }

    @JavascriptInterface
    public void reload(JSONObject params) throws JSONException {
        ThreadUtils.runInUIThread(new Runnable() {
            @Override
            public void run() {
                WebPageHost container = getContainer();
                if (container != null) {
                    container.reload();
                }
            }
        });
    }

    /**
     * tipType defaults to 0 when absent, and the update is dropped if the host is gone by the time
     * the runnable runs.
     */
    @JavascriptInterface
    public void updateTipStatus(final JSONObject params) throws JSONException {
        if (params == null) {
            return;
        }
        ThreadUtils.runInUIThread(new Runnable() {
            @Override
            public void run() {
                WebPageHost container = getContainer();
                if (container != null) {
                    container.updateTipStatus(params.optInt("tipType"));
                }
            }
        }, false);
    }

    /**
     * Lets the host lay its action bar over the page, then completes the handler with the
     * status-bar and title-bar heights in dp so the page can pad its content. Null params return
     * without completing, and after destory the runnable also returns without completing.
     */
    @JavascriptInterface
    public void updateCoveredTitleBar(final JSONObject params, final CompletionHandler handler) throws JSONException {
        if (params == null) {
            return;
        }
        ThreadUtils.runInUIThread(new Runnable() {
            @Override
            public void run() {
                if (isDestory) {
                    return;
                }
                WebPageHost container = getContainer();
                if (container != null) {
                    container.updateCoveredActionBar(params);
                }

                JSONObject msg = new JSONObject();
                try {
                    msg.put("statusBarHeight", DensityUtils.px2dip(NetworkUtils2.getStatusBarHeight(mContext)));
                    // The title-bar height comes from the shared business_common_actionbar_height
                    // dimension, converted from px to dp, so it reflects the resource value and
                    // not the host's measured bar.
                    msg.put("titleBarHeight", DensityUtils.px2dip(mContext.getResources().getDimensionPixelSize(com.obraren.business.R.dimen.business_common_actionbar_height)));
                    handler.complete(msg.toString());
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        }, false);
    }

    /**
     * Opens a mini program through the WeChat open SDK. sourceId defaults to
     * AppKeys.WX_MINI_SOURCE_ID and becomes the request's userName. A missing or zero
     * miniprogramType becomes the release type, and path is set only when non-empty. The result of
     * sendReq is not reported to the page.
     */
    @JavascriptInterface
    public void launchMini(JSONObject params) throws JSONException {
        String path = params.optString("path");
        String sourceId = params.optString("sourceId", AppKeys.WX_MINI_SOURCE_ID);
        int miniprogramType = params.optInt("miniprogramType");
        if (miniprogramType == 0) {
            miniprogramType = WXLaunchMiniProgram.Req.MINIPTOGRAM_TYPE_RELEASE;
        }

        IWXAPI wxApi = WXAPIFactory.createWXAPI(mContext, AppKeys.WX_APP_ID);
        WXLaunchMiniProgram.Req request = new WXLaunchMiniProgram.Req();
        request.userName = sourceId;
        if (!TextUtils.isEmpty(path)) {
            request.path = path;
        }
        request.miniprogramType = miniprogramType;
        wxApi.sendReq(request);
    }

    /**
     * Completes the handler in every branch: status 0 for null params or an empty pkgname,
     * otherwise 1 or 0 depending on what AppUtils.launchApp returns.
     */
    @JavascriptInterface
    public void launchApp(JSONObject params, CompletionHandler handler) {
        JSONObject msg = new JSONObject();
        if (params == null) {
            try {
                msg.put("status", 0);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            handler.complete(msg.toString());
            return;
        }
        String pkgName = params.optString("pkgname");
        if (TextUtils.isEmpty(pkgName)) {
            try {
                msg.put("status", 0);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            handler.complete(msg.toString());
        } else {
            int status = AppUtils.launchApp(mContext, pkgName) ? 1 : 0;
            try {
                msg.put("status", status);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            handler.complete(msg.toString());
        }
    }

    @JavascriptInterface
    @Override
    public String getWeatherPheadString(JSONObject params) {
        return ServerRequestHelper.getWeatherPheadJson(mContext).toString();
    }

    @JavascriptInterface
    @Override
    public String getPheadString(JSONObject params) {
        return ServerRequestHelper.getPheadJson(mContext).toString();
    }

    @JavascriptInterface
    public void onRefreshComplete(JSONObject params) throws JSONException {
        ThreadUtils.runInUIThread(new Runnable() {
            @Override
            public void run() {
                WebPageHost container = getContainer();
                if (container != null) {
                    container.onRefreshComplete();
                }
            }
        }, false);
    }

    /**
     * Empty or missing content is ignored so the clipboard is not overwritten with an empty
     * string. The write runs on the UI thread and is dropped if destory has already cleared the
     * context.
     */
    @JavascriptInterface
    public void copyToClipboard(JSONObject params) throws JSONException {
        if (params == null) {
            return;
        }
        final String content = params.optString("content");
        if (TextUtils.isEmpty(content)) {
            return;
        }
        ThreadUtils.runInUIThread(new Runnable() {
            @Override
            public void run() {
                if (mContext == null) {
                    return;
                }
                ClipboardManager cmb = (ClipboardManager) mContext.getSystemService(Context.CLIPBOARD_SERVICE);
                cmb.setText(content);
            }
        }, false);
    }

    /**
     * hideTabCoverView and showTabCoverView complete the handler with a fixed {"hide":true} or
     * {"show":true} once the main service calls back, whatever result string it passes. Without a
     * host, the handler is not completed.
     */
    @JavascriptInterface
    public void hideTabCoverView(JSONObject params, CompletionHandler handler) {
        ThreadUtils.runInUIThread(new Runnable() {
            @Override
            public void run() {
                WebPageHost container = getContainer();
                if (container != null) {
                    ProviderRouter.getInstance().getMainService().hideTabCoverView(params, new ResultCallback() {
                        @Override
                        public void complete(String result) {
                            try {
                                JSONObject obj = new JSONObject();
                                obj.put("hide", true);
                                handler.complete(obj.toString());
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    });
                }
            }
        }, false);
    }

    @JavascriptInterface
    public void showTabCoverView(JSONObject params, CompletionHandler handler) {
        ThreadUtils.runInUIThread(new Runnable() {
            @Override
            public void run() {
                WebPageHost container = getContainer();
                if (container != null) {
                    ProviderRouter.getInstance().getMainService().showTabCoverView(params, new ResultCallback() {
                        @Override
                        public void complete(String result) {
                            try {
                                JSONObject obj = new JSONObject();
                                obj.put("show", true);
                                handler.complete(obj.toString());
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    });
                }
            }
        }, false);
    }

    @JavascriptInterface
    public void enableUploadAdSdkStatistic(JSONObject params) throws JSONException {
        if (params == null) {
            return;
        }
        final boolean enable = params.optBoolean("enable", false);
        ThreadUtils.runInUIThread(new Runnable() {
            @Override
            public void run() {
                WebPageHost container = getContainer();
                if (container != null) {
                    container.enableUploadAdSdkStatistic(enable);
                }
            }
        }, false);
    }

    /**
     * Completes with {"clipboardText":…}. org.json drops a null value on put, so an empty
     * clipboard yields {}. Any failure is only logged.
     */
    @JavascriptInterface
    public void getClipboardText(JSONObject params, CompletionHandler handler) throws JSONException {
        ThreadUtils.runInUIThread(new Runnable() {
            @Override
            public void run() {
                if (mContext == null) {
                    return;
                }
                try {
                    ClipboardManager cmb = (ClipboardManager) mContext.getSystemService(Context.CLIPBOARD_SERVICE);
                    CharSequence clipboardText = cmb.getText();
                    JSONObject obj = new JSONObject();
                    obj.put("clipboardText", clipboardText);
                    handler.complete(obj.toString());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }, false);
    }

    @JavascriptInterface
    public void enableIsVisibleToUser(JSONObject params) {
        if (params == null) {
            return;
        }
        final boolean enable = params.optBoolean("enable", false);
        ThreadUtils.runInUIThread(new Runnable() {
            @Override
            public void run() {
                WebPageHost container = getContainer();
                if (container != null) {
                    container.enableIsVisibleToUser(enable);
                }
            }
        }, false);
    }

    @JavascriptInterface
    public void uploadPageShow(JSONObject params) {
        if (mContext == null) {
            return;
        }
        String pageId = params.optString("pageId");
    }

    @JavascriptInterface
    public void uploadModuleShow(JSONObject params) {
        if (mContext == null) {
            return;
        }
        String pageId = params.optString("pageId");
        String moduleId = params.optString("moduleId");
    }

    /**
     * Reports the activity display to StatisticsManager and, together with the host page URL, to
     * the tracking service looked up through ARouter.
     */
    @JavascriptInterface
    public void uploadActivityShow(JSONObject params) {
        if (mContext == null) {
            return;
        }
        String pageId = params.optString("pageId");
        String moduleId = params.optString("moduleId");
        String activityEntrance = params.optString("activityEntrance");
        LogUtils.d("WebAd", "uploadActivityShow" + activityEntrance);
        String activityId = params.optString("activityId");
        StatisticsManager.getIns(mContext).uploadActivityShow(activityEntrance, activityId);
        Map<String, Object> map = new HashMap<>();
        map.put("url", getContainer().getUrl());
        map.put("activityId", activityId);
        map.put("activityEntrance", activityEntrance);
        ((SensorsTrackService) ARouter.getInstance().build("/main/provider/WeatherSensorService").navigation()).weatherStateJxTrackWithParams("活动展示统计", map);
    }

    @JavascriptInterface
    public void isHaveDialogPage(JSONObject params, CompletionHandler handler) {
        try {
            JSONObject obj = new JSONObject();
            obj.put("status", DialogShowState.getInstance().isIsShow());
            handler.complete(obj.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Completes with status 1 or 0 first, then records the same permission state as an
     * if_allow_notification analytics event.
     */
    @JavascriptInterface
    public void isNotificationEnabled(JSONObject params, CompletionHandler handler) throws JSONException {
        JSONObject obj = new JSONObject();
        boolean if_allow_notification = StatusBarUtils.isNotificationEnabled(mContext);
        int enable = if_allow_notification ? 1 : 0;
        obj.put("status", enable);
        handler.complete(obj.toString());

        JSONObject object = new JSONObject();
        try {
            object.put("if_allow_notification", if_allow_notification);
            SensorsDataAPI.sharedInstance().track("if_allow_notification", object);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @JavascriptInterface
    public void openNotification(JSONObject params) throws JSONException {
        StatusBarUtils.openNotification(mContext);
    }

    /**
     * Shares params.content through ShareManager with the host page title as the source title.
     * ShareCompletionListener turns the result into a toast plus status 1 or 0, and type defaults
     * to 0 when missing.
     */
    @JavascriptInterface
    public void share(JSONObject params, CompletionHandler handler) {
        int shareType = params.optInt("type");
        JSONObject content = params.optJSONObject("content");
        ShareManager.getInstance()
                .updateContext(mContext)
                .setShareContent(content.toString())
                .setShareType(shareType)
                .setSourceTitle(getContainer().getWebviewTitle())
                .share(new ShareCompletionListener(this, handler));
    }

    /**
     * Same as share but goes through shareText with an inline listener that gives the same toasts
     * and statuses as ShareCompletionListener.
     */
    @JavascriptInterface
    public void shareText(JSONObject params, CompletionHandler handler) {
        int shareType = params.optInt("type");
        JSONObject content = params.optJSONObject("content");
        ShareManager.getInstance()
                .updateContext(mContext)
                .setShareContent(content.toString())
                .setShareType(shareType)
                .setSourceTitle(getContainer().getWebviewTitle())
                .shareText(new UMShareListener() {
                    @Override
                    public void onStart(SHARE_MEDIA share_media) {

                    }

                    @Override
                    public void onResult(SHARE_MEDIA share_media) {
                        ToastUtils.makeText(mContext, "分享成功", Toast.LENGTH_LONG).show();
                        handler.complete("{\"status\":1}");
                    }

                    @Override
                    public void onError(SHARE_MEDIA share_media, Throwable throwable) {
                        ToastUtils.makeText(mContext, "分享失败", Toast.LENGTH_LONG).show();
                        handler.complete("{\"status\":0}");
                    }

                    @Override
                    public void onCancel(SHARE_MEDIA share_media) {
                        ToastUtils.makeText(mContext, "分享取消", Toast.LENGTH_LONG).show();
                        handler.complete("{\"status\":0}");
                    }
                });
    }

    /**
     * Decodes base64 picture data, plus an optional thumbnail, into bitmaps and shares them. It
     * reports status 1 on success and 0 on error, cancel, or any exception thrown while decoding
     * or starting the share. An empty picData shares nothing and leaves the handler uncompleted.
     */
    @JavascriptInterface
    public void sharePic(JSONObject params, CompletionHandler handler) {
        try {
            int shareType = params.optInt("type");
            String picData = params.optString("picData");
            final Bitmap bitmap;
            if (!TextUtils.isEmpty(picData)) {
                byte[] decode = Base64.decode(picData, Base64.DEFAULT);
                bitmap = BitmapFactory.decodeByteArray(decode, 0, decode.length);

                Bitmap thumbBitmap = null;
                String thumbData = params.optString("thumbData");
                if (!TextUtils.isEmpty(thumbData)) {
                    byte[] decode2 = Base64.decode(thumbData, Base64.DEFAULT);
                    thumbBitmap = BitmapFactory.decodeByteArray(decode2, 0, decode2.length);
                }

                ShareManager.getInstance()
                        .updateContext(mContext)
                        .setShareType(shareType)
                        .setSourceTitle(getContainer().getWebviewTitle())
                        .sharePic(bitmap, thumbBitmap, new UMShareListener() {
                            @Override
                            public void onStart(SHARE_MEDIA share_media) {

                            }

                            @Override
                            public void onResult(SHARE_MEDIA share_media) {
                                ToastUtils.makeText(mContext, "分享成功", Toast.LENGTH_LONG).show();
                                handler.complete("{\"status\":1}");
                            }

                            @Override
                            public void onError(SHARE_MEDIA share_media, Throwable throwable) {
                                ToastUtils.makeText(mContext, "分享失败", Toast.LENGTH_LONG).show();
                                handler.complete("{\"status\":0}");
                            }

                            @Override
                            public void onCancel(SHARE_MEDIA share_media) {
                                ToastUtils.makeText(mContext, "分享取消", Toast.LENGTH_LONG).show();
                                handler.complete("{\"status\":0}");
                            }
                        });
            }
        } catch (Exception e) {
            e.printStackTrace();
            handler.complete("{\"status\":0}");
        }
    }

    /**
     * Answers with {"isLogin":true} or {"isLogin":false} depending on what the account provider
     * reports.
     */
    @JavascriptInterface
    public void weatherLogin(JSONObject params, CompletionHandler handler) {
        boolean userIsLogin = ProviderRouter.getInstance().getAccountProvider().userIsLogin();
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("isLogin", userIsLogin);
            handler.complete(jsonObject.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Only the "wechat" type does anything; other types return without completing the handler.
     * Status 0 carries a msg for a missing WeChat app, an authorization error, a cancel or a
     * failed bind call, and status 1 means the bind request succeeded.
     */
    @JavascriptInterface
    public void bind(JSONObject params, CompletionHandler handler) {
        if (params == null) {
            return;
        }
        String type = params.optString("type");
        switch (type) {
            case "wechat":
                if (!AppUtils2.isWeixinInstall(mContext)) {
                    JSONObject object = new JSONObject();
                    try {
                        object.put("msg", "授权失败，没有安装微信");
                        object.put("status", 0);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    handler.complete(object.toString());
                    return;
                }
                ProviderRouter.getInstance().getAccountProvider().weixinAuthorize(mContext, new WeixinAuthListener() {
                    @Override
                    public void onComplete(WeixinUserInfo weixinUserInfo) {
                        try {
                            ProviderRouter.getInstance().getMainService().withdrawBindWechat(weixinUserInfo, response -> {
                                JSONObject object = new JSONObject();
                                try {
                                    object.put("status", 1);
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                                handler.complete(object.toString());
                            }, error -> {
                                JSONObject object = new JSONObject();
                                try {
                                    object.put("msg", error.getMessage());
                                    object.put("status", 0);
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                                handler.complete(object.toString());
                            });
                        } catch (Exception e) {
                            e.printStackTrace();
                            JSONObject object = new JSONObject();
                            try {
                                object.put("msg", "网络错误");
                                object.put("status", 0);
                            } catch (JSONException e1) {
                                e1.printStackTrace();
                            }
                            handler.complete(object.toString());
                        }
                    }

                    @Override
                    public void onError(String error) {
                        JSONObject object = new JSONObject();
                        try {
                            object.put("msg", error);
                            object.put("status", 0);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        handler.complete(object.toString());
                    }

                    @Override
                    public void onCancel() {
                        JSONObject object = new JSONObject();
                        try {
                            object.put("msg", "微信授权取消操作");
                            object.put("status", 0);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        handler.complete(object.toString());
                    }
                });
                break;
            default:
                break;
        }
    }

    /**
     * Reports the previous page's title and URL from ActivityStackManager, adding pathId only when
     * the host has a non-empty one. The handler is completed even when a JSON write fails.
     */
    @JavascriptInterface
    public void getLastPageInfo(JSONObject params, final CompletionHandler handler) {
        ThreadUtils.runInUIThread(new Runnable() {
            @Override
            public void run() {
                JSONObject respJson = new JSONObject();
                try {
                    respJson.put("title", ActivityStackManager.getInstance().getLastTitle());
                    respJson.put("url", ActivityStackManager.getInstance().getLastPageUrl());

                    WebPageHost container = getContainer();
                    if (container != null && !TextUtils.isEmpty(container.getPathId())) {
                        respJson.put("pathId", container.getPathId());
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                handler.complete(respJson.toString());
            }
        }, false);
    }

    @JavascriptInterface
    public String getSceneSDKStatusString(JSONObject jsonObject) throws JSONException {
        String result = SceneAdSdk.getSDKStatusJson(mContext);
        return result;
    }

    /**
     * status is true only when the current Activity's getLocalClassName equals the given name. If
     * there is no current Activity, the exception is caught and the handler is not completed.
     */
    @JavascriptInterface
    public void isMainPage(JSONObject params, CompletionHandler handler) {
        try {
            JSONObject object = new JSONObject();
            Activity currentActivity = ActivityStackManager.getInstance().getCurrentActivity();
            String localClassName = currentActivity.getLocalClassName();
            object.put("status", localClassName.equals("com.obraren.main.main.MainActivity"));
            handler.complete(object.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Loads the image at url as a bitmap with Glide and saves it to the gallery, asking the
     * gallery to pick it up. An empty url or a cleared context does nothing, and the page receives
     * no result in any case.
     */
    @JavascriptInterface
    public void savePicture(JSONObject params) throws JSONException {
        ThreadUtils.runInUIThread(new Runnable() {
            @Override
            public void run() {
                final String url = params.optString("url");
                if (mContext == null) {
                    return;
                }
                if (!TextUtils.isEmpty(url)) {
                    Glide.with(mContext).asBitmap().load(url).into(new SimpleTarget<Bitmap>() {
                        @Override
                        public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                            saveImageToGallery(resource, url, true);
                        }
                    });
                }
            }
        }, false);
    }

    /**
     * Names the file after the current time in milliseconds under AppPaths.PATH_IMAGE_SCAN and
     * picks the format from id: a .png suffix saves PNG and anything else saves JPEG. Example: id
     * "a.png" gives <millis>.png as PNG, while the empty id from saveBase64Picture gives
     * <millis>.jpg as JPEG.
     */
    private void saveImageToGallery(Bitmap bitmap, String id, boolean notifyGallery) {
        if (mContext == null) {
            return;
        }
        String times = "" + System.currentTimeMillis();
        String saveImage = AppPaths.PATH_IMAGE_SCAN + File.separator + times;

        String filePath = "";
        Bitmap.CompressFormat format = null;
        if(id.endsWith(".png")){
            filePath = saveImage + ".png";
            format = Bitmap.CompressFormat.PNG;
        }else {
            filePath = saveImage + ".jpg";
            format = Bitmap.CompressFormat.JPEG;
        }

        com.obraren.base.utils.ImageUtils.saveImageToGallery(mContext, bitmap, notifyGallery, filePath, times, format);
    }

    /**
     * Completes with {"data":<compressed step text>}, or with {} when getCurrentStepForCompress
     * returns null; an exception is only logged and leaves the handler uncompleted.
     */
    @JavascriptInterface
    public void getCurrentStep(JSONObject params,CompletionHandler handler) {
        try {
            String current = getCurrentStepForCompress();
            JSONObject jsonObject = new JSONObject();
            if(current != null) {
                jsonObject.put("data", current);
            }
            handler.complete(jsonObject.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 获取当前压缩并 Base64 编码后的步数，无计步缓存或出错时返回 null
     */
    public static String getCurrentStepForCompress(){
        // Both branches build the same three-field JSON, compress it with CompressUtils at level
        // 3, and then Base64-encode the bytes.
        StepCounterCache cache = StepCounterManager.getInstance().getStepCounterCache();
        String stepCacheJson = null;
        if (cache != null) {
            try {
                float counterStep = cache.stepOffset;
                long stepToday = cache.stepToday;
                float currStep = cache.currStep;
                // A zero currStep is sent as zeros for both step fields, with stepToday set to the
                // current time in milliseconds instead of the cached values.
                if (currStep != 0) {
                    JSONObject obj = new JSONObject();
                    obj.put("counterStep", counterStep);
                    obj.put("stepToday", stepToday);
                    obj.put("currStep", currStep);
                    stepCacheJson = obj.toString();
                    // getBytes uses the platform default charset; this JSON holds only field names
                    // and numbers, so the bytes are plain ASCII.
                    final byte[] bytes = stepCacheJson.getBytes();
                    int level = 3;
                    final byte[] compress = CompressUtils.compress(bytes, level);

                    // NO_WRAP keeps the Base64 output on one line so it can sit inside a JSON
                    // string value.
                    final byte[] encode = Base64.encode(compress, Base64.NO_WRAP);
                    final String s = new String(encode, "UTF-8");
                    return s;
                }else {
                    JSONObject obj = new JSONObject();
                    obj.put("counterStep", 0);
                    obj.put("stepToday", System.currentTimeMillis());
                    obj.put("currStep", 0);
                    stepCacheJson = obj.toString();
                    final byte[] bytes = stepCacheJson.getBytes();
                    int level = 3;
                    final byte[] compress = CompressUtils.compress(bytes, level);

                    final byte[] encode = Base64.encode(compress, Base64.NO_WRAP);
                    final String s = new String(encode, "UTF-8");
                    return s;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    /**
     * Tears the bridge down and must be the last call on it. isDestory is raised before the
     * references and maps are dropped, so runnables already posted see it. Every ad worker is
     * destroyed and its map set to null, which later callbacks test for. mAdShowedHashMap is only
     * cleared because WebAdListener writes to it without a null check.
     */
    public void destory() {
        if (pullUpSystemContactsSelectPhone != null) {
            pullUpSystemContactsSelectPhone.destroy();
        }
        isDestory = true;
        this.webViewReference = null;
        this.mContext = null;

        // ShareManager is shared across pages, so its context is released here; a later share call
        // sets it again through updateContext.
        ShareManager.getInstance().releaseContext();
        if (mAdWorkers != null) {
            for (AdWorker adWorker : mAdWorkers.values()) {
                if (adWorker != null) {
                    adWorker.destroy();
                }
            }
            mAdWorkers = null;
        }
        mAdLoaded = null;

        mAdTipView = null;
        if (mAdWorkersForNative != null) {
            for (AdWorker adWorker : mAdWorkersForNative.values()) {
                if (adWorker != null) {
                    adWorker.destroy();
                }
            }
            mAdWorkersForNative = null;
        }
        mAdLoadedForNative = null;
        mLayoutParams = null;
        mOnLayoutChangeListener = null;
        mAdShowedHashMap.clear();

        // Unregistering here stops onNetworkStatusChanged calls from reaching a page whose web
        // view reference is already gone.
        if (networkStatusChangedListener != null) {
            NetworkUtils.unregisterNetworkStatusChangedListener(networkStatusChangedListener);
            networkStatusChangedListener = null;
        }

        mChargeHandler = null;
    }

    /**
     * Holds the handler of the latest pullUpSystemContactsSelectPhone call. Only one exists at a
     * time, and it is destroyed on replacement and in destory.
     */
    private LoginEventSubscriber pullUpSystemContactsSelectPhone;

    @JavascriptInterface
    public void pullUpSystemContactsSelectPhone(JSONObject params, CompletionHandler handler) {
        // The previous subscriber is destroyed first, so only the latest call's handler is held.
        if (pullUpSystemContactsSelectPhone != null) {
            pullUpSystemContactsSelectPhone.destroy();
        }
        pullUpSystemContactsSelectPhone = new LoginEventSubscriber(handler);
        SelectContactsActivity.selectContacts(mContext);
    }

    /**
     * Skipped while AppConfigStore.getAuditing is true. The main service's result string is
     * spliced unquoted into coinDialogListener(...), so it must already be a valid JavaScript
     * expression such as JSON text.
     */
    @JavascriptInterface
    public void showCommonCoinDialog(final JSONObject params, final CompletionHandler handler) {
        if (AppConfigStore.getAuditing(getActivity())){
            return;
        }
        ThreadUtils.runInUIThread(new Runnable() {
            @Override
            public void run() {
                if (getContainer() != null) {
                    ProviderRouter.getInstance().getMainService().showCommonCoinDialog(params, new ResultCallback() {
                        @Override
                        public void complete(String result) {
                            DWebView webView = getWebView();
                            if (webView != null) {
                                String msg = "javascript:coinDialogListener(" + result + ")";
                                webView.loadUrl(msg);
                                SensorsDataAutoTrackHelper.loadUrl2(webView, msg);
                            }
                        }
                    });
                }
            }
        }, false);
    }

    /**
     * A missing host makes getContainer() return null. The resulting exception is caught, and the
     * handler is not completed.
     */
    @JavascriptInterface
    public void getActivityEntrance(JSONObject params, CompletionHandler handler) {
        try {
            JSONObject obj = new JSONObject();
            obj.put("activityEntrance", getContainer().getActivityEntrance());
            handler.complete(obj.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Only zero=true writes: has_enter_zero_page is set to true in the account-private preferences
     * and committed at once.
     */
    @JavascriptInterface
    public void savePageRecord(JSONObject params) throws JSONException {
        if (params == null) {
            return;
        }
        boolean isZeroPage = params.optBoolean("zero", false);
        if (isZeroPage) {
            SharedPreferencesHelper preferencesHelper = SharedPreferencesHelper.getAccountPrivatePreference(mContext);
            boolean entered = true;
            preferencesHelper.putBoolean("has_enter_zero_page", entered);
            preferencesHelper.commit();
        }
    }

    /**
     * Completes with the phoneNumber from PhoneUtils using the application context, so it works
     * after destory; if the lookup throws, the handler is not completed.
     */
    @JavascriptInterface
    public void getSimPhoneNumber(final JSONObject params, final CompletionHandler handler) {
        try {
            final String phoneNumber = PhoneUtils.getPhoneNumber(AppUtils2.getApplicationContext());
            final JSONObject object = new JSONObject();
            object.put("phoneNumber", phoneNumber);
            handler.complete(object.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Decodes and saves off the UI thread. It reports status 1 after saving and 2 when decoding or
     * saving throws; an empty picData or a cleared context completes nothing. The empty id passed
     * on means the picture is always saved as JPEG.
     */
    @JavascriptInterface
    public void saveBase64Picture(final JSONObject params, final CompletionHandler handler) throws JSONException {
        ThreadUtils.runInGlobalWorkThread(new Runnable() {
            @Override
            public void run() {
                final String picData = params.optString("picData");
                if (mContext == null) {
                    return;
                }

                JSONObject obj = new JSONObject();
                if (!TextUtils.isEmpty(picData)) {
                    try {
                        byte[] bytes = Base64.decode(picData, 0);
                        Bitmap bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);

                        saveImageToGallery(bitmap, "", false);
                        obj.put("status", 1);
                        handler.complete(obj.toString());
                    } catch (Exception e) {
                        e.printStackTrace();
                        try {
                            obj.put("status", 2);
                            handler.complete(obj.toString());
                        } catch (JSONException jsonException) {
                            jsonException.printStackTrace();
                        }
                    }
                }
            }
        });
    }

    @JavascriptInterface
    public void showZeroCountdownDialog(JSONObject jsonObject) throws JSONException {
    }

    @JavascriptInterface
    public void setSceneSdkStartFrom(final JSONObject param) throws JSONException {
        SceneAdSdk.setStartFrom(param.optString("startFrom"));
    }

    @JavascriptInterface
    public void needQuestionSurvey(JSONObject jsonObject, CompletionHandler handler) throws JSONException {
    }

    /**
     * Sets has_enter_question_survey to true whatever param holds; cptMsg is not completed.
     */
    @JavascriptInterface
    public void saveQuestionSurvey(JSONObject param, CompletionHandler cptMsg) throws JSONException {
        SharedPreferencesHelper preferencesHelper = SharedPreferencesHelper.getAccountPrivatePreference(mContext);
        boolean entered = true;
        preferencesHelper.putBoolean("has_enter_question_survey", entered);
        preferencesHelper.commit();
    }

    /**
     * The handler travels inside a LaunchStatusEvent on the default EventBus, and whichever
     * subscriber receives that event is the one that can complete it.
     */
    @Override
    @JavascriptInterface
    public void getLaunchStatus(JSONObject param, CompletionHandler handler) {
        EventBus.getDefault().post(new LaunchStatusEvent(handler));
    }

    @JavascriptInterface
    public void gotoAppNotifyPage(JSONObject param) {
        if (mContext == null) {
            return;
        }
        ARouter.getInstance().build("/weather/NotifyPushSwitchActivity").navigation();
    }

    @JavascriptInterface
    public void getStatusBarHeight(JSONObject jsonObject, CompletionHandler handler) {
        int statusBarHeight = BarUtils.getStatusBarHeight();
        JSONObject result = new JSONObject();
        try {
            result.put("statusBarHeight", statusBarHeight);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        handler.complete(result.toString());
    }

    @JavascriptInterface
    public void refreshWebViewSize(JSONObject params){
    }

    /**
     * The whole JSON is URL-encoded into the sharecontent query parameter of a deep link that
     * ARouter opens.
     */
    @JavascriptInterface
    public void showSharePage(JSONObject jsonObject) {
        Uri parse = (Uri.parse("vipgift://com.obraren.vipgift/business/share/ShareActivity?sharecontent=" + Uri.encode(jsonObject.toString())));
        ARouter.getInstance().build(parse).navigation();
    }

    @JavascriptInterface
    public void gotoRedRainCountdown(JSONObject jsonObject) {
        EventBus.getDefault().post(new RedRainEvent());
    }

    @JavascriptInterface
    public void refreshNotifyRedPacket(JSONObject jsonObject) {
        EventBus.getDefault().post(new RedIndexRefreshEvent());
    }

    /**
     * The single network listener registered for the page; it is replaced on each registration and
     * unregistered in destory.
     */
    private NetworkUtils.OnNetworkStatusChangedListener networkStatusChangedListener;

    @JavascriptInterface
    public void registerNetworkStatusChangedListener(JSONObject jsonObject) {

        // An earlier listener is unregistered before the new one is created, so the page never
        // gets two reports per network change from this interface.
        if (networkStatusChangedListener != null) {
            NetworkUtils.unregisterNetworkStatusChangedListener(networkStatusChangedListener);
        }

        // One JSON object is reused for every event and its connected key is overwritten, so the
        // page receives {"connected":true} or {"connected":false} through onNetworkStatusChanged.
        JSONObject object = new JSONObject();
        networkStatusChangedListener = new NetworkUtils.OnNetworkStatusChangedListener() {

            @Override
            public void onConnected(NetworkUtils.NetworkType networkType) {
                try {
                    object.put("connected", true);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                if (getWebView() != null) {
                    DWebView webView = getWebView();
                    String msg = "javascript:onNetworkStatusChanged(" + object.toString() + ")";
                    webView.loadUrl(msg);
                    SensorsDataAutoTrackHelper.loadUrl2(webView, msg);
                }
            }

            @Override
            public void onDisconnected() {
                try {
                    object.put("connected", false);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                DWebView webView = getWebView();
                if (webView != null) {
                    String msg = "javascript:onNetworkStatusChanged(" + object.toString() + ")";
                    webView.loadUrl(msg);
                    SensorsDataAutoTrackHelper.loadUrl2(webView, msg);
                }
            }
        };
        NetworkUtils.registerNetworkStatusChangedListener(networkStatusChangedListener);
    }

    @JavascriptInterface
    public void unregisterNetworkStatusChangedListener(JSONObject jsonObject) {
        NetworkUtils.unregisterNetworkStatusChangedListener(networkStatusChangedListener);
    }

    @JavascriptInterface
    public void addBatteryStateListener(JSONObject params) {
        RechargeManagement.getInstance().addBatteryStateListener(new RechargeManagement.BatteryStateListener() {
            @Override
            public void onStateBattery(RechargeManagement.StateLevelBean stateLevelBean) {
            }
        });
    }

    /**
     * Unlike the other bridge methods, it takes two plain strings. A blank url is ignored;
     * otherwise the download starts and a notification is posted. The toast is shown directly when
     * already on the main thread, or posted to it from a bridge thread.
     */
    @JavascriptInterface
    public void downloadFile(String fileName, String url) {
        if (mContext == null) {
            return;
        }
        if (url != null && !TextUtils.isEmpty(url.trim())) {
            ApkDownloader.getInstance(mContext).startDowaload(fileName, url, null, false);
            AppUtils.showAppNotify(com.obraren.business.R.drawable.business_app_icon, mContext, fileName, fileName + "开始下载");
            if (Looper.myLooper() == Looper.getMainLooper()) {
                ToastUtils.makeText(mContext, "应用安装包已经开始下载，您可以在通知栏点击暂停", Toast.LENGTH_LONG).show();
            } else {
                ThreadUtils.runInUIThread(new Runnable() {
                    @Override
                    public void run() {
                        ToastUtils.makeText(mContext, "应用安装包已经开始下载，您可以在通知栏点击暂停", Toast.LENGTH_LONG).show();
                    }
                });
            }
        }
    }

    /**
     * showLoadingDialog, hideLoadingDialog, showLoadingPage and hideLoadingPage act through the
     * host, unlike showLoading and hideLoading, which keep their own dialog.
     */
    @JavascriptInterface
    public void showLoadingDialog(JSONObject params) throws JSONException {
        ThreadUtils.runInUIThread(new Runnable() {
            @Override
            public void run() {
                WebPageHost container = getContainer();
                if (container != null) {
                    container.showLoadingDialog();
                }
            }
        }, false);
    }

    @JavascriptInterface
    public void hideLoadingDialog(JSONObject params) throws JSONException {
        ThreadUtils.runInUIThread(new Runnable() {
            @Override
            public void run() {
                WebPageHost container = getContainer();
                if (container != null) {
                    container.hideLoadingDialog();
                }
            }
        }, false);
    }

    @JavascriptInterface
    public void showLoadingPage(JSONObject params) throws JSONException {
        ThreadUtils.runInUIThread(new Runnable() {
            @Override
            public void run() {
                WebPageHost container = getContainer();
                if (container != null) {
                    container.showLoadingPage();
                }
            }
        }, false);
    }

    @JavascriptInterface
    public void hideLoadingPage(JSONObject params) throws JSONException {
        ThreadUtils.runInUIThread(new Runnable() {
            @Override
            public void run() {
                WebPageHost container = getContainer();
                if (container != null) {
                    container.hideLoadingPage();
                }
            }
        }, false);
    }

    /**
     * Triggers the account provider's automatic login. Null params return without completing; a
     * failure completes with status 0, and a success completes with status 1 plus the
     * access_token.
     */
    @JavascriptInterface
    public void login(JSONObject params, CompletionHandler handler) {
        if (params == null) {
            return;
        }
        ProviderRouter.getInstance().getAccountProvider().autoLogin(new LoginCallback() {
            @Override
            public void error(String errorMsg) {
                JSONObject object = new JSONObject();
                try {
                    object.put("status", 0);
                    handler.complete(object.toString());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void success(UserInfo userInfo) {
                JSONObject object = new JSONObject();
                try {
                    object.put("access_token", userInfo.accessToken);
                    object.put("status", 1);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                handler.complete(object.toString());
            }
        });
    }

    @JavascriptInterface
    public void openWheelPage(JSONObject params, CompletionHandler handler) throws JSONException {
        if (params == null) {
            return;
        }
        // The key read first is "startFrom)" as written; when it is empty, the value of
        // "startFrom" is used instead.
        String startFromValue = params.optString("startFrom)");
        String startFrom = TextUtils.isEmpty(startFromValue) ? params.optString("startFrom") : startFromValue;
        String activityEntrance = params.optString("activityEntrance");
        String activityId = params.optString("activityId");
        SceneAdSdk.openWheel(startFrom, new SceneAdPath(activityEntrance, activityId));
    }

    /**
     * Same delivery as AdListenerBase.callBackSdkAdListenerWebView but without the source fields:
     * status is written into adJson, sent as progress data and then passed to sdkAdListener.
     */
    private void callBackWebView(JSONObject adJson, CompletionHandler handler, int status) {
        try {
            adJson.put("status", status);
            handler.setProgressData(adJson.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        DWebView webView = getWebView();
        if (webView != null) {
            String msg = "javascript:sdkAdListener(" + adJson.toString() + ")";
            webView.loadUrl(msg);
            SensorsDataAutoTrackHelper.loadUrl2(webView, msg);
        }
    }

    /**
     * Runs the named JavaScript function with params through a javascript: URL built by
     * JsCallbackUtils; a blank name or a missing web view does nothing.
     */
    public void callbackResult(final String funcName, final Object params) {
        ThreadUtils.runInUIThread(new Runnable() {
            @Override
            public void run() {
                if (funcName != null && !TextUtils.isEmpty(funcName.trim()) && getWebView() != null) {
                    DWebView webView = getWebView();
                    String msg = JsCallbackUtils.addParamsToCallBackJs(funcName, params);
                    webView.loadUrl(msg);
                    SensorsDataAutoTrackHelper.loadUrl2(webView, msg);
                }
            }
        });
    }

    public void onCallbackJs(final String funcName) {
        onCallbackJs(funcName, null, null);
    }

    /**
     * The function name itself is evaluated as the script when params are null or empty; otherwise
     * JsCallbackUtils appends them. The web view must be a BaseWebView for the cast to succeed.
     */
    private void onCallbackJs(final String funcName, final String params,
                              ValueCallback<String> callback) {
        ThreadUtils.runInUIThread(new Runnable() {
            @Override
            public void run() {
                String msg;
                if (params != null && !params.isEmpty()) {
                    msg = JsCallbackUtils.addParamsToCallBackJs(funcName, params);
                } else {
                    msg = funcName;
                }
                WebViewHelper.evaluateJavascript((BaseWebView) getWebView(), msg);
            }
        });
    }

}
