package unnamed;

import android.app.Activity;

import com.obraren.sceneadsdk.adcore.ad.data.PositionConfigBean;
import com.obraren.sceneadsdk.adcore.ad.loader.AdLoader;
import com.obraren.sceneadsdk.adcore.ad.source.AdSource;
import com.obraren.sceneadsdk.adcore.core.AdWorkerParams;
import com.obraren.sceneadsdk.adcore.core.IAdListener;
import com.obraren.sceneadsdk.adcore.ad.loader.CommonAdLoader;

/**
 * Loaders of the sources that the SDK serves itself, which have no network module to be found by
 * name: the plan ads (commonad). Null for any other source.
 */
public class CustomLoaderFactory {

    public static AdLoader createLoader(Activity activity, AdSource source, PositionConfigBean.PositionConfigItem item,
                                        IAdListener listener, AdWorkerParams params, String positionId) {
        if (source != null && "commonad".equals(source.getSourceType())) {
            return new CommonAdLoader(activity, source, item, listener, params, positionId);
        }
        return null;
    }
}
