/*
 * Walks chars from first toward last by step, in either direction, and yields last itself once.
 * The more flag records whether elements remain, and reaching end clears it instead of stepping
 * further. For 'a' to 'e' with step 2 this gives a, c, e.
 */
package unnamed

import java.util.NoSuchElementException

internal class CharProgressionIterator(first: Char, last: Char, private val step: Int) : CharIterator() {
    private val end: Int = last.toInt()
    private var more: Boolean = if (step > 0) first <= last else first >= last

    private var current: Int = if (more) first.toInt() else end

    override fun nextChar(): Char {
        val value = current
        if (value == end) {
            if (!more) {
                throw NoSuchElementException()
            }
            more = false
        } else {
            current += step
        }
        return value.toChar()
    }

    override fun hasNext(): Boolean = more
}
