/*
 * Loads a native ad for a scene ad position in two network steps and reports ad statistics along
 * the way. loadNative asks PositionConfigController for the position's config, takes the ad id
 * from the first config entry and passes it to startload. startload calls fetchAdPlan to request
 * the plan for that id; a parsed plan is wrapped, a fill event is recorded and the callback gets
 * onLoad. Failures at either step are reported through StatisticsManager and end in
 * callback.onError. getInstance keeps one shared instance that holds the application context used
 * by every call.
 */
package unnamed;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.obraren.sceneadsdk.adcore.ad.adsources.zhike_ad.data.AdPlanDto;
import com.obraren.sceneadsdk.adcore.ad.controller.PositionConfigController;
import com.obraren.sceneadsdk.adcore.ad.data.PositionConfigBean;
import com.obraren.sceneadsdk.adcore.ad.listener.ConfigListener;
import com.obraren.sceneadsdk.base.common.ad.SceneAdRequest;
import com.obraren.sceneadsdk.base.net.NetConfig;
import com.obraren.sceneadsdk.base.net.NetRequest;
import com.obraren.sceneadsdk.base.net.ResponseCallback;
import com.obraren.sceneadsdk.base.net.ResponseDispatcher;
import com.obraren.sceneadsdk.base.utils.log.LogUtils;
import com.obraren.sceneadsdk.statistics.StatisticsManager;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class AdLoader2 {

    private static final String TAG = "AD_LOG_TAG";
    private Context context;
    /**
     * Volatile so that a thread reading a non-null instance outside the lock in getInstance sees a
     * fully constructed object, as double-checked locking requires.
     */
    private static volatile AdLoader2 instance;

    private AdLoader2(Context context) {
        // The application context is kept, so the shared instance does not hold on to an Activity
        // passed by the first caller.
        this.context = context.getApplicationContext();
    }


    /**
     * The context argument only matters on the first call; later calls return the existing
     * instance whatever context they pass.
     */
    public static AdLoader2 getInstance(Context context) {
        if (instance == null) {
            synchronized (AdLoader2.class) {
                if (instance == null) {
                    instance = new AdLoader2(context);
                }
            }
        }
        return instance;
    }

    public void getMineAdListInfo() {

    }


    /**
     * 广告点击统计
     */
    public void doAdClickStatistics(SceneAdRequest adRequestInfo, String sourceName, String platform, int templateId, Map<String, Object> paramMaps) {
        try {
            // Any exception from the statistics call is caught here, so reporting a click never
            // raises an error into the ad code.
            StatisticsManager.getIns(context).doAdClickStatistics(adRequestInfo, sourceName, platform, templateId, paramMaps);
        } catch (Exception ignored) {}
    }

    /**
     * 广告填充统计
     */
    public void doAdLoadStatistics(String sourceId, SceneAdRequest adRequestInfo) {
        // Builds the ad_fill event: ad_type is fixed at 1 and ad_source at "commonad", while
        // placement, entrance and source activity come from the request. Unlike the other
        // reporting methods this one has no try, so a null request throws to the caller.
        Map<String, Object> mPositionData = new HashMap<>();
        mPositionData.put("ad_type", 1);
        mPositionData.put("ad_source_id", sourceId);
        mPositionData.put("ad_placement", adRequestInfo.getSceneAdId());
        mPositionData.put("ad_source", "commonad");
        mPositionData.put("activity_entrance", adRequestInfo.getActivityEntrance());
        mPositionData.put("source_activity", adRequestInfo.getActivitySource());
        StatisticsManager.getIns(context).doStatistics("ad_fill", mPositionData);

    }


    /**
     * 广告展示统计
     */
    public void doAdShowStatistics(SceneAdRequest adRequestInfo, String sourceName, String platform, int templateId, Map<String, Object> data) {
        try {
            // As with clicks, exceptions from show reporting are caught and go no further.
            StatisticsManager.getIns(context).doAdShowStatistics(adRequestInfo, sourceName, platform, templateId, data);
        } catch (Exception ignored) {}
    }

    /**
     * 加载失败打点
     */
    public void loadFailStat(SceneAdRequest adRequestInfo, String sourceId, PositionConfigBean configBean, String errorMessage) {
        try {
            LogUtils.loge(TAG, "loadFailStat: " + errorMessage);
            // The platform comes from the first config entry; a null configBean or an empty list
            // throws here and is caught, so the log line above is written but no error event is
            // sent.
            StatisticsManager.getIns(context).doAdErrorStat(1, adRequestInfo.getSceneAdId(), configBean.getAdConfig().get(0).getAdPlatform(), sourceId, errorMessage);
        } catch (Exception ignored) {}
    }

    /**
     * 加载原生广告
     */
    public void loadNative(final SceneAdRequest adRequest, SplashAdLoadCallback<ZhiKeNativeAd> callback) {
        //先获取广告配置
        PositionConfigController.getInstance(context).fetchPositionConfig(adRequest.getSceneAdId(), new ConfigListener() {
            @Override
            public void onGetConfigFail(String errorMessage) {
                // On config failure the callback is told, so the caller can move on.
                LogUtils.loge(null, adRequest.getSceneAdId() + errorMessage);
                // No config is known at this point, so platform and source id are sent as empty
                // strings.
                StatisticsManager.getIns(context).doAdErrorStat(3, adRequest.getSceneAdId(), "", "", errorMessage);
                if (callback != null) {
                    callback.onError(errorMessage);
                }
            }

            @Override
            public void onGetConfigSuccess(final PositionConfigBean configBean) {

                LogUtils.logd(TAG, adRequest.getSceneAdId() + "广告配置请求成功");
                // A null bean, a null list and an empty list all count as no config; returning
                // here keeps the get(0) below from failing.
                if (configBean == null || configBean.getAdConfig() == null || configBean.getAdConfig().isEmpty()) {
                    LogUtils.loge(TAG, adRequest.getSceneAdId() + "广告配置下发数据为空");
                    ThreadUtils.runInUIThread(new Runnable() {
                        @Override
                        public void run() {
                        }
                    });
                    return;
                }

                if (configBean.getAdConfig() != null) {
                    LogUtils.logd(TAG, adRequest.getSceneAdId() + "广告配置数组:" + configBean.getAdConfig().toString());
                }
                //开始加载广告
                startload(adRequest, configBean.getAdConfig().get(0).getAdId(), configBean, callback);
            }
        });
    }


    public void startload(final SceneAdRequest adRequest, final String adId, final PositionConfigBean configBean, final SplashAdLoadCallback<ZhiKeNativeAd> callback){
        try {
            LogUtils.logi(TAG, "直客广告 原生 开始加载");
            // configBean is only read on failure, where loadFailStat takes the platform from its
            // first entry.
            fetchAdPlan(adId, new ResponseCallback<AdPlanDto>() {
                @Override
                public void onSuccess(AdPlanDto data) {
                    // With a null callback the success branch does nothing, not even the fill
                    // event.
                    if (callback != null) {
                        // The plan's use-with label is set before wrapping, so both AdWrapper and
                        // the callback see it.
                        data.setUseWith("信息流");
                        AdWrapper adWrapper = new AdWrapper(data);
                        //广告源信息埋点
                        doAdLoadStatistics(adId, adRequest);
                        callback.onLoad(adWrapper, data);
                        LogUtils.logi(TAG, "直客广告 原生 加载成功");
                    }
                }

                @Override
                public void onFail(String msg) {
                    // Failures are logged and reported, and the callback is told.
                    LogUtils.loge(TAG, "直客广告 原生 加载失败： " + msg);
                    // The error event is sent before the callback hears of the failure.
                    loadFailStat(adRequest, adId, configBean, msg);
                    if (callback != null) {
                        callback.onError(msg);
                    }
                }
            });
        }catch (Exception e){

        }
    }

    /**
     * 获取直客广告计划
     */
    private void fetchAdPlan(String adPlanId, final ResponseCallback<AdPlanDto> callback) {
        // The URL ends in the plan id; for example id "42" gives the path /api/common-ad/plan/42
        // under the scenead_config_service service on the base host.
        final String adPlanUrl = NetConfig.getUrl(NetConfig.getBaseHost(), "scenead_config_service", "/api/common-ad/plan/" + adPlanId);
        NetRequest.requestBuilder(context).Url(adPlanUrl)
                .Method(0)
                .Success(response -> {
                    JSONObject data = response;
                    //获取广告对象信息
                    AdPlanDto result = JSON.parseObject(data.optString("adPlanDto"), AdPlanDto.class);
                    // A plan counts as usable only if it has a resource with launch data;
                    // otherwise an exception is thrown instead of calling success.
                    if (result == null || result.getResourceDto() == null || result.getResourceDto().getLaunch() == null) {
                        throw new RuntimeException("直客广告下发的跳转协议为null");
                    }
                    ResponseDispatcher.success(callback, result);
                }).Fail(e -> {
                    // The exception's message becomes the msg that startload logs, reports and
                    // forwards to onError.
                    String msg = e.getMessage();
                    ResponseDispatcher.error(callback, msg);
                }).build().request();

    }

}
