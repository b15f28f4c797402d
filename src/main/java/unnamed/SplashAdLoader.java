/*
 * Loads a splash ad for a position through the base adapter's loader and shows it in the container
 * supplied by the host. loadAfterInit asks for the ad. On error it moves on to the next source and
 * records the failure. On success it stores the plan and ad, forwards the ad's callbacks to
 * eventListener, sets loadSucceed and notifies adListener. doShow adds the ad's view only after a
 * successful load, because until then splashAd is null.
 */
package unnamed;

import android.app.Activity;

import com.obraren.sceneadsdk.adcore.ad.adsources.zhike_ad.data.AdPlanDto;
import com.obraren.sceneadsdk.adcore.ad.data.PositionConfigBean;
import com.obraren.sceneadsdk.adcore.ad.source.AdSource;
import com.obraren.sceneadsdk.adcore.core.AdWorkerParams;
import com.obraren.sceneadsdk.adcore.core.IAdListener;
import com.obraren.sceneadsdk.base.utils.log.LogUtils;

public class SplashAdLoader extends BaseSplashAdapter {

    public SplashAdLoader(Activity activity, AdSource adsourceConfig, PositionConfigBean.PositionConfigItem positionConfigItem, IAdListener adListener, AdWorkerParams params, String posId) {
        super(activity, adsourceConfig, positionConfigItem, adListener, params, posId);

    }

    private SplashAd splashAd;

    @Override
    protected void loadAfterInit() {
        LogUtils.logi(AD_LOG_TAG, "直客广告 开屏 开始加载");
        getLoader().loadSplash(positionId, new SplashAdLoadCallback<SplashAd>() {
            @Override
            public void onError(String message) {
                LogUtils.loge(AD_LOG_TAG, "直客广告 开屏 加载失败： " + message);
                // loadNext runs before loadFailStat, so the fallback starts before the failure is
                // recorded.
                loadNext();
                loadFailStat(message);
            }

            @Override
            public void onLoad(SplashAd ad, AdPlanDto planDto) {
                LogUtils.logi(AD_LOG_TAG, "直客广告 开屏 加载成功");
                setAdPlan(planDto);
                splashAd = ad;
                // The listener is attached before adListener hears about the load, so events from
                // showing are already forwarded.
                splashAd.setListener(new SplashAd.SplashAdListener() {
                    @Override
                    public void onAdSkip() {
                        // Each forwarder checks eventListener, because nothing in this class
                        // guarantees it is set.
                        if (eventListener != null) {
                            eventListener.onAdClosed();
                        }
                    }

                    @Override
                    public void onAdTimeOver() {
                        if (eventListener != null) {
                            eventListener.onVideoFinish();
                        }
                    }

                    @Override
                    public void onClick() {
                        if (eventListener != null) {
                            eventListener.onAdClicked();
                        }
                    }

                    @Override
                    public void onClose() {
                        if (eventListener != null) {
                            eventListener.onAdClosed();
                        }
                    }

                    @Override
                    public void onShow() {
                        if (eventListener != null) {
                            eventListener.onAdShowed();
                        }
                    }
                });

                // The flag is set before onAdLoaded so a listener reacting to the load already
                // sees it as succeeded.
                loadSucceed = true;
                if (adListener != null) {
                    adListener.onAdLoaded();
                }
            }
        });
    }

    @Override
    protected void doShow() {
        // If there is no ad, params or container, the call adds nothing and reports no error.
        if (splashAd != null && params != null && params.getBannerContainer() != null) {
            params.getBannerContainer().addView(splashAd.getAdView());
        }
    }
}
