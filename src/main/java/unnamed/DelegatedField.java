/*
 * A date-time field that forwards value reads and writes, maximum and minimum values, leap checks
 * and its duration unit to the CalendarSystem it wraps, while always reporting a unit length of 1.
 * The DurationUnit given to the constructor goes only to the superclass, while getDurationField
 * returns the delegate's own unit instead.
 */
package unnamed;

/**
 * Date-time field whose values and limits come from the wrapped {@link CalendarSystem}.
 */
public final class DelegatedField extends BaseDateField {
    public final CalendarSystem delegate;

    public DelegatedField(CalendarSystem delegate, DurationUnit durationField) {
        super(FieldKind.instance(), durationField);
        this.delegate = delegate;
    }

    @Override
    public int setValue(long instant, int value) {
        return delegate.setValue(instant, value);
    }

    @Override
    public int getValue(long instantMillis) {
        return delegate.getValue(instantMillis);
    }

    @Override
    public int getMaximumValue() {
        return delegate.getMaximumValue();
    }

    @Override
    public int getMinimumValue(long instantMillis) {
        return delegate.getMinimumValue(instantMillis);
    }

    @Override
    public DurationUnit getDurationField() {
        return delegate.getDurationField();
    }

    @Override
    public boolean isLeapValue(long instant) {
        return delegate.isLeapValue(instant);
    }

    @Override
    public int getUnitLength() {
        return 1;
    }
}
