package com.obraren.sceneadsdk.adcore.ad.source;

import android.content.Context;

import com.obraren.sceneadsdk.adcore.core.SceneAdParams;

/**
 * Stands for a configured network whose module is absent: it keeps the network's name so that
 * positions still find it, and never becomes ready, so its loaders fail over to the next.
 */
public class PlaceholderAdSource extends BaseAdSource {

    public PlaceholderAdSource(String sourceType) {
        super(sourceType);
    }

    @Override
    public void init(Context context, SceneAdParams params) {
    }
}
