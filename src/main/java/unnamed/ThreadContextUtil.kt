/*
 * Saves and restores thread-local state for the ThreadContextElements of a coroutine context.
 * updateThreadContext counts those elements and picks a shape for the saved state: ZERO_MARKER
 * when there are none, the single element's returned old value when there is one, or an
 * ObjectStack of old values when there are several. restoreThreadContext must receive that same
 * state, together with the same context, to undo the change. The fold steps are singleton objects,
 * so each fold reuses them instead of building new functions.
 */
package unnamed

import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.ThreadContextElement

internal object ThreadContextUtil {
    @JvmField
    val ZERO_MARKER = TextValue("ZERO")
    @JvmField
    val COUNT_FOLDER: Function2<Any?, CoroutineContext.Element, Any?> = CountFolder
    @JvmField
    val FIND_ELEMENT: Function2<ThreadContextElement<*>?, CoroutineContext.Element, ThreadContextElement<*>?> = ThreadElementFinder
    @JvmField
    val UPDATE_STATE: Function2<ObjectStack, CoroutineContext.Element, ObjectStack> = ContextUpdater
    @JvmField
    val RESTORE_STATE: Function2<ObjectStack, CoroutineContext.Element, ObjectStack> = ContextRestorer

    @JvmStatic
    fun restoreThreadContext(context: CoroutineContext, oldState: Any?) {
        if (oldState === ZERO_MARKER) return
        if (oldState is ObjectStack) {
            // RESTORE_STATE walks the elements in the same fold order that UPDATE_STATE used when
            // filling this stack.
            oldState.reset()
            context.fold(oldState, RESTORE_STATE)
        } else {
            @Suppress("UNCHECKED_CAST")
            val element = context.fold(null, FIND_ELEMENT) as ThreadContextElement<Any?>
            element.restoreThreadContext(context, oldState)
        }
    }

    @JvmStatic
    fun countThreads(context: CoroutineContext) = context.fold(0, COUNT_FOLDER)!!

    @JvmStatic
    @Suppress("IMPLICIT_BOXING_IN_IDENTITY_EQUALS", "UNCHECKED_CAST")
    fun updateThreadContext(context: CoroutineContext, oldState: Any?): Any? {
        // A caller that already ran countThreads can pass its result as oldState, which skips a
        // second fold.
        val state = oldState ?: countThreads(context)
        return when {
            state === 0 -> ZERO_MARKER
            // The stack is sized to the element count, and each element pushes its previous value
            // in fold order.
            state is Int -> context.fold(ObjectStack(context, state), UPDATE_STATE)
            else -> (state as ThreadContextElement<Any?>).updateThreadContext(context)
        }
    }

    // Yields 0 when there is no thread context element, the element itself when there is one, else their count
    private object CountFolder : Function2<Any?, CoroutineContext.Element, Any?> {
        override fun invoke(acc: Any?, b: CoroutineContext.Element): Any? {
            // Worked example with elements A and B: 0 becomes A, because threads is 0. Then A
            // becomes 2, because a non-Int accumulator counts as 1.
            val threads = (acc as? Int) ?: 1
            return when (b) {
                is ThreadContextElement<*> -> if (threads != 0) threads + 1 else b
                else -> acc
            }
        }
    }

    private object ThreadElementFinder : Function2<ThreadContextElement<*>?, CoroutineContext.Element, ThreadContextElement<*>?> {
        /**
         * Keeps the first element found and ignores every later one.
         */
        override fun invoke(it: ThreadContextElement<*>?, b: CoroutineContext.Element): ThreadContextElement<*>? =
                it ?: (if (b is ThreadContextElement<*>) b else null)
    }

    private object ContextUpdater : Function2<ObjectStack, CoroutineContext.Element, ObjectStack> {
        override fun invoke(acc: ObjectStack, b: CoroutineContext.Element): ObjectStack {
            if (b is ThreadContextElement<*>) {
                acc.push(b.updateThreadContext(acc.owner))
            }
            return acc
        }
    }

    private object ContextRestorer : Function2<ObjectStack, CoroutineContext.Element, ObjectStack> {
        override fun invoke(acc: ObjectStack, b: CoroutineContext.Element): ObjectStack {
            if (b is ThreadContextElement<*>) {
                @Suppress("UNCHECKED_CAST")
                (b as ThreadContextElement<Any?>).restoreThreadContext(acc.owner, acc.pop())
            }
            return acc
        }
    }
}
