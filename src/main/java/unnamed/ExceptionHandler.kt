/*
 * Coroutine context element that takes a throwable and answers with a Boolean.
 */
package unnamed

interface ExceptionHandler : ContextElement {
    fun handleException(exception: Throwable): Boolean
}
