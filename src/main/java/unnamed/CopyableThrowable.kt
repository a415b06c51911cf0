package unnamed

/**
 * Implemented by an exception that can create a copy of itself.
 */
public interface CopyableThrowable<T> where T : Throwable, T : CopyableThrowable<T> {

    /**
     * Creates a new instance of `this` throwable.
     */
    public fun createCopy(): T?
}
