/*
 * Formats log records under a tag and passes them to one EventReporter shared by all instances.
 * log drops messages until init has run and whenever the level is below minLogLevel; init sets
 * level and tag and configures the reporter.
 */
package unnamed;

import android.content.Context;

public class Logger3 {

    private static EventReporter logger = ReporterFactory.getReporter();

    private String tag;
    /**
     * The default of 4 has no effect before init, because isLoggable also needs opened.
     */
    private int minLogLevel = 4;

    private boolean opened = false;

    private LogRecord createRecord(int level, String label, String message) {
        LogRecord ev = new LogRecord(7, this.tag, level, label);
        ev.setContent(message);
        return ev;
    }

    public void log(int level, String label, String message) {
        if (!this.isLoggable(level)) {
            return;
        }

        LogRecord record = this.createRecord(level, label, message);
        // Header and content are joined with no separator, unlike logMessage.
        String text = record.getHeader() + record.getContent();
        logger.report(text, level, label, message);
    }

    public void init(Context context, int level, String tag) {
        this.minLogLevel = level;
        this.tag = tag;
        logger.configure(context, "HiAnalytics");
        this.opened = true;
    }

    /**
     * Skips isLoggable, so it reports at level 4 even before init.
     */
    public void logMessage(String label, String message) {
        LogRecord record = this.createRecord(4, label, message);

        String text = record.getHeader() + "\n" + record.getContent();
        logger.report(text, 4, label, message);
    }

    public boolean isLoggable(int level) {
        return this.opened && level >= this.minLogLevel;
    }

}
