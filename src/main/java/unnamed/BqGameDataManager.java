package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

import com.alibaba.fastjson.JSON;
import com.cmcm.cmgame.GameInfo;
import com.obraren.sceneadsdk.adcore.ad.loader.bqgame.data.BaoQuGameResponse;
import com.obraren.sceneadsdk.adcore.core.SceneAdSdk;
import com.obraren.sceneadsdk.base.net.NetConfig;
import com.obraren.sceneadsdk.base.net.NetRequest;
import com.obraren.sceneadsdk.base.net.ResponseCallback;
import com.obraren.sceneadsdk.base.net.ResponseDispatcher;
import com.obraren.sceneadsdk.base.net.ServiceNames;

import java.util.ArrayList;
import java.util.List;

/**
 * The game centre's data. From the server: the game list and the reward state (red packets
 * earned by playing and opened for coins), of which the latest answer is kept as the local
 * response. On the device: the last game played, when a game was last opened by itself, the
 * game account and whether the extra reward tip was shown.
 */
public class BqGameDataManager {

    private static final String INDEX_PATH = "/api/bqgame/index";
    private static final String GAME_LIST_PATH = "/api/bqgame/gameList";
    private static final String ADD_RED_PACKET_PATH = "/api/bqgame/addRedPacket";
    private static final String OPEN_ALL_RED_PACKET_PATH = "/api/bqgame/openAllRedPacket";
    private static final String OPEN_EXTRA_PATH = "/api/bqgame/openExtraRedPacket";

    private static final String SP_NAME = "scenesdk_bqgame";
    private static final String KEY_LAST_OPEN_GAME_TIME = "key_last_open_game_time";
    private static final String KEY_LAST_PLAY_GAME_ID = "key_last_play_game_id";
    private static final String KEY_GAME_ACCOUNT = "key_game_account";
    private static final String KEY_HAD_SHOW_EXTRA_GUIDE = "key_had_show_extra_guide";

    private static volatile BqGameDataManager instance;

    private volatile BaoQuGameResponse localResponse;

    private BqGameDataManager() {
    }

    public static BqGameDataManager getInstance() {
        if (instance == null) {
            synchronized (BqGameDataManager.class) {
                if (instance == null) {
                    instance = new BqGameDataManager();
                }
            }
        }
        return instance;
    }

    /**
     * The latest reward state the server answered, or null before the first answer.
     */
    public BaoQuGameResponse getLocalResponse() {
        return localResponse;
    }

    /**
     * Gives the local response when there is one, else asks the server for the reward state.
     */
    public void requestIndexDataIfNone(ResponseCallback<BaoQuGameResponse> callback) {
        BaoQuGameResponse response = localResponse;
        if (response != null) {
            ResponseDispatcher.success(callback, response);
            return;
        }
        requestResponse(INDEX_PATH, callback);
    }

    /**
     * Opens every red packet earned; the answer carries their coins and today's new total.
     */
    public void requestOpenAllRedPacket(ResponseCallback<BaoQuGameResponse> callback) {
        requestResponse(OPEN_ALL_RED_PACKET_PATH, callback);
    }

    /**
     * Gives the extra reward earned by watching a video; the answer carries its coins and
     * today's new total.
     */
    public void requestOpenExtra(ResponseCallback<BaoQuGameResponse> callback) {
        requestResponse(OPEN_EXTRA_PATH, callback);
    }

    /**
     * Earns one more red packet, for a full guide ring of play.
     */
    public void requestAddRedPacket(ResponseCallback<BaoQuGameResponse> callback) {
        requestResponse(ADD_RED_PACKET_PATH, callback);
    }

    /**
     * The games the game centre offers.
     */
    public void requestGameList(ResponseCallback<List<GameInfo>> callback) {
        NetRequest.requestBuilder(SceneAdSdk.getApplication())
                .Url(NetConfig.getUrl(NetConfig.getBaseHost(), ServiceNames.MAIN_SERVICE, GAME_LIST_PATH))
                .Success(response -> {
                    List<GameInfo> games = response.optJSONArray("gameList") == null
                            ? new ArrayList<GameInfo>()
                            : JSON.parseArray(response.optJSONArray("gameList").toString(), GameInfo.class);
                    ResponseDispatcher.success(callback, games);
                })
                .Fail(error -> ResponseDispatcher.error(callback, error.getMessage()))
                .build()
                .request();
    }

    /**
     * Every reward answer is the whole reward state, so it replaces the local response.
     */
    private void requestResponse(String path, ResponseCallback<BaoQuGameResponse> callback) {
        NetRequest.requestBuilder(SceneAdSdk.getApplication())
                .Url(NetConfig.getUrl(NetConfig.getBaseHost(), ServiceNames.MAIN_SERVICE, path))
                .Success(response -> {
                    BaoQuGameResponse bqResponse = JSON.parseObject(response.toString(), BaoQuGameResponse.class);
                    localResponse = bqResponse;
                    ResponseDispatcher.success(callback, bqResponse);
                })
                .Fail(error -> ResponseDispatcher.error(callback, error.getMessage()))
                .build()
                .request();
    }

    /**
     * Looked up on each use, so it always belongs to the running application.
     */
    private SharedPreferences preferences() {
        return SceneAdSdk.getApplication().getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
    }

    public long getLastOpenGameTime() {
        return preferences().getLong(KEY_LAST_OPEN_GAME_TIME, 0);
    }

    /**
     * Records now as the time a game was last opened by itself.
     */
    public void saveLastOpenGameTime() {
        preferences().edit().putLong(KEY_LAST_OPEN_GAME_TIME, System.currentTimeMillis()).apply();
    }

    /**
     * The id of the game played last, or null before any.
     */
    public String getLastPlayGameId() {
        return preferences().getString(KEY_LAST_PLAY_GAME_ID, null);
    }

    public void saveLastPlayGameId(String gameId) {
        preferences().edit().putString(KEY_LAST_PLAY_GAME_ID, gameId).apply();
    }

    /**
     * The game SDK's account (its login info), or null before the SDK gave one.
     */
    public String getGameAccount() {
        return preferences().getString(KEY_GAME_ACCOUNT, null);
    }

    public void saveGameAccount(String loginInfo) {
        preferences().edit().putString(KEY_GAME_ACCOUNT, loginInfo).apply();
    }

    public boolean hadShowGuideExtraGuide() {
        return preferences().getBoolean(KEY_HAD_SHOW_EXTRA_GUIDE, false);
    }

    public void recordHadShowExtraGuide() {
        preferences().edit().putBoolean(KEY_HAD_SHOW_EXTRA_GUIDE, true).apply();
    }
}
