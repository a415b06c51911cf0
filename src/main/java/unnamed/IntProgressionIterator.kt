package unnamed

import java.util.NoSuchElementException

/**
 * An iterator over a progression of values of type `Int`.
 * @property step the number by which the value is incremented on each step.
 */
class IntProgressionIterator(first: Int, finalElement: Int, val step: Int) : IntIterator() {
    private val finalElement = finalElement
    /**
     * Empty when first already lies past finalElement in the step direction, e.g. first 5, final
     * 3, step 1.
     */
    private var hasNext: Boolean = if (step > 0) first <= finalElement else first >= finalElement
    private var next = if (hasNext) first else finalElement

    override fun hasNext(): Boolean = hasNext

    override fun nextInt(): Int {
        val value = next
        // Ends on exact equality, so finalElement must be reachable from first in whole steps.
        if (value == finalElement) {
            if (!hasNext) throw NoSuchElementException()
            hasNext = false
        }
        else {
            next += step
        }
        return value
    }
}
