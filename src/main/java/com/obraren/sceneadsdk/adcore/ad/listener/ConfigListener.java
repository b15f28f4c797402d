package com.obraren.sceneadsdk.adcore.ad.listener;

import com.obraren.sceneadsdk.adcore.ad.data.PositionConfigBean;

/**
 * The configuration of an ad position, or why it could not be had.
 */
public interface ConfigListener {

    void onGetConfigSuccess(PositionConfigBean positionConfig);

    void onGetConfigFail(String errText);
}
