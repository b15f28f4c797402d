/*
 * Scene ad request: an ad id plus the entrance and source inherited from SceneAdPath, with every
 * empty value replaced by DEFAULT_VALUE.
 */
package com.obraren.sceneadsdk.base.common.ad;

import android.text.TextUtils;

import androidx.annotation.NonNull;

/**
 * 请求广告的参数
 * 标识符：必须
 */
public class SceneAdRequest extends SceneAdPath {

    /**
     * The scene ad identity number.
     */
    private final String sceneAdId;

    public SceneAdRequest(String sceneAdId) {
        this.sceneAdId = sceneAdId;
    }

    /**
     * A null path leaves both values at DEFAULT_VALUE.
     */
    public SceneAdRequest(String sceneAdId, SceneAdPath path) {
        this.sceneAdId = sceneAdId;
        setAdPath(path);
    }

    /**
     * Copies the other request's entrance and source but not its id; the setters reapply the
     * default for empty values.
     */
    public SceneAdRequest(String sceneAdId, SceneAdRequest path) {
        this(sceneAdId);
        setActivityEntrance(path.getActivityEntrance());
        setActivitySource(path.getActivitySource());
    }

    public String getSceneAdId() {
        return sceneAdId;
    }

    /**
     * Returns -1 for a null, empty or non-digit id. For example, "123" gives 123, while "-5" gives
     * -1 because the minus sign is not a digit.
     */
    public int getSceneAdIdInt() {
        if (!TextUtils.isEmpty(sceneAdId) && TextUtils.isDigitsOnly(sceneAdId)) {
            return Integer.parseInt(sceneAdId);
        } else {
            return -1;
        }
    }

    public void setAdPath(SceneAdPath ad) {
        if (ad != null) {
            setActivityEntrance(ad.getActivityEntrance());
            setActivitySource(ad.getActivitySource());
        }
    }

    @NonNull
    @Override
    public String toString() {
        String source = super.toString();
        return "sceneId：" + sceneAdId + ", " + source;
    }
}
