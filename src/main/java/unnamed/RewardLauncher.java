package unnamed;

import android.content.Context;
import android.content.Intent;

import com.obraren.business.scenead.SceneAdSelfLauncher;
import com.obraren.sceneadsdk.adcore.core.SceneAdParams;
import com.obraren.sceneadsdk.adcore.core.SceneAdSdk;
import com.obraren.sceneadsdk.base.utils.log.LogUtils;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Opens the page that a launch protocol names: {"type": ..., "param": {...}}, from the server,
 * the SDK's pages or the app. Each LaunchHandler is asked in turn until one opens it.
 */
public class RewardLauncher {

    private static final List<LaunchHandler> HANDLERS = new ArrayList<>();

    static {
        // "webview": an H5 page in the app's web screen
        HANDLERS.add(new WebViewLaunchHandler());
        // the app's own types (sign_fuli, withdraw, ownerJumpProtocol)
        HANDLERS.add(new SceneAdSelfLauncher());
        // "scenesdk_sign": the SDK's sign-in dialog
        HANDLERS.add(new SignInLaunchHandler());
    }

    /**
     * Opens the page now, or later if the app's launch page checker holds SDK pages back for now.
     */
    public static void launch(Context context, String data) {
        PageChecker<Runnable> checker = launchPageChecker();
        Runnable launch = () -> launchNow(context, data);
        if (checker == null || !checker.interceptRun(launch)) {
            launch.run();
        }
    }

    private static boolean launchNow(Context context, String data) {
        for (LaunchHandler handler : HANDLERS) {
            if (handler.doLaunchSelf(context, data)) {
                return true;
            }
        }
        LogUtils.logw(null, "no page for launch protocol: " + data);
        return false;
    }

    @SuppressWarnings("unchecked")
    private static PageChecker<Runnable> launchPageChecker() {
        SceneAdParams params = SceneAdSdk.getParams();
        if (params == null || params.getLaunchPageChecker() == null) {
            return null;
        }
        try {
            return params.getLaunchPageChecker().newInstance();
        } catch (ReflectiveOperationException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Where the page goes back to: the protocol's backLaunchParams, launched on back.
     */
    public static void injectBackRouteIntoIntent(Intent intent, JSONObject param) {
        String backRoute = param.optString("backLaunchParams");
        if (!backRoute.isEmpty()) {
            intent.putExtra("back_route", backRoute);
        }
    }

    /**
     * The protocol type and target that opened the page, for its statistics.
     */
    public static void injectLaunchTypeToIntent(Intent intent, String type, String target) {
        intent.putExtra("launch_type", type);
        intent.putExtra("launch_target", target);
    }
}
