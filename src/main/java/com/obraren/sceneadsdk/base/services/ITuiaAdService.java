package com.obraren.sceneadsdk.base.services;

/**
 * The Tuia ads module, when the app includes it.
 */
public interface ITuiaAdService {

    /**
     * Tuia's AdSource.
     */
    Object generateTuiaFoxAdSource();
}
