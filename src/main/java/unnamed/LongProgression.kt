/*
 * Describes a stepped range of Longs whose step is checked to be neither zero nor Long.MIN_VALUE;
 * last comes from getProgressionLastElementLong, and iteration is handed to
 * LongProgressionIterator.
 */
package unnamed

public open class LongProgression(first: Long, last: Long, public final val step: Long) : Iterable<Long> {
    init {
        if (step == 0L) throw IllegalArgumentException("Step must be non-zero.")
        if (step == Long.MIN_VALUE) throw IllegalArgumentException("Step must be greater than Long.MIN_VALUE to avoid overflow on negation.")
    }

    public final val first: Long = first
    public final val last: Long = getProgressionLastElementLong(first, last, step)

    override fun iterator(): LongIterator = LongProgressionIterator(first, last, step)
}
