/*
 * Exposes the shared Dispatchers.Default pool as a top-level value.
 */
package unnamed

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers

val defaultDispatcher: CoroutineDispatcher = Dispatchers.Default
