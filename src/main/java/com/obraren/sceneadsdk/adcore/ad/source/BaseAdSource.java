package com.obraren.sceneadsdk.adcore.ad.source;

import android.content.Context;

import com.obraren.sceneadsdk.adcore.core.SceneAdParams;

/**
 * A source built into the SDK, which needs no keys and no network SDK: it is ready once created.
 */
public class BaseAdSource extends AdSource {

    private final String sourceType;

    public BaseAdSource(String sourceType) {
        this.sourceType = sourceType;
    }

    @Override
    public String getSourceType() {
        return sourceType;
    }

    @Override
    public void init(Context context, SceneAdParams params) {
        initSucceed();
    }
}
