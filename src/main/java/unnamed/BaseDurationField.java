/*
 * Base class for duration fields that wrap a non-null DurationFieldType. Such a field always
 * reports itself as supported, takes its name from the type and orders itself against other fields
 * by unit length in milliseconds.
 */
package unnamed;

import java.io.Serializable;

public abstract class BaseDurationField extends DurationField implements Serializable {

    public final DurationFieldType iType;

    /**
     * Constructor.
     *
     * @param type  the type this field wraps, must not be null
     */
    public BaseDurationField(DurationFieldType type) {
        super();
        if (type == null) {
            throw new IllegalArgumentException("The type must not be null");
        }
        iType = type;
    }

    @Override
    public final DurationFieldType getType() {
        return iType;
    }

    public final String getName() {
        return iType.getName();
    }

    @Override
    public final boolean isSupported() {
        return true;
    }

    @Override
    public int getDifferenceAsInt(long minuendInstant, long subtrahendInstant) {
        long difference = getDifference(minuendInstant, subtrahendInstant);
        // The long difference from the subclass is narrowed to int through FieldUtils.safeToInt.
        return FieldUtils.safeToInt(difference);
    }

    @Override
    public int compareTo(DurationField durationField) {
        long otherMillis = durationField.getUnitMillis();
        long thisMillis = getUnitMillis();
        if (thisMillis == otherMillis) {
            return 0;
        }
        if (thisMillis < otherMillis) {
            return -1;
        } else {
            return 1;
        }
    }

    @Override
    public String toString() {
        return "DurationField[" + getName() + ']';
    }

}
