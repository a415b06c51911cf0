package unnamed

import kotlin.coroutines.CoroutineContext

/**
 * Holds at most size items. Pushing more without reset throws ArrayIndexOutOfBoundsException.
 */
class ObjectStack(domLikeLookup: CoroutineContext, size: Int) {
    val owner: CoroutineContext = domLikeLookup
    private val items: Array<Any?> = arrayOfNulls(size)
    private var top = 0

    fun push(item: Any?) {
        items[top++] = item
    }

    fun reset() {
        // Only the index is cleared; old slots keep their references until they are overwritten.
        top = 0
    }

    // Reads the item at the current index and advances it
    fun pop(): Any? {
        return items[top++]
    }
}
