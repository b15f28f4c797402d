package com.cmcm.cmgame;

/**
 * Stand-in for the CM game (BQGame) SDK, which no registry serves: only the members the app calls.
 * Told the game account's login info when the SDK makes or changes it, for the app to keep and
 * give back with restoreCmGameAccount.
 */
public interface IGameAccountCallback {

    void onGameAccount(String loginInfo);
}
