/*
 * Implements the bridge methods that CocosBridgeHandle invokes by reflection for a Cocos game
 * page. Most calls forward to WebBridgeApi or ServerRequestHelper. UI work is posted through
 * ThreadUtils, and results meant for JS are evaluated on the page's GL thread. loadAdSdk and
 * loadAdView create the ad helpers lazily, so showAd, showAdView and hideAdView do nothing until
 * the matching load has run; destroy releases whichever helpers exist.
 */
package com.obraren.business.cocos.bridge_interface;

import android.app.Activity;

import androidx.annotation.Keep;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.facade.callback.NavCallback;
import com.sensorsdata.analytics.android.sdk.SensorsDataAPI;
import com.obraren.business.cocos.feed_display_support.FeedAdSupport;
import com.obraren.business.cocos.feed_display_support.VideoAdSupport;
import com.obraren.business.dialog.LoadingV2Dialog;
import com.obraren.business.net.ServerRequestHelper;
import com.obraren.business.router.ProviderRouter;
import com.obraren.business.utils.AppConfig;
import com.obraren.business.utils.AppUtils2;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

import unnamed.CocosGamePage;
import unnamed.ICocosService;
import unnamed.DebugConfig;
import unnamed.LaunchStatusEvent;
import unnamed.ThreadUtils;

import wendu.dsbridge.CompletionHandler;

@Keep
public class CocosInterfaceImpl extends CocosBridgeBase implements ICocosBridgeHandle {

    private FeedAdSupport mFeedAdDisplaySupport;
    private VideoAdSupport mVideoAdSupport;
    private LoadingV2Dialog loadingV2Dialog;
    /**
     * Taken once at construction and used to evaluate the ad listener scripts.
     */
    private final ICocosService cocosService = ProviderRouter.getInstance().getCocosService();

    public CocosInterfaceImpl(CocosGamePage gamePage) {
        super(gamePage);
    }

    @Override
    public void close(JSONObject arg) {
        // Finishing is posted to the UI thread so that close can be called from any thread,
        // including from launch's navigation callback.
        ThreadUtils.runInUIThread(() -> mGamePage.getActivity().finish());
    }

    @Override
    public void destroy() {
        // super.destroy clears mGamePage first, which makes the ad listeners skip their GL-thread
        // scripts; the ad helpers are then destroyed if they were created.
        super.destroy();
        if (mFeedAdDisplaySupport != null) {
            mFeedAdDisplaySupport.destroy();
        }

        if (mVideoAdSupport != null) {
            mVideoAdSupport.destroy();
        }
    }

    @Override
    public void downloadApk(JSONObject args) {
        WebBridgeApi.startUpdateDownload(args);
    }

    @Override
    public void downloadApkByProgressRate(JSONObject args, CompletionHandler handler) {
        WebBridgeApi.startApkDownload(args, handler);
    }

    @Override
    public void downloadedApkFileList(JSONObject args, CompletionHandler handler) {
        WebBridgeApi.listDownloadedApks(args, handler);
    }

    @Override
    public void enableOnBackpressed(JSONObject arg) {
        if (arg == null) {
            return;
        }
        // A missing enable key reads as false, so an empty object disables the behaviour rather
        // than leaving it as it was.
        boolean enable = arg.optBoolean("enable", false);
        ThreadUtils.runInUIThread(() -> {
            mGamePage.enableOnBackPressed(enable);
        }, false);
    }

    @Override
    public void enableOnResumeOnPause(JSONObject arg) {
        if (arg == null) {
            return;
        }
        boolean enabled = arg.optBoolean("enable", false);
        ThreadUtils.runInUIThread(() -> {
            mGamePage.callbackWhenResumAndPause(enabled);
        }, false);
    }

    /**
     * Not declared in ICocosBridgeHandle, but because it is declared on this class it is still
     * reachable by name through the reflective dispatch; the same holds for track.
     */
    public String getHost(JSONObject args) {
        return ServerRequestHelper.getHost(DebugConfig.isDebug());
    }

    @Override
    public String getItem(JSONObject args) {
        return WebBridgeApi.getWebValue(args);
    }

    @Override
    public void getLaunchStatus(JSONObject args, CompletionHandler handler) {
        // The handler travels inside the event, so its completion happens in whatever EventBus
        // subscriber handles LaunchStatusEvent, not here.
        EventBus.getDefault().post(new LaunchStatusEvent(handler));
    }

    @Override
    public String getNetworkState(JSONObject args) {
        return WebBridgeApi.getNetworkState();
    }

    @Override
    public String getPheadString(JSONObject args) {
        return ServerRequestHelper.getPheadJson(AppUtils2.getApplicationContext()).toString();
    }

    @Override
    public String getWeatherPheadString(JSONObject args) {
        return ServerRequestHelper.getWeatherPheadJson(AppUtils2.getApplicationContext()).toString();
    }

    @Override
    public void hideAdView(JSONObject arg) {
        if (mFeedAdDisplaySupport == null) {
            return;
        }
        if (arg == null) {
            return;
        }
        ThreadUtils.runInUIThread(() -> {
            try {
                mFeedAdDisplaySupport.hideAdView(arg);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        });
    }

    @Override
    public void hideLoading(JSONObject arg) {
        // Dismisses whatever dialog showLoading last stored; before any showLoading it passes
        // null.
        ThreadUtils.runInUIThread(() -> WebBridgeApi.dismissLoadingDialog(loadingV2Dialog));
    }

    @Override
    public boolean isAppInstall(JSONObject args) {
        return WebBridgeApi.isAppInstalled(args);
    }

    @Override
    public boolean isCloseAd(JSONObject arg) {
        return AppConfig.getInstance().isCloseAD();
    }

    @Override
    public void launch(JSONObject jsonObject) {
        // Only on arrival does the game page finish, so a successful launch replaces this page
        // while other navigation outcomes leave it open.
        WebBridgeApi.navigate(jsonObject, new NavCallback() {
            @Override
            public void onArrival(Postcard postcard) {
                close(null);
            }
        });
    }

    @Override
    public void loadAdSdk(JSONObject data, CompletionHandler handler) {
        Activity activity = getActivity();
        // With no activity or no data, the call returns without completing the handler.
        if (activity == null || data == null) {
            return;
        }
        ThreadUtils.runInUIThread(() -> {
            // Created on the UI thread on the first load and reused afterwards, so later loads
            // share one VideoAdSupport.
            if (mVideoAdSupport == null) {
                mVideoAdSupport = new VideoAdSupport(getActivity());
            }
            try {
                mVideoAdSupport.loadAdSdk(data, result -> {
                    if (mGamePage != null) {
                        mGamePage.runOnGLThread(() -> {
                            // The result is concatenated unquoted, so it must already be a JS
                            // expression such as a JSON object; for example, {"code":1} gives
                            // window.sdkAdListener({"code":1}).
                            String script = "window.sdkAdListener(" + result + ")";
                            cocosService.cocos2dxJavascriptJavaBridgeEvalString(script);
                        });
                    }
                });
            } catch (JSONException e) {
                // The handler is completed only when loadAdSdk throws JSONException; normal
                // results reach JS through window.sdkAdListener instead.
                handler.complete();
            }
        });
    }

    @Override
    public void loadAdView(JSONObject data) {
        if (data == null || mGamePage == null) {
            return;
        }
        ThreadUtils.runInUIThread(() -> {
            if (mFeedAdDisplaySupport == null) {
                // Built with the page's feed container on the first load; the null check inside
                // the listener skips the script if the page was destroyed before the ad responded.
                mFeedAdDisplaySupport = new FeedAdSupport(mGamePage.getFeedAdContainer(), getActivity());
            }
            try {
                mFeedAdDisplaySupport.loadAdView(data, result -> {

                    if (mGamePage != null) {
                        mGamePage.runOnGLThread(() -> {
                            String script = "window.adViewListener(" + result + ")";
                            cocosService.cocos2dxJavascriptJavaBridgeEvalString(script);
                        });
                    }
                });
            } catch (Exception e) {
            }
        });
    }

    @Override
    public double notchHeight(JSONObject arg) {
        return WebBridgeApi.getNotchHeightDp(mGamePage.getActivity());
    }

    @Override
    public void openByBrowser(JSONObject args, CompletionHandler handler) {
        WebBridgeApi.openBrowser(mGamePage.getActivity(), args, handler);
    }

    @Override
    public void removeItem(JSONObject args) {
        WebBridgeApi.removeWebValue(args);
    }

    @Override
    public boolean setItem(JSONObject args) {
        return WebBridgeApi.putWebValue(args);
    }

    @Override
    public void showAd(JSONObject data) {
        // Without an earlier loadAdSdk there is no helper, so the request is ignored; JSON errors
        // inside are swallowed as well.
        if (mVideoAdSupport == null || data == null) {
            return;
        }
        ThreadUtils.runInUIThread(() -> {
            try {
                mVideoAdSupport.showAd(data);
            } catch (JSONException e) {

            }
        });
    }

    @Override
    public void showAdView(JSONObject data) {
        if (mFeedAdDisplaySupport == null || data == null) {
            return;
        }
        ThreadUtils.runInUIThread(() -> {
            try {
                mFeedAdDisplaySupport.showAdView(data);
            } catch (JSONException e) {
            }
        });
    }

    @Override
    public void showLoading(JSONObject arg) {
        ThreadUtils.runInUIThread(() -> {
            // The current dialog is passed in and the returned one replaces it, so hideLoading
            // dismisses the latest.
            loadingV2Dialog = WebBridgeApi.showLoadingDialog(mGamePage.getActivity(), loadingV2Dialog, arg);
        });
    }

    @Override
    public void showNoNetworkDialog(JSONObject arg, CompletionHandler handler) {
        ThreadUtils.runInUIThread(() -> {
            WebBridgeApi.showNoNetworkDialog2(mGamePage.getActivity(), handler);
        });
    }

    @Override
    public void toast(JSONObject arg) {
        WebBridgeApi.showToast(arg);
    }

    public void track(JSONObject jsonObject) {
        // A missing eventType yields an empty event name and missing properties a null JSONObject,
        // and both go straight to the SensorsDataAPI track call.
        SensorsDataAPI.sharedInstance().track(jsonObject.optString("eventType"), jsonObject.optJSONObject("properties"));
    }

    @Override
    public String userInfo(JSONObject args) {
        return WebBridgeApi.getUserInfoJson();
    }

    @Override
    public void getNetworkState(JSONObject args, CompletionHandler handler) {
        // Asynchronous twin of getNetworkState(JSONObject); CocosBridgeHandle picks this one when
        // JS supplies a callback name.
        handler.complete(WebBridgeApi.getNetworkState());
    }
}
