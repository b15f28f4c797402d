package com.cmcm.cmgame;

import android.app.Application;
import android.view.View;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

/**
 * Stand-in for the CM game (BQGame) SDK, which no registry serves: only the members the app calls.
 * The SDK's (obfuscated) entry class, CmGameSdk: it holds the games it was given, the game account,
 * the app's callbacks and the game started last. There are no real games: starting one only
 * records it.
 */
public final class a {

    private static Application sApplication;
    private static List<GameInfo> sGameInfoList = new ArrayList<>();
    private static String sAccount;
    private static IAppCallback sGameClickCallback;
    private static IGameAccountCallback sGameAccountCallback;
    private static View sMoveView;
    private static String sPlayingGameId;
    private static boolean sPageDestroyed;

    private a() {
    }

    /** Sets the SDK up with the games it offers. */
    public static synchronized void initCmGameSdk(Application application, List<GameInfo> gameInfoList) {
        sApplication = application;
        sGameInfoList = new ArrayList<>(gameInfoList);
    }

    /** The games given at init, for the game list view. */
    static synchronized List<GameInfo> getGameInfoList() {
        return new ArrayList<>(sGameInfoList);
    }

    /** Gives back an account the app saved from an earlier onGameAccount. */
    public static synchronized void restoreCmGameAccount(String loginInfo) {
        sAccount = loginInfo;
    }

    /**
     * Sets up the game account: without a restored one, a new account is made and handed to the
     * account callback, as the SDK does once its server has answered.
     */
    public static void initCmGameAccount() {
        String created = null;
        IGameAccountCallback callback;
        synchronized (a.class) {
            sPageDestroyed = false;
            if (sAccount == null) {
                sAccount = "{\"uid\":\"" + UUID.randomUUID() + "\"}";
                created = sAccount;
            }
            callback = sGameAccountCallback;
        }
        if (created != null && callback != null) {
            callback.onGameAccount(created);
        }
    }

    public static synchronized void setGameAccountCallback(IGameAccountCallback callback) {
        sGameAccountCallback = callback;
    }

    public static synchronized void setGameClickCallback(IAppCallback callback) {
        sGameClickCallback = callback;
    }

    /** Drops the game click callback. */
    public static synchronized void removeGameClickCallback() {
        sGameClickCallback = null;
    }

    /** A view the SDK floats over the running game. */
    public static synchronized void setMoveView(View view) {
        sMoveView = view;
    }

    /** Starts a game: here only recorded as the one playing. */
    public static synchronized void startH5Game(String gameId) {
        sPlayingGameId = gameId;
    }

    /** Called when the game page goes away. */
    public static synchronized void onPageDestroy() {
        sPageDestroyed = true;
    }

    /** A game of the list view was tapped: the click callback hears of it and the game starts. */
    static void onGameClick(GameInfo gameInfo) {
        IAppCallback callback;
        synchronized (a.class) {
            callback = sGameClickCallback;
        }
        if (callback != null) {
            callback.gameClickCallback(gameInfo.getName(), gameInfo.getGameId());
        }
        startH5Game(gameInfo.getGameId());
    }
}
