/*
 * Supplies a CoroutineContext to whatever implements this interface.
 */
package unnamed

import kotlin.coroutines.CoroutineContext

interface ContextProvider2 {
    val coroutineContext: CoroutineContext
}
