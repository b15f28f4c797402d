/*
 * Reporter contract: configure with a context and a name, then report messages by category, level
 * and tag.
 */
package unnamed;

import android.content.Context;

public interface EventReporter {
    EventReporter configure(Context context, String name);

    void report(String category, int level, String tag, String message);
}
