/*
 * Parses a JSON launch string and, when its type is "webview" and it has a param object, starts
 * CommonWebViewActivity with the param fields copied into intent extras. Returns true after
 * starting the activity, and false when the type or param does not match or when any exception,
 * such as malformed JSON or a failed start, is caught.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.obraren.web.CommonWebViewActivity;
import com.obraren.sceneadsdk.base.common.ad.SceneAdPath;
import com.obraren.sceneadsdk.statistics.AdPathUrlUtils;

import org.json.JSONObject;

/**
 * 打开app内网页处理器
 */
public class WebViewLaunchHandler extends LaunchHandler {
    @Override
    public boolean doLaunchSelf(Context context, String data) {
        try {
            JSONObject jsonObject = new JSONObject(data);
            String type = jsonObject.optString("type");
            JSONObject param = jsonObject.optJSONObject("param");
            // The type must be exactly "webview" and param must be a JSON object; otherwise the
            // method falls through to return false.
            if (!TextUtils.isEmpty(type) && type.equals("webview") && param != null) {
                int style = param.optInt("style");
                Intent intent = new Intent();
                intent.putExtra("style", style);
                intent.putExtra("title", param.optString("title"));

                // The raw URL is kept: the extra set here is replaced further down by a version
                // carrying the ad path, while the raw value is also passed to
                // injectLaunchTypeToIntent.
                String substring = param.optString("htmlUrl");
				intent.putExtra("htmlUrl", substring);
				// When a key is absent, withHead and showTitle default to true and the other
				// boolean flags to false.
				intent.putExtra("withHead", param.optBoolean("withHead", true));
				intent.putExtra("usePost", param.optBoolean("usePost", false));
				intent.putExtra("showToolbar", param.optBoolean("showToolbar", false));
				intent.putExtra("backLaunchParams", param.optString("backLaunchParams"));
				intent.putExtra("takeOverBackPressed", param.optBoolean("takeOverBackPressed", false));
				intent.putExtra("callbackWhenResumAndPause", param.optBoolean("callbackWhenResumAndPause", false));
				intent.putExtra("isFullScreen", param.optBoolean("isFullScreen", false));
				intent.putExtra("showTitle", param.optBoolean("showTitle", true));
				intent.putExtra("postData", param.optString("postData"));
				intent.putExtra("controlPageBack", param.optBoolean("controlPageBack", false));
				intent.putExtra("shareAction", param.optString("shareAction"));
				intent.putExtra("injectJS", param.optString("injectJS"));
				intent.putExtra("whenLoginReloadPage", param.optString("whenLoginReloadPage"));
				String activityEntrance = param.optString("activityEntrance");
				String activityId = param.optString("activityId");
				intent.putExtra("activityEntrance", activityEntrance);
				intent.putExtra("activityId", activityId);
				// Overwrites the earlier htmlUrl extra with the URL plus an ad path built from
				// activityEntrance and activityId.
				intent.putExtra("htmlUrl", AdPathUrlUtils.insertAdPathToUrl(substring, new SceneAdPath(activityEntrance, activityId)));
				// FLAG_ACTIVITY_NEW_TASK lets the start succeed from a context that is not an
				// Activity.
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				intent.putExtra("showProgressBar", param.optBoolean("showProgressBar"));

				RewardLauncher.injectBackRouteIntoIntent(intent, param);
				RewardLauncher.injectLaunchTypeToIntent(intent, "webview", substring);

				// style defaults to 0 when absent; style 1 forces showTitle and showToolbar to
				// false, overriding the param values, while both branches open the same activity
				// class.
				if (style == 1) {
                    intent.setClass(context, CommonWebViewActivity.class);

                    intent.putExtra("showTitle", false);
                    intent.putExtra("showToolbar", false);
                } else {
                    intent.setClass(context, CommonWebViewActivity.class);
                }
                context.startActivity(intent);
                return true;
            }
        } catch (Exception e) {
            // Any failure is logged and turns into a false result.
            e.printStackTrace();
        }

        return false;
    }
}
