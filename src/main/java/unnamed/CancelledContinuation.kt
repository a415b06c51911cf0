/*
 * Marks a continuation as cancelled by completing it exceptionally, using a default
 * CancellationException that names the continuation when no cause is given.
 */
package unnamed

import java.util.concurrent.CancellationException
import java.util.concurrent.atomic.AtomicIntegerFieldUpdater

class CancelledContinuation(continuation: Continuation<*>, cause: Throwable?, active: Boolean) :
    CompletedExceptionally(cause ?: CancellationException("Continuation $continuation was cancelled normally"), active) {

    @JvmField
    @Volatile
    var _resumed: Int = 0

    /**
     * Only the first caller succeeds: _resumed moves from 0 to 1 atomically, so later calls return
     * false.
     */
    fun tryResume(): Boolean = resumedUpdater.compareAndSet(this, 0, 1)

    companion object {
        private val resumedUpdater = AtomicIntegerFieldUpdater.newUpdater(
            CancelledContinuation::class.java,
            "_resumed"
        )
    }
}
