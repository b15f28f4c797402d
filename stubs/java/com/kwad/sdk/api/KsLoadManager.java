package com.kwad.sdk.api;

/**
 * Stand-in for the Kuaishou content SDK's loader (com.kwad.sdk, which no registry serves): makes
 * the content page of a scene. Only the members the app calls.
 */
public class KsLoadManager {

    public KsContentPage loadContentPage(KsScene scene) {
        return new KsContentPage(scene);
    }
}
