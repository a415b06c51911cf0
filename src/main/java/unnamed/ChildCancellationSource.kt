/*
 * Declares a Job that can report an optional cancellation cause.
 */
package unnamed

import java.util.concurrent.CancellationException
import kotlinx.coroutines.Job

interface ChildCancellationSource : Job {
    fun getCancellationCause(): CancellationException?
}
