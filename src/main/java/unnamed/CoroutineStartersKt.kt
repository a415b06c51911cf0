/*
 * Two ways to run a suspend block on the caller's thread without dispatching. startCoroutineDirect
 * reports the outcome to a completion. startUndispatchedOrReturn runs the block inside a
 * ScopeCoroutine and returns the value itself, or the suspended marker when the result arrives
 * later.
 */
package unnamed

@Suppress("UNCHECKED_CAST")
internal fun <R, T> (suspend R.() -> T).startCoroutineDirect(receiver: R, completion: Continuation<T>) {
    probeCoroutineCreated(completion)
    val result = try {
        val context = completion.context
        val oldValue = updateThreadContext(context, null)
        try {
            (this as Function2<R, Continuation<T>, Any?>).invoke(receiver, completion)
        } finally {
            // Restores the previous thread context even when the block throws.
            restoreThreadContext(context, oldValue)
        }
    } catch (e: Throwable) {
        completion.resumeWith(Result.failure(e))
        return
    }
    // A block that suspended resumes the completion itself later, so only a direct value is passed
    // on here.
    if (result !== COROUTINE_SUSPENDED) {
        completion.resumeWith(Result.success(result as T))
    }
}

@Suppress("UNCHECKED_CAST")
internal fun <T, R> ScopeCoroutine<T>.startUndispatchedOrReturn(receiver: R, block: suspend R.() -> T): Any? {
    enter()
    val result = try {
        (block as Function2<R, Continuation<T>, Any?>).invoke(receiver, this)
    } catch (e: Throwable) {
        CompletedExceptionally(e)
    }
    if (result === COROUTINE_SUSPENDED) return COROUTINE_SUSPENDED
    val state = makeCompletingOnce(result)
    // The body has finished but children are still running, so the caller has to suspend.
    if (state === COMPLETING_WAITING_CHILDREN) return COROUTINE_SUSPENDED
    if (state is CompletedExceptionally) {
        val cause = state.cause
        val continuation = uCont
        // Rethrows the failure to the caller, recovering the stack trace only when that is enabled
        // and the continuation supports it.
        throw if (recoverStackTraces && continuation is DebugStackFrame) recoverStackTrace(cause, continuation) else cause
    }
    return unboxState(state)
}
