package com.obraren.sceneadsdk.adcore.ad.loader;

import android.app.Activity;

import com.obraren.sceneadsdk.adcore.ad.data.PositionConfigBean;
import com.obraren.sceneadsdk.adcore.ad.source.AdSource;
import com.obraren.sceneadsdk.adcore.core.AdWorkerParams;
import com.obraren.sceneadsdk.adcore.core.IAdListener;

/**
 * An ad network module's maker of loaders, found by name by AdComponentLoaderFactory.
 *
 * @return the loader for the config item's ad type, or null when the module does not load that
 * type
 */
public interface IAdComponentLoaderGenerator {

    AdLoader createLoader(Activity activity, AdSource source, PositionConfigBean.PositionConfigItem configItem,
                          IAdListener listener, AdWorkerParams params, String positionId);
}
