package com.obraren.sceneadsdk.adcore.ad.loader.bqgame;

/**
 * Result of {@link CmGameLauncher#init}: the game centre SDK is ready, or could not be set up.
 */
public interface GameInitCallback {

    void onComplete();

    void onFail(String message);
}
