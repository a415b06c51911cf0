/*
 * Walks an array front to back, reports exhaustion as NoSuchElementException and rejects removal.
 */
package unnamed

import java.util.NoSuchElementException

internal class ArrayIterator<out T>(internal val array: Array<out T>) : Iterator<T> {
    internal var index = 0
    override fun hasNext() = index < array.size
    override fun next(): T {
        val i: Int
        try {
            i = index
            index++
            return array[i]
        } catch (e: ArrayIndexOutOfBoundsException) {
            // Undoes the early increment, so a failed next leaves index at array.size.
            index--
            throw NoSuchElementException(e.message)
        }
    }

    fun remove(): Unit = throw UnsupportedOperationException("Operation is not supported for read-only collection")
}
