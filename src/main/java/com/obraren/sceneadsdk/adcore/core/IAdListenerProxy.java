package com.obraren.sceneadsdk.adcore.core;

/**
 * A listener that stands between an ad loader and the caller's listener.
 */
public interface IAdListenerProxy extends IAdListener {

    IAdListener getSourceListener();
}
