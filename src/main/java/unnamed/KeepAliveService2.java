package unnamed;

import android.app.Application;

import net.keep.NetHolder;

/**
 * Starts the keep-alive library that keeps the SDK's process running.
 */
public class KeepAliveService2 {

    /**
     * The app's hook for the keep-alive notification, set in SceneAdParams.
     */
    public interface NotificationEventListener {
    }

    public static void init(Application application) {
        NetHolder.init(application);
    }
}
