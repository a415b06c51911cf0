/*
 * Wraps a cancellation handler so it runs at most once, even when invoked repeatedly or from
 * several threads. Both invoke paths go through a compare-and-set of _invoked from 0 to 1, and
 * only the caller that wins it runs the handler.
 */
package unnamed

import java.util.concurrent.atomic.AtomicIntegerFieldUpdater

internal class InvokeOnceHandler(
        job: Job,
        @JvmField val handler: (cause: Throwable?) -> Unit
) : CancelHandlerBase<Job>(job) {
    @Volatile
    @JvmField
    var _invoked = 0

    override fun invoke(cause: Throwable?) { invokeOnce(cause) }

    override fun invokeOnce(cause: Throwable?) {
        if (INVOKED_UPDATER.compareAndSet(this, 0, 1)) {
            handler(cause)
        }
    }

    companion object {
        @JvmField
        val INVOKED_UPDATER = AtomicIntegerFieldUpdater.newUpdater(InvokeOnceHandler::class.java, "_invoked")
    }
}
