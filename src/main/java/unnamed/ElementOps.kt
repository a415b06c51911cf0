/*
 * Merges two element contexts: combine folds each element of the right-hand context into the left
 * one, replacing any element with the same key and moving the ContinuationInterceptor, if there is
 * one, to the end.
 */
package unnamed

internal object ElementOps {
    fun combine(initial: ElementContext, context: ElementContext): ElementContext =
        if (context === EmptyContext) initial else context.fold(initial) { acc, element ->
            val removed = acc.minusKey(element.key)
            when {
                removed === EmptyContext -> element
                else -> {
                    // keep the interceptor last in the context
                    val interceptor = removed[ContinuationInterceptor]
                    if (interceptor == null) CombinedContext(
                        removed,
                        element
                    )
                    else {
                        val left = removed.minusKey(ContinuationInterceptor)
                        if (left === EmptyContext) CombinedContext(
                            element,
                            interceptor
                        ) else CombinedContext(
                            CombinedContext(
                                left,
                                element
                            ), interceptor
                        )
                    }
                }
            }
        }
}
