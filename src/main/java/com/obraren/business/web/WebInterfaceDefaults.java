/*
 * Default bodies for two WebPageHost methods, with the host passed explicitly: the entrance comes
 * from a new SceneAdPath, and the url is null.
 */
package com.obraren.business.web;

import com.obraren.sceneadsdk.base.common.ad.SceneAdPath;

public final class WebInterfaceDefaults {

    public static String $default$getActivityEntrance(final WebPageHost _this) {
        SceneAdPath sceneAdPath = new SceneAdPath();
        return sceneAdPath.getActivityEntrance();
    }

    public static String $default$getUrl(final WebPageHost _this) {
        return null;
    }
}
