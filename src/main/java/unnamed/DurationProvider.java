/*
 * Joda-Time converter that also reports a duration in milliseconds.
 */
package unnamed;

public interface DurationProvider extends org.joda.time.convert.Converter {
    long getDurationMillis(Object cachedValue);
}
