package com.obraren.sceneadsdk.statistics.support;

import com.obraren.sceneadsdk.base.common.ad.SceneAdPath;

/**
 * Implemented by a main-page tab fragment that wants the ad path it is shown under, so its ads
 * and statistics are attributed to the right entrance. Called by IScenePageOnChangeListener.
 */
public interface FragmentUpdateListener {

    /**
     * The tab was selected. path is never null; isPageChange is false when the same tab only got a
     * new path.
     */
    void onTabSelect(SceneAdPath path, boolean isPageChange);
}
