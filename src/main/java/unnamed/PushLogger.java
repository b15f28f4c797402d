/*
 * Logging callback for a message alone or with a Throwable, plus a tag setter.
 */
package unnamed;

public interface PushLogger {
    void log(String logTag);
    void log(String logTag, Throwable throwable);
    void setTag(String tag);
}
