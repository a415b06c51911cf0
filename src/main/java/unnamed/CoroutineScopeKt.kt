package unnamed

/**
 * A new supervisor job is added only when the context lacks a Job.
 */
fun createScope(context: ElementContext): ContextProvider2 = ContextScope(if (context[Job] != null) context else context + SupervisorJobFactory.create())
