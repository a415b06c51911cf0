package unnamed

/**
 * Persistent context for the coroutine. It is an immutable collection of context elements.
 */
public interface ElementContext {
    /**
     * Returns the element with the given [key] from this context or `null`.
     */
    public operator fun <E : Element> get(key: Key<E>): E?

    /**
     * Accumulates entries of this context starting with [initial] value and applying [operation]
     * from left to right to current accumulator value and each element of this context.
     */
    public fun <R> fold(initial: R, operation: (R, Element) -> R): R

    /**
     * Returns a context containing elements from this context and elements from  other [context].
     * The elements from this context with the same key as in the other one are dropped.
     */
    public operator fun plus(context: ElementContext): ElementContext =
        ElementOps.combine(this, context)

    /**
     * Returns a context containing elements from this context, but without an element with
     * the specified [key].
     */
    public fun minusKey(key: Key<*>): ElementContext

    /**
     * Key for the elements of [ElementContext]. [E] is a type of element with this key.
     */
    public interface Key<E : Element>

    /**
     * An element of the [ElementContext].
     * An element of the coroutine context is a singleton context by itself.
     */
    public interface Element : ElementContext {
        /**
         * A key of this coroutine context element.
         */
        public val key: Key<*>

        /**
         * A single element is a context holding only itself, so get matches on its own key alone.
         */
        public override operator fun <E : Element> get(key: Key<E>): E? =
            @Suppress("UNCHECKED_CAST")
            if (this.key == key) this as E else null

        public override fun <R> fold(initial: R, operation: (R, Element) -> R): R =
            operation(initial, this)

        /**
         * Removing its own key leaves EmptyContext, which combine checks by identity.
         */
        public override fun minusKey(key: Key<*>): ElementContext =
            if (this.key == key) EmptyContext else this
    }
}
