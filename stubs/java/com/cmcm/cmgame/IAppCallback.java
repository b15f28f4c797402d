package com.cmcm.cmgame;

/**
 * Stand-in for the CM game (BQGame) SDK, which no registry serves: only the members the app calls.
 * Told when a game of the game list view is tapped, before the game starts.
 */
public interface IAppCallback {

    void gameClickCallback(String gameName, String gameId);
}
