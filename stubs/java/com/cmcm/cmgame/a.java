package com.cmcm.cmgame;

/**
 * Stand-in for the CM game (BQGame) SDK, which no registry serves: only the members the app calls.
 * The SDK's (obfuscated) entry class; it records the state the app's calls set.
 */
public final class a {

    private static boolean sAccountInitialized;
    private static boolean sGameClickCallbackRemoved;
    private static boolean sPageDestroyed;

    private a() {
    }

    /** Sets up the game account. */
    public static synchronized void initCmGameAccount() {
        sAccountInitialized = true;
        sPageDestroyed = false;
    }

    /** Drops the game click callback. */
    public static synchronized void removeGameClickCallback() {
        sGameClickCallbackRemoved = true;
    }

    /** Called when the game page goes away. */
    public static synchronized void onPageDestroy() {
        sPageDestroyed = true;
    }
}
