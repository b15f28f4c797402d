package com.cmcm.cmgame;

/**
 * Stand-in for the CM game (BQGame) SDK, which no registry serves: only the members the app calls.
 * One game of the game centre: its id and its name.
 */
public class GameInfo {

    private String gameId;
    private String name;

    public String getGameId() {
        return gameId;
    }

    public void setGameId(String gameId) {
        this.gameId = gameId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
