package unnamed

/**
 * Returns an immutable set containing only the specified object [element].
 */
public inline fun <T> singletonSet(element: T): Set<T> = java.util.Collections.singleton(element)
