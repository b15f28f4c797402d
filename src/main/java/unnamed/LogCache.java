package unnamed;

import java.util.ArrayDeque;
import java.util.Deque;

/**
 * The ad SDK's recent log lines, kept in memory whatever the log switch says.
 */
public class LogCache {

    private static final int MAX_LINES = 500;
    private static final LogCache INSTANCE = new LogCache();

    private final Deque<String> lines = new ArrayDeque<>();

    public static LogCache getInstance() {
        return INSTANCE;
    }

    public synchronized void add(String tag, String msg) {
        if (lines.size() == MAX_LINES) {
            lines.removeFirst();
        }
        lines.addLast(tag + ": " + msg);
    }
}
