/*
 * Presents one date-time field of a fixed instant as a read-only property. Subclasses supply the
 * field and the millisecond instant, and each getter passes those millis, and a locale where
 * asked, to the field. Equality and hashing combine the value, the duration field and the
 * chronology.
 */
package unnamed;

import java.io.Serializable;
import java.util.Locale;

public abstract class InstantFieldProperty implements Serializable {
    public abstract DateTimeField getField();

    public abstract long getMillis();

    /**
     * A subclass that does not override this makes both equals and hashCode throw, since both call
     * it.
     */
    public BaseChronology getChronology2() {
        throw new UnsupportedOperationException("The method getChronology() was added in v1.4 and needs to be implemented by subclasses of AbstractReadableInstantFieldProperty");
    }

    public int getValue() {
        return getField().b(getMillis());
    }

    public String getAsText(Locale locale) {
        return getField().d(getMillis(), locale);
    }

    public String getAsShortText(Locale locale) {
        return getField().g(getMillis(), locale);
    }

    public int getMaximumValue() {
        return getField().n();
    }

    public int getMaximumTextLength(Locale locale) {
        return getField().m(locale);
    }

    public int getMinimumValue() {
        return getField().q();
    }

    public DateTimeFieldType getDurationField() {
        return getField().t();
    }

    public String getName() {
        return getField().r();
    }

    @Override
    public String toString() {
        return "Property[" + getName() + "]";
    }

    @Override // java.lang.Object
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj instanceof InstantFieldProperty) {
            InstantFieldProperty instantFieldProperty = (InstantFieldProperty) obj;
            // The int value is compared first, and && stops at the first mismatch, so the
            // chronology lookup runs only when value and duration field already match.
            return getValue() == instantFieldProperty.getValue() && getDurationField().equals(instantFieldProperty.getDurationField()) && FieldUtils.a(getChronology2(), instantFieldProperty.getChronology2());
        }
        return false;
    }

    @Override
    public int hashCode() {
        // A property whose value is 3 starts from 51 before the two hash codes are added; an int
        // sum past its range wraps rather than failing.
        return getValue() * 17 + getDurationField().hashCode() + getChronology2().hashCode();
    }
}
