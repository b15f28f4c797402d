/*
 * Singleton that keeps one StatItem per tag, created on first use. start, stop, addDuration and
 * increment all go through the synchronized getOrCreate, so any of them can create an item; the
 * StatItem updates themselves run outside that lock.
 */
package unnamed;

import java.util.HashMap;
import java.util.Map;

public final class StatRegistry {
    private volatile Map<String, StatItem> items = new HashMap<>();

    private static volatile StatRegistry registry;

    private StatRegistry() {
    }

    /**
     * The unlocked null check skips locking once the registry exists; createInstance checks again
     * under the class lock.
     */
    public static StatRegistry getInstance() {
        if (registry == null) {
            createInstance();
        }

        return registry;
    }

    /**
     * Synchronized on the registry, so two threads asking for the same new tag get the same item.
     */
    private synchronized StatItem getOrCreate(String tag) {
        if (!items.containsKey(tag)) {
            items.put(tag, new StatItem());
        }
        return items.get(tag);
    }

    private static synchronized void createInstance() {
        if (registry == null) {
            registry = new StatRegistry();
        }
    }

    public StatItem start(String tag, long startMillis) {
        StatItem item = getOrCreate(tag);
        item.start(startMillis);
        return item;
    }

    public void stop(String tag) {
        getOrCreate(tag).stop();
    }

    public void addDuration(String tag, long duration) {
        getOrCreate(tag).addDuration(duration);
    }

    public void increment(String tag, long counter) {
        getOrCreate(tag).increment(counter);
    }
}
