/*
 * Wraps a source so that it hands out exactly one iterator.
 */
package unnamed

import java.util.concurrent.atomic.AtomicReference

class ConsumeOnceSequence<T>(sequence: IterableSource<T>) : IterableSource<T> {

    private val sequenceRef = AtomicReference<IterableSource<T>>(sequence)

    override fun iterator(): Iterator<T> {
        // The atomic getAndSet lets exactly one caller take the source, even among concurrent
        // callers, and every later call throws.
        val sequence = sequenceRef.getAndSet(null)
        if (sequence == null) {
            throw IllegalStateException("This sequence can be consumed only once.")
        }

        return sequence.iterator()
    }

}
