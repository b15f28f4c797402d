package com.obraren.sceneadsdk.adcore.ad.loader.bqgame;

import android.app.Application;
import android.content.Context;
import android.text.TextUtils;

import com.cmcm.cmgame.GameInfo;
import com.cmcm.cmgame.a;
import com.obraren.sceneadsdk.adcore.ad.loader.bqgame.data.BaoQuGameResponse;
import com.obraren.sceneadsdk.base.common.ad.SceneAdPath;
import com.obraren.sceneadsdk.base.net.ResponseCallback;

import java.util.List;

import unnamed.BqGameDataManager;

/**
 * Starts the game centre SDK (the CM game SDK) and opens its games. The SDK is set up once, with
 * the game list from the server and the saved game account; every init registers the callbacks
 * again, since the game centre page drops them when it closes, and completes once the reward
 * state is loaded.
 */
public final class CmGameLauncher {

    private static boolean sInitialized;

    private CmGameLauncher() {
    }

    public static void init(Application application, GameInitCallback callback) {
        if (sInitialized) {
            registerCallbacks();
            complete(callback);
            return;
        }
        BqGameDataManager.getInstance().requestGameList(new ResponseCallback<List<GameInfo>>() {
            @Override
            public void onSuccess(List<GameInfo> gameInfoList) {
                a.initCmGameSdk(application, gameInfoList);
                // The saved account brings back the player's progress in the games.
                String account = BqGameDataManager.getInstance().getGameAccount();
                if (!TextUtils.isEmpty(account)) {
                    a.restoreCmGameAccount(account);
                }
                sInitialized = true;
                registerCallbacks();
                complete(callback);
            }

            @Override
            public void onFail(String message) {
                callback.onFail(message);
            }
        });
    }

    /**
     * The game centre page opens the day's first game from the reward state (its default game),
     * so the reward state is loaded before init completes; without it the page still works.
     */
    private static void complete(GameInitCallback callback) {
        BqGameDataManager.getInstance().requestIndexDataIfNone(new ResponseCallback<BaoQuGameResponse>() {
            @Override
            public void onSuccess(BaoQuGameResponse response) {
                callback.onComplete();
            }

            @Override
            public void onFail(String message) {
                callback.onComplete();
            }
        });
    }

    private static void registerCallbacks() {
        BqGameDataManager dataManager = BqGameDataManager.getInstance();
        // The game picked last is the one opened by itself on the first visit of a day.
        a.setGameClickCallback((gameName, gameId) -> dataManager.saveLastPlayGameId(gameId));
        // The SDK tells a new or changed account; it is kept to be restored on the next start.
        a.setGameAccountCallback(dataManager::saveGameAccount);
    }

    /**
     * Opens the game, with the reward guide floating over it. context must be an Activity, for
     * the reward dialog the guide opens.
     */
    public static void show(Context context, String gameId, SceneAdPath adPath) {
        a.setMoveView(new GameGuideLayout(context, adPath));
        a.startH5Game(gameId);
    }
}
