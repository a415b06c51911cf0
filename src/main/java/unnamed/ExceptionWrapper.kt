/*
 * A RuntimeException that passes its message and underlying cause straight to the superclass.
 */
package unnamed

internal class ExceptionWrapper(message: String, cause: Throwable) : RuntimeException(message, cause)
