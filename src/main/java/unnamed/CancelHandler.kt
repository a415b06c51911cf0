/*
 * Abstract callback, callable as a function, that is run with an optional cancellation cause.
 */
package unnamed

public abstract class CancelHandler: (Throwable?) -> Unit {
    public abstract fun cancel(cause: Throwable?)
}
