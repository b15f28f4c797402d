package unnamed;

import android.app.Activity;

import com.obraren.sceneadsdk.adcore.ad.source.AdSource;
import com.obraren.sceneadsdk.adcore.core.SceneAdSdk;
import com.obraren.sceneadsdk.adcore.core.SourceManager;

/**
 * Gives each ad network the activity that has just been created, for the set-up that needs one
 * (such as asking for its permissions).
 */
public class ActivityEventHandler {

    public static void handle(Activity activity) {
        if (!SceneAdSdk.hasSdkInit()) {
            return;
        }
        for (AdSource source : SourceManager.getInstance().getAdSourceList()) {
            source.initWhenActivityStart(activity);
        }
    }
}
