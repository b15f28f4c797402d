package unnamed;

import com.obraren.sceneadsdk.adcore.ad.adsources.zhike_ad.data.AdPlanDto;

/**
 * The result of loading a plan ad: the ad and its plan, or why it failed.
 */
public interface SplashAdLoadCallback<T> {

    void onLoad(T ad, AdPlanDto plan);

    void onError(String message);
}
