package unnamed;

import android.app.Activity;

import com.obraren.sceneadsdk.adcore.ad.data.PositionConfigBean;
import com.obraren.sceneadsdk.adcore.ad.loader.AdLoader;
import com.obraren.sceneadsdk.adcore.ad.source.AdSource;
import com.obraren.sceneadsdk.adcore.core.AdWorkerParams;
import com.obraren.sceneadsdk.adcore.core.IAdListener;

/**
 * Mintegral's (mobvista) loaders by ad type. This build's Mintegral module initialises the SDK but
 * loads no ad type, so every type is reported unsupported and the position goes on to its next
 * source.
 */
public class MobvistaLoaderFactory {

    public static AdLoader createLoader(Activity activity, AdSource source, PositionConfigBean.PositionConfigItem item,
                                        IAdListener listener, AdWorkerParams params, String positionId) {
        return null;
    }
}
