/*
 * Joda-Time converter for objects that already are a ReadablePeriod. It reports that type as
 * supported, reads the period type straight from the object, and copies the period into a writable
 * one. INSTANCE is the shared instance, and each method casts its argument, so a non-period object
 * throws ClassCastException.
 */
package unnamed;

import org.joda.time.PeriodType;

class PeriodConverterInstance
        extends org.joda.time.convert.AbstractConverter
        implements org.joda.time.convert.PeriodConverter {

    static final PeriodConverterInstance INSTANCE = new PeriodConverterInstance();

    protected PeriodConverterInstance() {
        super();
    }

    @Override
    public PeriodType getPeriodType(Object object) {
        return ((org.joda.time.ReadablePeriod) object).getPeriodType();
    }

    @Override
    public Class<?> getSupportedType() {
        return org.joda.time.ReadablePeriod.class;
    }

    @Override
    public void setInto(org.joda.time.ReadWritablePeriod writablePeriod, Object object, org.joda.time.Chronology chrono) {
        writablePeriod.setPeriod((org.joda.time.ReadablePeriod) object);
    }

}
