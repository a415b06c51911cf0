/*
 * A shared no-op handle: dispose does nothing, and handleException returns false for every
 * exception.
 */
package unnamed

internal object NonDisposableHandle : DisposableHandle, ExceptionHandler {
    override fun dispose() {}
    override fun handleException(exception: Throwable): Boolean {
        return false
    }
    override fun toString(): String = "NonDisposableHandle"
}
