package com.obraren.sceneadsdk.adcore.logout;

/**
 * What the app shows before the user's account is logged out.
 */
public interface IBeforeLogoutHint {

    void run();
}
