/*
 * Joda-Time converter that reads a Long as milliseconds, both as an instant and as a duration,
 * ignoring the chronology. Callers share the single INSTANCE.
 */
package unnamed;

class LongTimeConverter extends org.joda.time.convert.AbstractConverter
        implements org.joda.time.convert.InstantConverter, org.joda.time.convert.PartialConverter, DurationProvider {
    static final LongTimeConverter INSTANCE = new LongTimeConverter();

    /**
     * Restricted constructor.
     */
    protected LongTimeConverter() {
        super();
    }

    @Override
    public long getInstantMillis(Object object, org.joda.time.Chronology chrono) {
        // The cast throws ClassCastException for a non-Long object, and NullPointerException when
        // unboxing null.
        return (Long) object;
    }

    @Override
    public Class<?> getSupportedType() {
        return Long.class;
    }

    @Override
    public long getDurationMillis(Object object) {
        return (Long) object;
    }

}
