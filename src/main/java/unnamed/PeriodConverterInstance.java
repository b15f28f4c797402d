package unnamed;

import org.joda.time.PeriodType;

class PeriodConverterInstance
        extends ConverterBase
        implements PeriodConverter {

    /**
     * Shared singleton. The constructor is protected so that subclasses can still be made.
     */
    static final PeriodConverterInstance INSTANCE = new PeriodConverterInstance();

    protected PeriodConverterInstance() {
        super();
    }

    @Override
    public PeriodType getPeriodType(Object object) {
        // Casts without checking, so callers must pass an instance of getSupportedType().
        return ((org.joda.time.o) object).getPeriodType();
    }

    @Override
    public Class<?> getSupportedType() {
        return org.joda.time.o.class;
    }

    @Override
    public void setInto(org.joda.time.i writablePeriod, Object object, org.joda.time.a chrono) {
        writablePeriod.setPeriod((org.joda.time.o) object);
    }

}
