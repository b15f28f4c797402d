package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import com.obraren.sceneadsdk.adcore.ad.adsources.zhike_ad.data.AdPlanDto;
import com.obraren.sceneadsdk.base.common.ad.SceneAdRequest;
import com.obraren.testing.TestApp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AdLoader2Test {

    private AdPlanDto loaded;

    @Test
    public void planOfThePositionsFirstConfigIsLoaded() {
        AdLoader2.getInstance(TestApp.startAdSdk()).loadNative(new SceneAdRequest("1001"), new SplashAdLoadCallback<ZhiKeNativeAd>() {
            @Override
            public void onLoad(ZhiKeNativeAd ad, AdPlanDto plan) {
                loaded = plan;
            }

            @Override
            public void onError(String message) {
            }
        });
        TestApp.await(() -> loaded != null);

        assertEquals("计划 plan_1001", loaded.getMaterialDto().getDetail());
        assertNotNull(loaded.getResourceDto().getLaunch());
    }
}
