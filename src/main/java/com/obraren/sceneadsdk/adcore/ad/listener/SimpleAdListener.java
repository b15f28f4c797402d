package com.obraren.sceneadsdk.adcore.ad.listener;

/**
 * An AdListener that also hears of a loaded content ad (a content page such as the short-video
 * feed), for callers that want some of its events.
 */
public abstract class SimpleAdListener extends AdListener {

    /**
     * A content ad has loaded; ad is the NativeContentAd that holds its page.
     */
    public void onContentLoaded(Object ad) {
    }
}
