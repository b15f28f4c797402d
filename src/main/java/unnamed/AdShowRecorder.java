package unnamed;

import java.util.HashMap;
import java.util.Map;

/**
 * How often each ad position has been shown in this process.
 */
public class AdShowRecorder {

    private static final AdShowRecorder INSTANCE = new AdShowRecorder();

    private final Map<String, Integer> showCounts = new HashMap<>();

    public static AdShowRecorder getInstance() {
        return INSTANCE;
    }

    public synchronized void saveAdShowRecord(String position) {
        Integer count = showCounts.get(position);
        showCounts.put(position, count == null ? 1 : count + 1);
    }
}
