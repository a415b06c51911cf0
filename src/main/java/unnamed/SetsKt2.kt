/*
 * Provides the shared empty set and shrinks read-only sets of size 0 or 1.
 */
package unnamed

public fun <T> emptySet(): Set<T> = EmptySet

internal fun <T> Set<T>.optimizeReadOnlySet() = when (size) {
    0 -> emptySet()
    1 -> setOf(this.iterator().next())
    else -> this
}
