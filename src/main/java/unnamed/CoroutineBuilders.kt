package unnamed

/**
 * Starts a coroutine in this provider's context plus the given context. A lazy start creates a
 * LazyCoroutine that holds the block until needed.
 */
public fun ContextProvider2.startCoroutine(
        context: ElementContext = EmptyContext,
        start: CoroutineStart = CoroutineStart.DEFAULT,
        block: suspend ContextProvider2.() -> Unit
): Job {
    // The new context merges the receiver's coroutineContext with the context argument.
    val newContext = CoroutineContexts.newContext(this, context)
    val coroutine = if (start.isLazy)
        LazyCoroutine(newContext, block) else
        ActiveCoroutine(newContext, active = true)
    coroutine.start(start, coroutine, block)
    return coroutine
}

/**
 * Calls the specified suspending [block] with a given coroutine context, suspends until it completes, and returns
 * the result.
 *
 * The resulting context for the [block] is the current context plus the given [context].
 */
public suspend fun <T> runWithContext(context: ElementContext, block: suspend ContextProvider2.() -> T): T =
        suspendCoroutineUninterceptedOrReturn { uCont ->
            val oldContext = uCont.context
            val newContext = oldContext + context
            // This throws before the block starts if the job in the merged context is no longer
            // active.
            ensureActive(newContext)
            // On the fast path the context is unchanged, so the block runs directly in the
            // caller's frame with no dispatch.
            if (newContext === oldContext) { // fast path
                val coroutine = InPlaceCoroutine<T>(newContext, uCont)
                coroutine.startInPlaceOrReturn(coroutine, block)
            } else if (newContext[ContinuationInterceptor] == oldContext[ContinuationInterceptor]) {
                // same interceptor: run in place with the new context's thread state
                val coroutine = SameInterceptorCoroutine<T>(newContext, uCont)
                // With the same interceptor there is no thread switch, but thread-bound state must
                // be swapped in for the new context.
                val oldState = updateThreadState(newContext, null)
                try {
                    coroutine.startInPlaceOrReturn(coroutine, block)
                } finally {
                    // The finally block restores the thread state even when the block throws or
                    // suspends.
                    restoreThreadState(newContext, oldState)
                }
            } else { // slow path -- create dispatched continuation
                val coroutine = DispatchedBlockCoroutine<T>(newContext, uCont)
                // When the interceptor differs, the job is linked to its parent first so that
                // cancelling the parent reaches it.
                coroutine.attachParentJob()
                block.startCancellable(coroutine, coroutine)
                // This returns the block's value if it finished at once, or otherwise the
                // suspension marker.
                coroutine.getResult()
            }
        }
