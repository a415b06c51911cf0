/*
 * Converts between raw coroutine completion states and Result. A CompletedExceptionally state
 * becomes a failure, and anything else becomes a cast success; when RECOVER_STACK_TRACES is set
 * and the continuation is a stack frame, the cause's stack is recovered.
 */
package unnamed

@Suppress("UNCHECKED_CAST", "RESULT_CLASS_IN_RETURN_TYPE")
internal fun <T> recoverResult(state: Any?, uCont: Continuation<T>): Result<T> =
    if (state is CompletedExceptionally) Result.failure(if (RECOVER_STACK_TRACES && uCont is CoroutineStackFrame) recoverFromStackFrame(state.cause, uCont) else state.cause) else Result.success(state as T)

internal fun <T> Result<T>.wrapWithCancellation(cancellation: ((cause: Throwable) -> Unit)? = null): Any? {
  // On success this returns the plain value, or CompletedWithCancellation pairing the value with
  // the handler when one is given.
  val exception = exceptionOrNull() ?: return if (cancellation != null) CompletedWithCancellation(getOrNull(), cancellation) else getOrNull()
  return CompletedExceptionally(exception)
}

internal fun <T> Result<T>.recoverCauseStackTrace(caller: CancellableContinuation<*>): Any? {
  val exception = exceptionOrNull() ?: return getOrNull()
  return CompletedExceptionally(if (RECOVER_STACK_TRACES && caller is CoroutineStackFrame) recoverFromStackFrame(exception, caller) else exception)
}
