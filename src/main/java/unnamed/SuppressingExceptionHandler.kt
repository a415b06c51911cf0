/*
 * Attaches each reported exception to its cause via Throwable.addSuppressed.
 */
package unnamed

open class SuppressingExceptionHandler : ExceptionHandler() {

    override fun addSuppressed(cause: Throwable, exception: Throwable) {
        cause.addSuppressed(exception)
    }
}
