/*
 * Static facade whose methods each fetch the InstanceManager singleton on every call and forward
 * to it, holding no state of its own. It covers clearing and sizing the cache, listing tags,
 * reading init flags and instances by tag, setting the app id and choosing whether unusual data is
 * ignored.
 */
package unnamed;

import java.util.List;

public abstract class SdkFacade {
    public static void clearCachedData() {
        InstanceManager.getInstance().clearCachedData();
    }

    public static List<String> getAllTags() {
        return InstanceManager.getInstance().getAllTags();
    }

    public static boolean getInitFlag(String tag) {
        return InstanceManager.getInstance().getInitFlag(tag);
    }

    public static TaggedInstance getInstanceByTag(String tag) {
        return InstanceManager.getInstance().getInstanceByTag(tag);
    }

    public static InstanceEx getInstanceEx() {
        return InstanceManager.getInstance().getInstanceEx();
    }

    public static void setAppid(String appid) {
        InstanceManager.getInstance().setAppid(appid);
    }

    public static void setCacheSize(int cacheSize) {
        InstanceManager.getInstance().setCacheSize(cacheSize);
    }

    public static void setUnusualDataIgnored(boolean shouldIgnored) {
        InstanceManager.getInstance().setUnusualDataIgnored(shouldIgnored);
    }
}
