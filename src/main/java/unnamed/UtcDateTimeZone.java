package unnamed;

/**
 * A fixed time zone with ID "UTC": every offset is zero, and both transition methods return their
 * argument unchanged. A shared instance is kept in UTC.
 */
public final class UtcDateTimeZone extends DateTimeZone {
    /** UTC default instance. */
    public static final DateTimeZone UTC;

    static {
        UTC = new UtcDateTimeZone();
    }

    public UtcDateTimeZone() {
        super("UTC");
    }

    @Override
    public String getNameKey(long instant) {
        return "UTC";
    }

    @Override
    public int getOffset(long instant) {
        return 0;
    }

    @Override
    public int getOffsetFromLocal(long instantLocal) {
        return 0;
    }

    @Override
    public int getStandardOffset(long instantAdjusted) {
        return 0;
    }

    @Override
    public long nextTransition(long instantLocal) {
        return instantLocal;
    }

    @Override
    public long previousTransition(long instantAdjusted) {
        return instantAdjusted;
    }

    @Override
    public boolean isFixed() {
        return true;
    }

    @Override
    public boolean equals(Object object) {
        // Any two instances are equal, so one made through the public constructor equals UTC.
        return object instanceof UtcDateTimeZone;
    }

    @Override
    public int hashCode() {
        // Hashes the zone ID, so instances that are equal also hash alike.
        return getID().hashCode();
    }
}
