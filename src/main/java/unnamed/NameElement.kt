package unnamed

import kotlin.coroutines.AbstractCoroutineContextElement as AbstractContextElement
import kotlin.coroutines.CoroutineContext as ElementContext

class NameElement : AbstractContextElement(Key) {
    @JvmField
    var used = false

    /**
     * The companion is the key, so the element can be looked up by its class name.
     */
    companion object Key : ElementContext.Key<NameElement>
}
