package unnamed;

import android.app.Activity;

import com.obraren.sceneadsdk.adcore.ad.data.PositionConfigBean;
import com.obraren.sceneadsdk.adcore.ad.loader.AdLoader;
import com.obraren.sceneadsdk.adcore.ad.source.AdSource;
import com.obraren.sceneadsdk.adcore.core.AdWorkerParams;
import com.obraren.sceneadsdk.adcore.core.IAdListener;
import com.obraren.sceneadsdk.csjcore.CsjNativeLoader;
import com.obraren.sceneadsdk.csjcore.CsjRewardVideoLoader;
import com.obraren.sceneadsdk.csjcore.CsjSplashLoader;

/**
 * CSJ's loader for an ad type (the ad types of AdSourceTypeMapping's CSJ map): 1 and 6
 * interaction, 2 rewarded video, 4 and 8 feed, 5 full-screen video, 7 splash, 9 banner; null for a
 * type that this version does not load.
 */
public class CsjLoaderFactory {

    public static AdLoader createLoader(Activity activity, AdSource source, PositionConfigBean.PositionConfigItem item,
                                        IAdListener listener, AdWorkerParams params, String positionId) {
        switch (item.getAdType()) {
            case 1:
            case 6:
                return new CsjNativeLoader(activity, source, item, listener, params, positionId, true);
            case 4:
            case 8:
            case 9:
                return new CsjNativeLoader(activity, source, item, listener, params, positionId, false);
            case 2:
            case 5:
                return new CsjRewardVideoLoader(activity, source, item, listener, params, positionId);
            case 7:
                return new CsjSplashLoader(activity, source, item, listener, params, positionId);
            default:
                return null;
        }
    }
}
