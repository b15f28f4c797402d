package com.obraren.sceneadsdk.base.common.statistics;

/**
 * A statistics platform of the app that the SDK may also report to; the app names its class in
 * SceneAdParams.
 */
public abstract class IThirdPartyStatistics {
}
