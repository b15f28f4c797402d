package unnamed;

import android.content.Context;

/**
 * One kind of launch protocol ({"type", "param"} JSON) that opens a page of its own; RewardLauncher
 * asks each in turn.
 */
public abstract class LaunchHandler {

    /**
     * @return whether this handler knew the protocol and opened its page
     */
    public abstract boolean doLaunchSelf(Context context, String data);
}
