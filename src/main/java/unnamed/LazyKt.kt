/*
 * Creates a Lazy backed by SynchronizedLazy for the given initializer.
 */
package unnamed

fun <T> lazy(initializer: () -> T): Lazy<T> = SynchronizedLazy(initializer)
