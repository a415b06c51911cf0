/*
 * Coroutine context element found through its companion Key, carrying a mutable used flag that
 * starts false.
 */
package unnamed

import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext

class NameElement : AbstractCoroutineContextElement(Key) {
    @JvmField
    var used = false

    companion object Key : CoroutineContext.Key<NameElement>
}
