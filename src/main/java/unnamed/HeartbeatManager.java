package unnamed;

import com.obraren.sceneadsdk.adcore.core.SceneAdSdk;
import com.obraren.sceneadsdk.base.net.NetConfig;
import com.obraren.sceneadsdk.base.net.NetRequest;
import com.obraren.sceneadsdk.base.net.ServiceNames;
import com.obraren.sceneadsdk.base.utils.log.LogUtils;

/**
 * Tells the SDK's server every five minutes that the app is running.
 */
public class HeartbeatManager {

    private static final long INTERVAL = 5 * 60 * 1000;
    private static boolean started;

    public static synchronized void startHeartbeat() {
        if (started) {
            return;
        }
        started = true;
        beat();
    }

    private static void beat() {
        NetRequest.requestBuilder(SceneAdSdk.getApplication())
                .Url(NetConfig.getUrl(NetConfig.getBaseHost(), ServiceNames.MAIN_SERVICE, "/api/heartbeat"))
                .Success(response -> LogUtils.logd(null, "heartbeat"))
                .Fail(error -> LogUtils.logw(null, "heartbeat failed: " + error.getMessage()))
                .build()
                .request();
        ThreadUtils.runInGlobalWorkThreadDelay(HeartbeatManager::beat, INTERVAL);
    }
}
