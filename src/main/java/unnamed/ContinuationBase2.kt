/*
 * Continuation base that keeps a coroutine context and caches the continuation produced by that
 * context's interceptor. intercepted() fills the cache on first use. releaseIntercepted() hands
 * any wrapper back to the interceptor and leaves a marker in the cache, so a later intercepted()
 * returns that marker rather than a new wrapper.
 */
package unnamed

public abstract class ContinuationBase2(completion: Continuation<Any?>?, private val savedContext: ElementContext?) :
        ContinuationBase(completion) {
    public constructor(completion: Continuation<Any?>?) : this(completion, completion?.context)

    public override val context: ElementContext
        get() = savedContext!!

    @Transient
    private var intercepted: Continuation<Any?>? = null

    public override fun releaseIntercepted() {
        val i = intercepted
        if (i != null && i !== this) {
            context[ContinuationInterceptor]!!.releaseInterceptedContinuation(i)
        }
        intercepted = ContinuationMarkers.UNINTERCEPTED
    }

    /**
     * Intercepts this continuation with the context's interceptor once and caches the result
     */
    public fun intercepted(): Continuation<Any?> =
            intercepted
                ?: (context[ContinuationInterceptor]?.interceptContinuation(this) ?: this)
                    .also { intercepted = it }

}
