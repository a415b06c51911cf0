package unnamed

import kotlin.coroutines.CoroutineContext as ElementContext
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob

/**
 * A new supervisor job is added only when the context lacks a Job.
 */
fun createScope(context: ElementContext): ContextProvider2 = ContextScope(if (context[Job] != null) context else context + SupervisorJob())
