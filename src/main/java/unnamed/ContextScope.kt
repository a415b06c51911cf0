package unnamed

import kotlin.coroutines.CoroutineContext as ElementContext

/**
 * Scope holding a fixed context; toString shows that context.
 */
class ContextScope(context: ElementContext) : ContextProvider2 {
    override val coroutineContext: ElementContext = context
    override fun toString(): String = "CoroutineScope(coroutineContext=$coroutineContext)"
}
