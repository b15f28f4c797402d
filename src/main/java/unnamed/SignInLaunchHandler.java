package unnamed;

import android.content.Context;

import com.obraren.sceneadsdk.adcore.core.SceneAdSdk;
import com.obraren.sceneadsdk.base.common.ad.SceneAdPath;

import org.json.JSONObject;

/**
 * Opens the sign-in dialog for "scenesdk_sign", under the param's welfareId (none for the app's
 * sign_fuli).
 */
public class SignInLaunchHandler extends LaunchHandler {
    @Override
    public boolean doLaunchSelf(Context context, String data) {
        try {
            JSONObject jsonObject = new JSONObject(data);
            if (!"scenesdk_sign".equals(jsonObject.optString("type"))) {
                return false;
            }
            // the app's sign_fuli hands its param on as a JSON text
            Object raw = jsonObject.opt("param");
            JSONObject param = raw instanceof JSONObject ? (JSONObject) raw : new JSONObject(raw == null ? "{}" : raw.toString());
            SceneAdSdk.showSignInDialog(param.optString("welfareId"),
                    new SceneAdPath(param.optString("activityEntrance"), param.optString("activityId")));
            return true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }
}
