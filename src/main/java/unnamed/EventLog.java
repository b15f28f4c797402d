/*
 * Holds a bounded in-memory buffer of logged values behind one shared instance, which is kept in
 * the nested Entry class. add appends an entry and drops the oldest once more than 100 are held.
 * drain hands back the whole list and starts a fresh one. All three public methods synchronize on
 * the instance.
 */
package unnamed;

import java.util.LinkedList;

public class EventLog {
    private static final int LIMIT = 100;
    public static class Entry {
        private static final EventLog INSTANCE = new EventLog();
        public Object value;
        public int level;
        public String tag;

        Entry(int level, Object value) {
            this.level = level;
            this.value = value;
        }
    }

    public EventLog() {
        entries = new LinkedList<>();
    }

    public static EventLog getInstance() {
        return Entry.INSTANCE;
    }

    private LinkedList<Entry> entries;

    /**
     * Removes one entry per call, which is enough to keep the size at most 100 because add inserts
     * one entry at a time.
     */
    private void trimToLimit() {
        if (entries.size() > LIMIT) {
            entries.removeFirst();
        }
    }

    public synchronized void add(Object value) {
        entries.add(new Entry(0, value));
        trimToLimit();
    }

    public synchronized int size() {
        return entries.size();
    }

    public synchronized LinkedList<Entry> drain() {
        LinkedList<Entry> logs = this.entries;
        this.entries = new LinkedList<>();
        return logs;
    }
}
