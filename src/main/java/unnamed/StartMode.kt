package unnamed

public enum class StartMode {

    DEFAULT,

    LAZY,

    ATOMIC,

    UNDISPATCHED;

    /**
     * Starts the corresponding block with the specified coroutine [block], [receiver], and [completion].

     * * [DEFAULT] uses [startCoroutineCancellable].
     * * [UNDISPATCHED] uses [startCoroutineUndispatched].
     * * [ATOMIC] starts the coroutine in an atomic way.
     * * [LAZY] does nothing.
     */
    public operator fun <R, T> invoke(block: suspend R.() -> T, receiver: R, completion: Continuation<T>): Unit =
        when (this) {
            // DEFAULT goes through startCoroutineCancellable, so the start can observe
            // cancellation before the block runs.
            DEFAULT -> block.startCoroutineCancellable(receiver, completion)
            // ATOMIC uses the plain start with no cancellation check before the block begins.
            ATOMIC -> block.startCoroutine(receiver, completion)
            UNDISPATCHED -> block.startCoroutineUndispatched(receiver, completion)
            // The block is not run here; the caller must start it later or it never runs.
            LAZY -> Unit // will start lazily
        }

    /**
     * Returns `true` when [LAZY].
     */
    public val isLazy: Boolean get() = this === LAZY
}
