/*
 * Resumes the wrapped continuation on the current thread. The result first passes through
 * recoverStackTrace. updateThreadContext runs before resumeWith, and restoreThreadContext always
 * runs after it, even when resumeWith throws.
 */
package unnamed

class UndispatchedResumer<in T>(
        context: ElementContext, uCont: Continuation<T>
) : ScopedCoroutine<T>(context, uCont) {
    override fun resumeUndispatched(result: Any?) {
        val state = recoverStackTrace(result, uCont)
        val context = uCont.context
        val oldValue = updateThreadContext(context, null)
        try {
            uCont.resumeWith(state)
        } finally {
            restoreThreadContext(context, oldValue)
        }
    }
}
