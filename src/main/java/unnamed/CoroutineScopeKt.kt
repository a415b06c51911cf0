/*
 * Builds a scope from a context, adding a SupervisorJob only when the context carries no Job.
 */
package unnamed

import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob

fun createScope(context: CoroutineContext): CoroutineScope = ContextScope(if (context[Job] != null) context else context + SupervisorJob())
