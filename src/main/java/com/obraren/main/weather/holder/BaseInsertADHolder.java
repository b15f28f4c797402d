/*
 * Base row holder that fills an ad slot inside a list, either from a native ad loaded through
 * AdWorker (bindData) or from a partner native ad loaded through AdLoader2 (bindTuiAData). Both
 * paths share the container, the bound bean, lastUpdateTime and the hide/show helpers. A bind
 * first checks audit mode and the bean and collapses the row when there is nothing to show.
 * Otherwise it skips work within 60 seconds of the last successful display, tags the container
 * with the bean, and starts an asynchronous load whose callback clears the container, restores the
 * row height and inserts the ad. Subclasses must set adContainer in initView, which the
 * constructor calls.
 */
package com.obraren.main.weather.holder;

import android.app.Activity;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;
import com.airbnb.lottie.LottieListener;
import com.blankj.utilcode.util.ActivityUtils;
import com.obraren.base.utils.AppConfigStore;
import com.obraren.base.utils.AppContextHolder;
import com.obraren.base.utils.DensityUtils;
import com.obraren.business.holder.BaseViewHolder;
import com.blankj.utilcode.util.LogUtils;
import com.obraren.business.utils.ImageLoadUtils;
import com.obraren.main.R;
import com.obraren.main.utils.WeatherSensorUtils;
import com.obraren.main.weather.model.bean.ADModuleBean;
import com.obraren.sceneadsdk.adcore.ad.adsources.zhike_ad.data.AdPlanDto;
import com.obraren.sceneadsdk.adcore.ad.data.result.NativeAd;
import com.obraren.sceneadsdk.adcore.ad.listener.AdListener;
import com.obraren.sceneadsdk.adcore.core.AdWorkerParams;
import com.obraren.sceneadsdk.adcore.core.AdWorker;
import com.obraren.sceneadsdk.base.common.ad.SceneAdPath;
import com.obraren.sceneadsdk.base.common.ad.SceneAdRequest;
import com.obraren.sceneadsdk.statistics.StatisticsManager;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.AdLoader2;
import unnamed.SplashAdLoadCallback;
import unnamed.ZhiKeNativeAd;

public abstract class BaseInsertADHolder extends BaseViewHolder {
    /**
     * 广告位容器
     */
    protected ViewGroup adContainer;
    protected RecyclerView.LayoutParams layoutParams;
    /**
     * 记录广告更新时间
     */
    private long lastUpdateTime;
    /**
     * 推啊广告内容
     */
    private ADModuleBean mAdModuleBean;
    /**
     * This view is built by bindTuiAData and added to the container in the partner ad's onShow;
     * while it is null, that callback does nothing.
     */
    private LottieAnimationView imageView;
    protected AdWorker adWorker;
    /**
     * True between adWorker.load() and its onAdLoaded or onAdFailed callback, so repeated binds
     * during a pending load don't start another one.
     */
    private boolean isLoading;

    /**
     * Holds the source string of the latest bind; it is stored before the audit check, so it is
     * set even when the row gets hidden.
     */
    protected String mActivityEntracne;

    public BaseInsertADHolder(View itemView) {
        super(itemView);
        // initView runs inside this constructor, before any subclass field initializers, so
        // subclass code there must not depend on its own fields.
        initView();
    }

    protected void hide() {
        // Collapses the row by height only; the view stays bound and can be restored by show().
        RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) itemView.getLayoutParams();
        params.height = 0;
        itemView.setLayoutParams(params);
    }

    protected void show() {
        // Height is restored only while the container is empty. Both callers call this after
        // clearing the previous ad.
        if (adContainer.getChildCount() == 0) {
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) itemView.getLayoutParams();
            params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            itemView.setLayoutParams(params);
        }
    }

    private void requestZhiKeAd(final SceneAdPath path) {
        // Reads the ad id from the stored ad config JSON: banner style 1 uses the
        // tuia_index_banner_info key, and any other style uses the style_b key.
        final String adConfigJson = AppConfigStore.getAdConfigJson(AppContextHolder.get().getContext());
        try {
            JSONObject object = new JSONObject(adConfigJson);
            int style = AppConfigStore.getIndexBannerStyle(AppContextHolder.get().getContext());
            String adid = style == 1 ? object.optString("tuia_index_banner_info") : object.optString("tuia_index_banner_info_style_b");
            final SceneAdRequest request = new SceneAdRequest(adid, path);
            AdLoader2.getInstance(itemView.getContext()).loadNative(request, new SplashAdLoadCallback<ZhiKeNativeAd>() {
                @Override
                public void onError(String s) {
                }

                @Override
                public void onLoad(ZhiKeNativeAd mPartnerNativeApi, AdPlanDto plan) {
                    loadZhiKeAd(request, mPartnerNativeApi, plan);
                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private void loadZhiKeAd(final SceneAdRequest request, ZhiKeNativeAd mPartnerNativeApi, final AdPlanDto plan) {
        // The container is registered with the partner ad before any content is added; the ad's
        // icon appears only when onShow fires.
        mPartnerNativeApi.registerView(adContainer, new ZhiKeNativeAd.AdInteractionListener() {
            @Override
            public void onShow() {
                // Runs only if the container still carries the bean bound now and bindTuiAData has
                // built imageView. A later bind that stored a new mAdModuleBean but returned
                // before re-tagging makes them differ, so this result is dropped.
                if (adContainer.getTag() == mAdModuleBean) {
                    if (null != imageView) {
                        lastUpdateTime = SystemClock.elapsedRealtime();
                        ImageLoadUtils.loadImageOrGifOrJson(itemView.getContext(), imageView, plan.getMaterialDto().getIcons());
                        // The container is cleared first so show() sees it empty and restores
                        // WRAP_CONTENT height; then the new image is added.
                        adContainer.removeAllViewsInLayout();
                        show();
                        adContainer.addView(imageView);

                        WeatherSensorUtils.weatherStateJxTrack("首页横banner1展示");
                        Map<String, Object> params = new HashMap<>();
                        params.put("commonAdResourceId", plan.getResourceId());
                        params.put("ad_source_id", plan.getId());
                        AdLoader2.getInstance(itemView.getContext()).doAdShowStatistics(request, "commonad", String.valueOf(plan.getResourceId()), 1, params);
                        StatisticsManager.getIns(itemView.getContext())
                                .uploadActivityShow(request.getActivityEntrance(), request.getActivitySource());
                    }

                }
            }

            @Override
            public void onAdClicked() {
                WeatherSensorUtils.weatherStateJxTrack("首页横banner1点击");
                Map<String, Object> params = new HashMap<>();
                params.put("commonAdResourceId", plan.getResourceId());
                params.put("ad_source_id", plan.getId());
                AdLoader2.getInstance(itemView.getContext()).doAdClickStatistics(request, "commonad", String.valueOf(plan.getResourceId()), 1, params);
                StatisticsManager.getIns(itemView.getContext())
                        .uploadActivityShow(request.getActivityEntrance(), request.getActivitySource());
            }
        });
    }

    public void bindTuiAData(final ADModuleBean bean, final String activitySource) {
        mActivityEntracne = activitySource;
        // In audit mode the row is always collapsed and no ad is requested.
        if (AppConfigStore.getAuditing(AppContextHolder.get().getContext())) {
            hide();
            return;
        }
        mAdModuleBean = bean;
        // The bean is stored before this check, so a null bean, or one without imageUrl, also
        // makes late callbacks from an earlier load fail the tag check.
        if (mAdModuleBean == null || TextUtils.isEmpty(mAdModuleBean.imageUrl)) {
            hide();
            return;
        }

        // Within 60 seconds of the last display, the current ad is kept and nothing reloads. For
        // example, a bind 45000 ms after a display returns here, while one at 61000 ms proceeds.
        if (SystemClock.elapsedRealtime() - lastUpdateTime < 60 * 1000) {
            return;
        }

        final SceneAdPath path = new SceneAdPath("40002", mAdModuleBean.activityId);
        // The tag marks which bean the upcoming load belongs to; the callbacks compare it with
        // mAdModuleBean.
        adContainer.setTag(mAdModuleBean);

        // A new 92dp, stretch-to-fill view is built on each bind and replaces the previous one in
        // the field; whichever onShow fires next uses this latest view.
        imageView = new LottieAnimationView(itemView.getContext());
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DensityUtils.dp2px(92));
        FrameLayout.LayoutParams  lp = new FrameLayout.LayoutParams(layoutParams);
        imageView.setLayoutParams(lp);
        imageView.setScaleType(ImageView.ScaleType.FIT_XY);

        // Animation load failures are only printed.
        imageView.setFailureListener(new LottieListener<Throwable>() {
            @Override
            public void onResult(Throwable result) {
                result.printStackTrace();
            }
        });
        requestZhiKeAd(path);
    }

    public void bindData(final ADModuleBean bean, final String activitySource) {
        mActivityEntracne = activitySource;
        if (AppConfigStore.getAuditing(AppContextHolder.get().getContext())) {
            hide();
            return;
        }
        mAdModuleBean = bean;
        if (mAdModuleBean == null) {
            hide();
            return;
        }
        String adPosition = bean.adPosition;
        // An empty adPosition leaves no slot to request, so the row collapses.
        if (TextUtils.isEmpty(adPosition)) {
            hide();
            return;
        }
        if (SystemClock.elapsedRealtime() - lastUpdateTime < 60 * 1000) {
            return;
        }
        final SceneAdPath path = new SceneAdPath("40000", bean.activityId);
        adContainer.setTag(bean);
        // AdWorker needs an Activity; if the item view's context doesn't resolve to one, nothing
        // is loaded and the row is left as it is.
        Activity activity = ActivityUtils.getActivityByContext(itemView.getContext());
        if (activity == null) {
            return;
        }
        // adWorker is built only once per holder, so its request and the path used in onAdLoaded
        // come from the first bind that reaches here; later binds reuse it and just call load().
        if (adWorker == null) {
            AdWorkerParams params = new AdWorkerParams();
            params.setBannerContainer(adContainer);
            final SceneAdRequest request = new SceneAdRequest(adPosition, path);
            adWorker = new AdWorker(activity, request, params, new AdListener() {
                @Override
                public void onAdClicked() {
                    super.onAdClicked();
                    // A click clears the throttle so the next bind loads a fresh ad.
                    lastUpdateTime = 0;
                    if (adWorker != null) {
                        NativeAd nativeADData = adWorker.getNativeADData();
                        if (nativeADData != null) {
                            WeatherSensorUtils.weatherStateJxTrack(String.format("%s按钮点击", nativeADData.getTitle()));
                        }
                    }
                }

                @Override
                public void onAdLoaded() {
                    isLoading = false;
                    // Results for a bean that is no longer current are dropped, using the same
                    // check as the partner path.
                    if (adContainer.getTag() == mAdModuleBean) {
                        lastUpdateTime = SystemClock.elapsedRealtime();
                        adContainer.removeAllViewsInLayout();
                        show();
                        StatisticsManager.getIns(itemView.getContext())
                                .uploadActivityShow(path.getActivityEntrance(), path.getActivitySource());

                        LogUtils.e("Don", "SplashScreen uploadActivityShow:" + path.toString());

                        // When the succeeding loader reports style 51, the ad is rendered with
                        // this holder's own layout through loadCustomViewAd; any other style is
                        // shown by the worker into the banner container.
                        if (adWorker.getSucceedLoader().getAdStyle() == 51) {
                            NativeAd aDData = adWorker.getNativeADData();
                            loadCustomViewAd(aDData, adWorker);
                        } else {
                            adWorker.show();
                        }
                    }
                }

                @Override
                public void onAdShowed() {
                    super.onAdShowed();
                }

                @Override
                public void onAdShowFailed() {
                    super.onAdShowFailed();
                    // The row collapses only if the current bean is still bound and nothing was
                    // placed in the container.
                    if (adContainer.getTag() == mAdModuleBean && adContainer.getChildCount() == 0) {
                        hide();
                    }
                }

                @Override
                public void onAdFailed(String s) {
                    // Only the loading flag is cleared; the row keeps its current height.
                    isLoading = false;
                }
            });
        }
        if (!isLoading) {
            adWorker.load();
            isLoading = true;
        }

    }

    private void loadCustomViewAd(NativeAd aDData, AdWorker adWorker) {
        if (null == adContainer) {
            return;
        }
        // The ad needs a non-empty description and at least one image URL; otherwise the method
        // returns without adding a view.
        if (aDData == null || TextUtils.isEmpty(aDData.getDescription()) || aDData.getImageUrlList() == null || aDData.getImageUrlList().size() <= 0) {
            return;
        }

        View view = LayoutInflater.from(itemView.getContext()).inflate(R.layout.weather_index_ad_style02, null);
        RelativeLayout rootView = view.findViewById(R.id.rootView);
        ImageView ivIcon = view.findViewById(R.id.iv_ad_icon);
        ImageView tagIcon = view.findViewById(R.id.ad_tag);
        TextView description = view.findViewById(R.id.news_info);
        TextView title = view.findViewById(R.id.news_title);
        String time = aDData.getDescription();
        // The first image URL is used as the small icon, and the description fills the info line.
        String icon = aDData.getImageUrlList().get(0).toString();
        String title1 = aDData.getTitle();
        int adTag = aDData.getAdTag();
        description.setText(time);
        title.setText(title1);
        ImageLoadUtils.loadImageOrGif(itemView.getContext(), ivIcon, icon);
        // A positive adTag is used directly as a drawable resource id.
        if (adTag > 0) {
            tagIcon.setImageResource(adTag);
        }
        // The root and the whole view are registered with the SDK before the view is added to the
        // container.
        aDData.registerView(rootView, view);
        LogUtils.d("首页自渲染广告展示成功");
        adContainer.addView(view);

    }

    /**
     * Must assign adContainer, because show() and both load paths use it without a null check.
     */
    protected abstract void initView();
}
