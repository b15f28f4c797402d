/*
 * Shows the launch splash view, loads a splash ad into its container and decides when the splash
 * goes away. init() must run after the children are inflated: it schedules a load timeout, looks
 * up the views, and either starts the ad request or hides at once. Ad listener callbacks, the
 * timeout, countdown messages and sticky OverlayAdEvent deliveries all end in hideWithAnimation()
 * or hideImmediately(). The shared hiding and destroyed flags make sure only the first of them
 * takes effect. Attaching registers with EventBus; detaching unregisters, cancels pending work and
 * releases the AdWorker.
 */
package com.obraren.main.main.view;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.RelativeLayout;

import com.blankj.utilcode.util.BarUtils;
import com.obraren.base.utils.AppConfigStore;
import com.obraren.base.utils.AppContextHolder;
import com.obraren.base.utils.AppStartTimer;
import com.obraren.base.utils.ToastUtils;
import com.obraren.base.utils.DateTimeUtils;
import com.obraren.business.router.ProviderRouter;
import com.obraren.business.utils.ActivityStackManager;
import com.obraren.business.utils.AnalysisUtil;
import com.obraren.business.utils.AppConfig;
import com.blankj.utilcode.util.LogUtils;
import com.obraren.main.R;
import com.obraren.main.utils.WeatherSensorUtils;
import com.obraren.sceneadsdk.adcore.core.AdWorker;
import com.obraren.sceneadsdk.adcore.core.AdWorkerParams;
import com.obraren.sceneadsdk.adcore.core.IAdListener;
import com.obraren.sceneadsdk.base.common.ad.SceneAdPath;
import com.obraren.sceneadsdk.base.common.ad.SceneAdRequest;
import com.obraren.sceneadsdk.statistics.StatisticsManager;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import unnamed.AppKeys;
import unnamed.DebugConfig;
import unnamed.LaunchStatusEvent;
import unnamed.OverlayAdEvent;
import unnamed.ThreadUtils;

/**
 * 启动界面，放着启动广告、countdown 等
 */
public class SplashScreen extends RelativeLayout implements SplashCountTimeView.CountDownListener {

    /**
     * init() resets countDownSeconds to this value, and each countDownWhat message subtracts one,
     * so the countdown ends after ten one-second ticks.
     */
    private static final int COUNT_DOWN_SECONDS = 10;

    /**
     * Message codes for countDownHandler: countDownWhat runs one countdown tick and loadAdWhat
     * calls loadAd().
     */
    private final int countDownWhat = 1;
    private final int loadAdWhat = 3;


    /**
     * 是否正在隐藏
     */
    private boolean hiding = false;
    /**
     * 是否被销毁了
     */
    private boolean destroyed = false;
    /**
     * 当前剩余倒计时
     */
    private int countDownSeconds = 0;
    /**
     * Detaching removes pending messages of both codes, and the destroyed check drops any that
     * still arrive.
     */
    Handler countDownHandler;

    private ViewGroup adContainer;
    private View defaultPicView;
    private View sloganLayout;

    /**
     * Last value received from OverlayAdEvent; while true, a freshly loaded ad is not revealed and
     * the default picture stays.
     */
    private boolean overlayShown;
    /**
     * Set once onAdLoaded has run, so a later overlay-off event can reveal the ad container.
     */
    private boolean adLoaded;

    /**
     * Whichever of hideWithAnimation, hideImmediately or onDetachedFromWindow runs first destroys
     * and nulls this worker, and the null checks stop a second destroy.
     */
    private AdWorker splashAd;

    private SplashCallback callback;
    private Runnable timeoutRunnable;
    private Handler timeoutHandler;

    /**
     * Read from configuration in init() and raised to at least 10000 ms.
     */
    private long adTimeoutMillis;
    /**
     * Monotonic start of the ad request, used only to log how long loading took.
     */
    private long requestElapsedTime;

    long requestTimeMillis;
    long showTimeMillis;

    private SceneAdPath adPath;

    public SplashScreen(Context context) {
        this(context, null);
    }

    public SplashScreen(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Builds the timeout task and both handlers here; views are looked up later in init(), not at
     * construction.
     */
    public SplashScreen(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // Fires adTimeoutMillis after init() unless onAdShowed or detaching cancels it, and fades
        // the splash out whether or not an ad has loaded.
        timeoutRunnable = new Runnable() {
            @Override
            public void run() {
                if (DebugConfig.isDebug()) {
                    ToastUtils.showSingleToast(getContext(), "广告加载超时了");
                }
                com.blankj.utilcode.util.LogUtils.e("Milo", "广告加载超时了");
                WeatherSensorUtils.weatherStateJxTrack("回调开屏超时");
                hideWithAnimation();
            }
        };
        // Bound to the constructing thread's looper, so the timeout runs on that thread.
        timeoutHandler = new Handler(Looper.myLooper());

        countDownHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                // After detaching, stray messages do nothing.
                if (destroyed) {
                    return;
                }

                switch (msg.what) {
                    case countDownWhat:
                        // Example: starting from 10, the ninth tick leaves 1 and schedules
                        // another; the tenth reaches 0 and finishes without rescheduling.
                        countDownSeconds--;
                        if (countDownSeconds <= 0) {
                            countDownFinished();
                        } else {
                            countDownHandler.sendEmptyMessageDelayed(countDownWhat, 1000);
                        }

                        break;
                    case loadAdWhat:
                        loadAd();

                        break;
                }

                super.handleMessage(msg);
            }
        };
    }

    @Override
    public void countDownFinished() {
        hideWithAnimation();
    }

    /**
     * Marking hiding makes later hide calls return early; the timeout and the ad worker are
     * released only on detach.
     */
    public void destroy() {
        hiding = true;
        countDownHandler.removeMessages(countDownWhat);
    }

    /**
     * 初始化界面元素
     */
    public void init() {
        // The timeout is armed before the auditing and SDK checks. On those paths the splash is
        // hidden immediately, and when the timeout later fires hideWithAnimation only restores the
        // status bar, because hiding is already true.
        AnalysisUtil.startTime("开屏广告初始化");

        adTimeoutMillis = AppConfigStore.getStartADTimeOutTime(AppContextHolder.get().getContext());
        // Example: a configured 3000 becomes 10000, while 15000 is kept.
        if (adTimeoutMillis < 10000L) {
            adTimeoutMillis = 10000L;
        }

        // 启动超时检测
        timeoutHandler.postDelayed(timeoutRunnable, adTimeoutMillis);

        findViews();

        // While auditing, no ad is requested and the splash is removed without a fade, posted to
        // the UI thread.
        if (!AppConfigStore.getAuditing(AppContextHolder.get().getContext())) {
            prepareAd();
        } else {

            WeatherSensorUtils.weatherStateJxTrack("过审中屏蔽启动广告");
            //屏蔽启动广告
            ThreadUtils.runInUIThread(this::hideImmediately);

        }


        countDownSeconds = COUNT_DOWN_SECONDS;
        AnalysisUtil.endTime("开屏广告初始化");
    }

    public boolean ismIsHiding() {
        return hiding;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Registering on attach delivers any sticky OverlayAdEvent posted earlier, on the main
        // thread.
        org.greenrobot.eventbus.EventBus.getDefault().register(this);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        org.greenrobot.eventbus.EventBus.getDefault().unregister(this);

        // Setting destroyed first makes late handler messages and ad callbacks return early.
        // Clearing callback drops the reference to the host.
        destroyed = true;
        callback = null;
        if (adContainer != null) {
            adContainer.removeAllViews();
        }


        cancelTimeout();
        countDownHandler.removeMessages(countDownWhat);
        countDownHandler.removeMessages(loadAdWhat);

        if (splashAd != null) {
            splashAd.destroy();
            splashAd = null;
        }
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void overlayAd(OverlayAdEvent overlayAdEvent) {
        // Removing the sticky event stops it from being delivered again on a later registration.
        org.greenrobot.eventbus.EventBus.getDefault().removeStickyEvent(overlayAdEvent);

        overlayShown = overlayAdEvent.overlayAd;
        if (overlayShown) {
            // 如果覆盖上了广告，则显示默认图片
            showDefaultPic();

            // 如果已经覆盖上广告，则直接隐藏开屏
            hideWithAnimation();
        } else {
            // With no overlay, the ad is revealed only if it already loaded; otherwise onAdLoaded
            // decides later.
            if (adLoaded) {
                // 如果已经加载出来广告了，则显示出来
                showAdContainer();
            }
        }
    }

    public void setCallback(SplashCallback splashScreenCallback) {
        callback = splashScreenCallback;
    }

    private void showDefaultPic() {
        defaultPicView.setVisibility(VISIBLE);
    }

    /**
     * 隐藏主屏，会有渐变动画
     */
    private void hideWithAnimation() {
        // The status bar is restored before the guard, so even a repeated or late call makes it
        // visible again.
        Activity currentActivity = ActivityStackManager.getInstance().getCurrentActivity();
        if (currentActivity != null) {
            BarUtils.setStatusBarVisibility(currentActivity, true);
        }

        if (destroyed || hiding) {
            return;
        }

        // Setting hiding before the animation means that if several triggers arrive (timeout,
        // close, failure), only one fade starts.
        hiding = true;

        Animation animation;

        animation = new AlphaAnimation(1.0f, 0.0f);
        animation.setDuration(500);

        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                // The host is notified when the 500 ms fade starts, not when it ends.
                if (callback != null) {
                    callback.onSplashScreenInVisible();
                }
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // Cleanup is posted so it runs after the animation callback returns; only this
                // path posts LaunchStatusEvent.
                SplashScreen.this.post(new Runnable() {
                    @Override
                    public void run() {
                        setVisibility(GONE);

                        adContainer.removeAllViews();
                        if (splashAd != null) {
                            splashAd.destroy();
                            splashAd = null;
                        }

                        org.greenrobot.eventbus.EventBus.getDefault().post(new LaunchStatusEvent(null));
                    }
                });
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });

        this.startAnimation(animation);
    }

    /**
     * 立即隐藏，不会有任何的延后
     */
    private void hideImmediately() {
        // Acts only when not already hiding and still visible. Unlike hideWithAnimation, it
        // neither fades, touches the status bar nor posts LaunchStatusEvent.
        if (!hiding) {
            if (getVisibility() == VISIBLE) {
                hiding = true;

                if (callback != null) {
                    callback.onSplashScreenInVisible();
                }


                if (adContainer != null) {
                    adContainer.removeAllViews();
                }


                if (splashAd != null) {
                    splashAd.destroy();
                    splashAd = null;
                }

                setVisibility(GONE);
            }
        }
    }

    private void prepareAd() {
        // If the ad SDK has not finished initializing, the splash is hidden at once and no request
        // is made.
        if (!ProviderRouter.getInstance().getAppBuildConfig().initializationOnAgreePrivacyIsHasInitAdSDK()) {
            ToastUtils.showDebugToast(getContext(), "sdk还没初始化完毕，无开屏广告");
            WeatherSensorUtils.weatherStateJxTrack("sdk还没初始化完毕，无开屏广告");

            //屏蔽启动广告
            ThreadUtils.runInUIThread(this::hideImmediately);

            return;
        }

        // loadAd() and its listener read adPath for the request and statistics, so it is set here
        // before loading.
        adPath = new SceneAdPath("40005", "30017");
        Map<String, Object> map = new HashMap<>();
        map.put("sceneAdPath", adPath.toString());
        WeatherSensorUtils.weatherStateJxTrackWithParams("埋点sdk开屏路径ActivityShow", map);

        WeatherSensorUtils.weatherStateJxTrack("开始加载开屏广告");
        loadAd();
    }

    private void findViews() {
        // Being clickable makes the splash consume touches so they do not reach views beneath it.
        setClickable(true);

        adContainer = (ViewGroup) findViewById(R.id.sdk_container);
        defaultPicView = findViewById(R.id.iv_default_pic);
        sloganLayout = findViewById(R.id.slogan_layout);
    }

    private void cancelTimeout() {
        timeoutHandler.removeCallbacks(timeoutRunnable);
    }


    /**
     * 展示广告内容容器，隐藏默认图片
     */
    private void showAdContainer() {
        // Hides the status bar while the ad shows; hideWithAnimation makes it visible again.
        Activity currentActivity = ActivityStackManager.getInstance().getCurrentActivity();
        if (currentActivity != null) {
            BarUtils.setStatusBarVisibility(currentActivity, false);
        }

        adContainer.setVisibility(VISIBLE);
        defaultPicView.setVisibility(GONE);
    }

    /**
     * Records timing starts, builds an AdWorker that renders into adContainer, and starts loading;
     * results arrive through the listener below.
     */
    private void loadAd() {
        AnalysisUtil.startTime("开屏广告load广告");
        AppStartTimer.start_INTERVAL_REQUEST_AD_SHOW();

        if (DebugConfig.isDebug()) {
            ToastUtils.showSingleToast(getContext(), getTimeString() + ":请求sdk-20-广告");
            AppConfigStore.saveDebugLog(getTimeString() + ":请求sdk-20-广告");
        }

        requestElapsedTime = SystemClock.elapsedRealtime();

        AdWorkerParams adWorkerParams = new AdWorkerParams();
        adWorkerParams.setBannerContainer(adContainer);

        requestTimeMillis = System.currentTimeMillis();

        SceneAdRequest splashCanShowAdRequest = new SceneAdRequest(AppKeys.SDK_AD_POSITION_SPLASH, adPath);

        // The view's context is cast to Activity, so the splash must be inflated with an Activity
        // context.
        splashAd = new AdWorker((Activity) getContext(), splashCanShowAdRequest, adWorkerParams, new IAdListener() {
            @Override
            public void onAdLoaded() {
                WeatherSensorUtils.weatherStateJxTrack("开屏广告加载成功");
                if (DebugConfig.isDebug()) {
                    AppConfigStore.saveDebugLog(getTimeString() + ":sdk-20-广告  onAdLoaded");
                }

                AnalysisUtil.endTime("开屏广告load广告");
                LogUtils.d("'Milo", "SplashScreen 时间：", (SystemClock.elapsedRealtime() - requestElapsedTime));
                // A load that completes after hiding or detaching is ignored and never shown.
                if (destroyed || hiding) {
                    return;
                }

                StatisticsManager.getIns(getContext()).uploadActivityShow(adPath.getActivityEntrance(), adPath.getActivitySource());
                Log.e("Milo", "SplashScreen uploadActivityShow:" + adPath.toString());


                AnalysisUtil.startTime("开屏广告show广告");
                showTimeMillis = System.currentTimeMillis();

                // 广告加载完毕，进行展示，并移除计时
                splashAd.show();
                countDownHandler.removeMessages(countDownWhat);

                // 判断是否显示该UI
                if (overlayShown || AppConfig.getInstance().isCloseAD() || !AppConfig.getInstance().isMainScreenSwitch()) {
                    showDefaultPic();
                    hideImmediately();
                } else {
                    showAdContainer();
                }

                // Set on both branches, including the one that has just hidden the splash.
                adLoaded = true;

            }

            @Override
            public void onAdShowed() {
                AnalysisUtil.endTime("开屏广告show广告");
                WeatherSensorUtils.weatherStateJxTrack("开屏广告展示");

                // Once an ad is on screen the timeout no longer applies; the splash stays until
                // the ad closes, finishes, is skipped, fails or is clicked.
                cancelTimeout();
                // Both AppStartTimer intervals are reported as the App_Time parameter of separate
                // tracking events.
                long appStartToShow = AppStartTimer.end_INTERVAL_APP_AD_SPLASHADSHOW();
                Map<String, Object> map = new HashMap<>();
                map.put("App_Time", appStartToShow);
                WeatherSensorUtils.weatherStateJxTrackWithParams("从APP启动到开屏展示的时间", map);

                long time = AppStartTimer.end_INTERVAL_REQUEST_AD_SHOW();
                Map<String, Object> map2 = new HashMap<>();
                map2.put("App_Time", time);
                WeatherSensorUtils.weatherStateJxTrackWithParams("从请求开屏广告到展示开屏广告的时间", map2);




                if (DebugConfig.isDebug()) {
                    AppConfigStore.saveDebugLog(getTimeString() + ":sdk-20-广告  onAdShowed");
                }

                Log.e("Milo", "SplashScreen onAdShowed:" + adPath.toString());

                Map<String, Object> map1 = new HashMap<>();
                map1.put("sceneAdPath", adPath.toString());
                WeatherSensorUtils.weatherStateJxTrackWithParams("埋点sdk开屏路径onAdShowed", map1);

            }

            @Override
            public void onAdClosed() {
                hideWithAnimation();
            }

            @Override
            public void onAdFailed(String errorMessage) {
                if (DebugConfig.isDebug()) {
                    ToastUtils.showSingleToast(getContext(), "sdk-20-广告  onAdFailed");
                    AppConfigStore.saveDebugLog(getTimeString() + ":sdk-20-广告  onAdFailed");
                }
                WeatherSensorUtils.weatherStateJxTrack("开屏广告加载失败");

                hideWithAnimation();
            }

            @Override
            public void onRewardFinish() {
            }

            @Override
            public void onVideoFinish() {
                hideWithAnimation();
            }

            @Override
            public void onSkippedVideo() {
                hideWithAnimation();
            }

            @Override
            public void onAdClicked() {
                // A click removes the splash without a fade and destroys the ad worker.
                hideImmediately();
            }

            @Override
            public void onAdShowFailed() {
                if (DebugConfig.isDebug()) {
                    ToastUtils.showSingleToast(getContext(), "sdk-20-广告  onAdShowFailed");
                }
                WeatherSensorUtils.weatherStateJxTrack("开屏广告展示失败");

                hideWithAnimation();
            }

            @Override
            public void onStimulateSuccess() {

            }
        });

        splashAd.load();
    }


    /**
     * Current wall-clock time formatted as hours, minutes and seconds for debug logs.
     */
    private String getTimeString() {
        return DateTimeUtils.formatssSTime(System.currentTimeMillis(), DateTimeUtils.FormatTimeType.HHmmss_en);
    }

    /**
     * Because both hide paths check and set hiding, this fires at most once per view.
     */
    public interface SplashCallback {
        void onSplashScreenInVisible();
    }
}
