/*
 * Context with no elements: lookups give null, fold returns the initial value, adding another
 * context returns that context, and removing a key returns this same object.
 */
package unnamed

import java.io.Serializable

object EmptyContext : ElementContext, Serializable {

    override fun <E : ElementContext.Element> get(key: ElementContext.Key<E>): E? = null

    override fun <R> fold(initial: R, operation: (R, ElementContext.Element) -> R): R = initial

    override fun plus(context: ElementContext): ElementContext = context

    override fun minusKey(key: ElementContext.Key<*>): ElementContext = this

    override fun hashCode(): Int = 0

    override fun toString(): String = "EmptyCoroutineContext"
}
