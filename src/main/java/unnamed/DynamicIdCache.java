/*
 * Process-wide map from string keys to id lists, filled by parsing the JSON held by DynamicAdStore
 * with JsonIdParser. init must run before getInstance, which otherwise throws
 * IllegalStateException.
 */
package unnamed;

import android.content.Context;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DynamicIdCache {

    private static DynamicIdCache instance;

    private Map<String, List<String>> dynamicIdMap = new HashMap<>();

    private DynamicIdCache() {
    }

    /**
     * Clears the map before reloading, so keys absent from the current JSON disappear, which init
     * alone would not do.
     */
    static void reset(Context context) {
        if (instance != null) {
            instance.dynamicIdMap.clear();
        }
        DynamicIdCache.init(context);
    }

    public static DynamicIdCache getInstance() {
        if (instance == null) {
            throw new IllegalStateException("DynamicIdCache must init first");
        }

        return instance;
    }

    /**
     * A repeat call reuses the instance and merges with putAll: keys in the new JSON overwrite old
     * ones, and other keys stay.
     */
    public static void init(Context appContext) {
        if (instance == null) {
            instance = new DynamicIdCache();
        }
        DynamicAdStore dynamicAdStore = DynamicAdStore.getInstance(appContext);
        String json = dynamicAdStore.getDynamicJson();
        instance.dynamicIdMap.putAll(JsonIdParser.decodeSourceJson(json));
    }

    /**
     * Returns the live map, not a copy.
     */
    public Map<String, List<String>> getDynamicIdMap() {
        return dynamicIdMap;
    }
}
