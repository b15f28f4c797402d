package unnamed;

import android.app.Activity;

import com.obraren.business.cocos.feed_display_support.AdLoadCallback;
import com.obraren.business.cocos.feed_display_support.VideoAdSupport;
import com.obraren.sceneadsdk.base.common.ad.SceneAdRequest;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Loads and shows an ad by its request, reporting its status to the callback as VideoAdSupport
 * does for a position.
 */
public class AdController extends VideoAdSupport {

    public AdController(Activity activity) {
        super(activity);
    }

    public void loadAdSdk(SceneAdRequest request, AdLoadCallback callback) throws JSONException {
        loadAdSdk(position(request), callback);
    }

    public void showAd(SceneAdRequest request) throws JSONException {
        showAd(position(request));
    }

    private static JSONObject position(SceneAdRequest request) throws JSONException {
        return new JSONObject().put("position", request.getSceneAdId());
    }
}
