/*
 * Static helpers that assemble loader structures. One picks the single loader to wrap in an
 * ECPMEntryLoader, one creates an AdLoader per source with a fixed fallback order, and one splits
 * a loader list into a chain of AdLoaderGroup batches of a fixed size.
 */
package com.obraren.sceneadsdk.adcore.ad.loader;

import android.app.Activity;

import com.obraren.sceneadsdk.adcore.ad.data.PositionConfigBean;
import com.obraren.sceneadsdk.adcore.ad.source.AdSource;
import com.obraren.sceneadsdk.adcore.core.AdWorkerParams;
import com.obraren.sceneadsdk.adcore.core.IAdListener;

import java.util.List;

import unnamed.CustomLoaderFactory;

public class AdLoaderHelper {
    /**
     * 创建ecpm分层广告加载
     *
     * @param adLoaders       针对每一层的广告加载器
     * @param configItemList  广告配置信息列表
     * @return                创建的最外层的广告加载器
     */
    public static ECPMEntryLoader createECPMEntryLoader(List<AdLoader> adLoaders, List<PositionConfigBean.PositionConfigItem> configItemList) {
        // configItemList is read at the same index as adLoaders, so it must be at least as long,
        // and each loader must have a non-null source because getSourceType is called on it
        // directly. Only the first loader that is GDT, supports ECPM calculation and has a
        // multi-level-priced config item is used; null means none matched.
        for(int i = 0;i < adLoaders.size(); ++i) {
            PositionConfigBean.PositionConfigItem positionConfigItem = configItemList.get(i);
            AdLoader loader = adLoaders.get(i);
            if ("GDT".equals(loader.getSource().getSourceType())
                    && loader.isSupportCalculateECPM() && positionConfigItem.isMultiLvPrice()) {
                return ECPMEntryLoader.newECPMEntryLoader(loader, adLoaders);
            }
        }
        return null;
    }

    public static AdLoader createLoader(Activity context, AdSource adSource, PositionConfigBean.PositionConfigItem configItem, IAdListener adListener,
                                        AdWorkerParams adWorkerParams, String scenePositionId) {
        AdLoader loader;
        // Custom loaders take precedence over reflection-found ones, and EmptyComponentLoader is
        // the final fallback, so this method never returns null.
        loader = CustomLoaderFactory.createLoader(context, adSource, configItem, adListener, adWorkerParams, scenePositionId);
        if (loader != null) {
            return loader;
        }
        loader = AdComponentLoaderFactory.createLoader(context, adSource, configItem, adListener, adWorkerParams, scenePositionId);
        if (loader != null) {
            return loader;
        }
        return new EmptyComponentLoader(context, adSource, configItem, adListener, adWorkerParams, scenePositionId);
    }

    public static AdLoaderGroup createLoaderGroup(List<AdLoader> adLoaders, int loaderSizeInOneGroup, String scenePositionId) {
        AdLoaderGroup currentLoaderGroup;
        AdLoaderGroup firstLoaderGroup;
        AdLoaderGroup nextLoader;
        // A size of 1 or less turns grouping off and returns null.
        if (loaderSizeInOneGroup <= 1) {
            return null;
        } else {
            firstLoaderGroup = currentLoaderGroup = nextLoader = new AdLoaderGroup(scenePositionId);
        }

        int index = 0;
        for (AdLoader adLoader : adLoaders) {
            // For example, 5 loaders with size 2 give groups [1,2] -> [3,4] -> [5]; an empty list
            // gives a single group with no loaders, whose load does nothing.
            if (index >= loaderSizeInOneGroup) {
                nextLoader = new AdLoaderGroup(scenePositionId);
                currentLoaderGroup.setNextLoader(nextLoader);
                currentLoaderGroup = nextLoader;
                index = 0;
            }
            currentLoaderGroup.addAdLoader(adLoader);
            index++;
        }
        return firstLoaderGroup;
    }
}
