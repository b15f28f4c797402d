/*
 * Shows an interstitial ("plaque") ad from the scene ad SDK for a host Activity.
 * showOpenAdFragment stores the activity and calls loadPlaqueAdIfNeeded. That checks stored flags,
 * then on the UI thread reads the ad id from the stored ad-config JSON and passes it to
 * loadPlaqueAd. loadPlaqueAd builds an AdWorker with a custom render factory and a listener. The
 * listener reveals adContainer on load; on click, close or failure it calls hidePlaqueAd.
 * hidePlaqueAd records the time, clears the show flag and posts ProgressEvent(6) so startup
 * progress can move on. adContainer exists only after XML inflation, and destory releases the
 * worker.
 */
package com.obraren.main.main.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.obraren.base.utils.AppConfigStore;
import com.obraren.base.utils.AppContextHolder;
import com.obraren.base.utils.AppStartTimer;
import com.obraren.business.utils.AnalysisUtil;
import com.obraren.business.utils.AppPreferences;
import com.blankj.utilcode.util.LogUtils;
import com.obraren.sceneadsdk.adcore.utils.common.ViewUtils;
import com.obraren.main.R;
import com.obraren.main.utils.WeatherSensorUtils;
import com.obraren.sceneadsdk.adcore.ad.data.result.NativeAd;
import com.obraren.sceneadsdk.adcore.ad.listener.AdListener;
import com.obraren.sceneadsdk.adcore.ad.loader.AdLoader;
import com.obraren.sceneadsdk.adcore.ad.view.style.NativeAdRender;
import com.obraren.sceneadsdk.adcore.ad.view.style.StyleRenderFactory;
import com.obraren.sceneadsdk.adcore.ad.view.style.NewInteractionStyleRender;
import com.obraren.sceneadsdk.adcore.core.AdWorkerParams;
import com.obraren.sceneadsdk.adcore.core.AdWorker;
import com.obraren.sceneadsdk.base.common.ad.SceneAdPath;
import com.obraren.sceneadsdk.base.common.ad.SceneAdRequest;
import com.obraren.sceneadsdk.statistics.StatisticsManager;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

import unnamed.ProgressEvent;
import unnamed.ThreadUtils;

public class InterctionLayout extends RelativeLayout {

    /**
     * Set only by showOpenAdFragment and handed to AdWorker. loadPlaqueAd is reached only through
     * showOpenAdFragment, so this is already set by then.
     */
    private Activity activity;
    /**
     * At most one worker is live. loadPlaqueAd destroys the previous one before replacing it.
     */
    private AdWorker adWorker;

    private FrameLayout adContainer;
    /** 渲染任务 */
    private NewInteractionStyleRender adRender;



    /**
     * A view built in code with this constructor gets no onFinishInflate call, so adContainer
     * stays null and every load attempt returns early.
     */
    public InterctionLayout(@NonNull Context context) {
        super(context);
    }



    /**
     * 关闭插页广告的弹窗
     */
    public void closeDialogByReflection(Object adLoader) {
        if (adLoader == null) {
            return;
        }
        // Reads a private field that AdLoader itself must declare, because getDeclaredField
        // ignores inherited fields. If the SDK renames the field, the exception is caught and
        // printed and the dialog stays open. A value that is not a Dialog is ignored.
        try {
            // getDeclaredField,返回一个Field对象，该对象反映此类或接口的指定声明字段。此方法忽略继承的字段
            Field field = AdLoader.class.getDeclaredField("mNativeInteractionDialog");
            // 设置为true，允许访问私有字段
            field.setAccessible(true);
            // 返回指定对象上此 Field 表示的字段的值(参数obj就是需要调用该方法的字段所属的对象)
            Object value = field.get(adLoader);
            if (value instanceof android.app.Dialog) {
                ((android.app.Dialog) value).dismiss();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Releases the current worker; the host should call this when it goes away.
     */
    public void destory(){
        if (adWorker!=null){
            adWorker.destroy();
        }
    }


    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        LayoutInflater inflate = LayoutInflater.from(getContext());
        // The layout is inflated without a parent and not added to this view here; only its
        // container child is kept, as the target handed to the SDK.
        View adPlayView = inflate.inflate(R.layout.layout_interction_ad, null);
        //真正需要展示广告的view
        adContainer = adPlayView.findViewById(R.id.open_main_page_container);
    }



    public void showOpenAdFragment(Activity activity) {
        this.activity = activity;
        loadPlaqueAdIfNeeded();
    }

    public InterctionLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * 加载插屏广告
     */
    private void loadPlaqueAdIfNeeded() {
        // Returns early when an ad is already visible or the stored flag forbids one. Neither
        // early return posts ProgressEvent(6).
        if (adContainer != null && adContainer.getVisibility() == View.VISIBLE) {
            return;
        }
        if (!AppConfigStore.getPlaqueShow(AppContextHolder.get().getContext())) {
            return;
        }
        // Runs on the UI thread because it changes adContainer's children.
        ThreadUtils.runInUIThread(new Runnable() {
            @Override
            public void run() {
                if (!AppConfigStore.getAuditing(AppContextHolder.get().getContext()) && adContainer != null) {
                    adContainer.removeAllViews();
                    String adConfigJson = AppConfigStore.getAdConfigJson(AppContextHolder.get().getContext());
                    try {
                        JSONObject adConfigJsonObject = new JSONObject(adConfigJson);
                        // optString gives an empty string for a missing key, which loadPlaqueAd
                        // treats as no ad id. Malformed JSON is logged and handled like a failed ad.
                        String plaque_info = adConfigJsonObject.optString("plaque_info");//插屏
                        loadPlaqueAd(adContainer, plaque_info);

                        LogUtils.d("fetchPlaqueShowInfo", "++++++++++插屏请求广告++++++++++");
                    } catch (JSONException e) {
                        e.printStackTrace();
                        hidePlaqueAd();
                    }
                } else {
                    // Reached in audit mode or when the container is missing. The ad is skipped,
                    // but ProgressEvent(6) follows the same rule as hidePlaqueAd: always on first
                    // launch, otherwise once per set A/B flag, which is cleared before posting.
                    if (AppConfigStore.getFstProgress(AppContextHolder.get().getContext())) {
                        EventBus.getDefault().post(new ProgressEvent(6));
                    } else {
                        if (AppPreferences.getAppAbProgress()) {
                            AppPreferences.setAppAbProgress(false);
                            EventBus.getDefault().post(new ProgressEvent(6));
                        }
                    }
                }
            }
        });
    }

    public InterctionLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }


    /**
     * 隐藏插页广告
     */
    private void hidePlaqueAd() {
        // Only callers that have seen a non-null adContainer reach this, so the container is
        // dereferenced without a check. Clearing the show flag makes loadPlaqueAdIfNeeded return
        // early until something sets it true again.
        adContainer.setVisibility(View.GONE);
        AppConfigStore.putPlaqueShowLastTime(AppContextHolder.get().getContext(), System.currentTimeMillis());
        AppConfigStore.putPlaqueShow(AppContextHolder.get().getContext(), false);

        LogUtils.d("Rowan","关闭插屏广告");

        //第一次启动
        if (AppConfigStore.getFstProgress(AppContextHolder.get().getContext())) {
            EventBus.getDefault().post(new ProgressEvent(6));
        } else {
            if (AppPreferences.getAppAbProgress()) {
                AppPreferences.setAppAbProgress(false);
                EventBus.getDefault().post(new ProgressEvent(6));
            }
        }
    }





    /**
     * 加载插屏广告
     */
    private void loadPlaqueAd(ViewGroup container, String adId) {

        // Audit mode is checked again here, this time through the view's own context.
        if (AppConfigStore.getAuditing(getContext())) {
            return;
        }
        if (adContainer == null || container == null || TextUtils.isEmpty(adId)) {
            return;
        }


        AnalysisUtil.startTime("请求插屏广告");

        // ### 构建广告位参数，包括广告展示相关控制参数、样式控制等
        AdWorkerParams adWorkerParams = new AdWorkerParams();
        // 设置banner广告容器
        adWorkerParams.setBannerContainer(container);

        // ### 构建广告位路径
        SceneAdPath path = new SceneAdPath("40005", "30000");

        // The show statistic is uploaded before loading, so it is counted whether or not the ad
        // loads.
        StatisticsManager.getIns(getContext()).uploadActivityShow(path.getActivityEntrance(), path.getActivitySource());
        SceneAdRequest adRequest = new SceneAdRequest(adId, path);
        // ### 构建自定义样式渲染工厂
        // 根据广告类型返回渲染视图
        StyleRenderFactory factory = new StyleRenderFactory() {
            // The field adRender keeps the last render created, so onAdClicked can later detach
            // its container.
            @Override
            public NativeAdRender getNativeAdRender(int styleType, Context context, ViewGroup loadContainer, NativeAd<?> nativeAd) {
                // 仅对该样式类型使用自定义渲染，其余返回null
                if (styleType == 51) {
                    // 创建返回一个广告渲染view
                    adRender = new NewInteractionStyleRender(context, loadContainer);
                    return adRender;
                }
                return null;
            }
        };
        adWorkerParams.setCusStyleRenderFactory(factory);
        // ### 构建广告控制层，包括广告请求，广告事件
        if (adWorker != null) {
            adWorker.destroy();
        }
        adWorker = new AdWorker(activity, adRequest, adWorkerParams);

        // 预加载广告，加载完成后直接展示
        adWorker.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                // The only caller passes adContainer as container, so the guard passes. show() is
                // called either way.
                if (container == adContainer) {
                    // 加载成功，显示广告容器
                    adContainer.removeAllViews();
                    adContainer.setVisibility(View.VISIBLE);

                }
                adWorker.show();
            }

            @Override
            public void onAdClicked() {
                // Clicking ends the ad: the container is hidden, the render's view is detached
                // from its parent, and the SDK's dialog is closed through the loader that
                // succeeded.
                if (container == adContainer) {
                    hidePlaqueAd();
                }
                if (adRender != null) {
                    ViewUtils.removeParent(adRender.getAdContainer());
                }
                //将dialog关闭掉
                if (adWorker != null) {
                    closeDialogByReflection(adWorker.getSucceedLoader());
                }
            }

            @Override
            public void onAdShowed() {
                super.onAdShowed();

                // Elapsed milliseconds divided by 1000L gives whole seconds, for example 2,750 ms
                // becomes 2.
                long consume = AnalysisUtil.endTime("请求插屏广告");

                Map<String, Object> jsonParames = new HashMap<>();
                jsonParames.put("App_Time", (consume / 1000L));
                WeatherSensorUtils.weatherStateJxTrackWithParams("从请求首页插屏广告到展示插屏广告的时间", jsonParames);


                // The launch-to-display timing is reported only on first launch.
                if (AppConfigStore.getFstProgress(AppContextHolder.get().getContext())) {
                    long duration = AppStartTimer.end_INTERVAL_APP_AD_PLAQUE();
                    Map<String, Object> jsonParamess = new HashMap<>();
                    jsonParamess.put("App_Time", duration);
                    WeatherSensorUtils.weatherStateJxTrackWithParams("从APP启动到插屏展示的时间", jsonParamess);
                }
                WeatherSensorUtils.weatherStateJxTrack("插屏展示成功");
            }

            @Override
            public void onVideoFinish() {
                super.onVideoFinish();
            }

            // A load failure also calls hidePlaqueAd, so startup progress continues even when no
            // ad appears.
            @Override
            public void onAdFailed(String errorMsg) {
                if (container == adContainer) {
                    LogUtils.d("fetchPlaqueShowInfo", "++++++++++插屏请求广告失败++++++++++");
                    hidePlaqueAd();
                }
            }

            @Override
            public void onAdClosed() {
                super.onAdClosed();
                if (container == adContainer) {
                    hidePlaqueAd();
                }
            }

            @Override
            public void onAdShowFailed() {
                if (container == adContainer) {
                    LogUtils.d("fetchPlaqueShowInfo", "++++++++++插屏请求广告失败++++++++++");
                    hidePlaqueAd();
                }
            }
        });
        // Loading starts only after the listener is set, so no callback arrives without it.
        adWorker.load();

    }
}
