/*
 * Adds each element of an iterable and reports whether the receiver changed.
 */
package unnamed

// Collections

public fun <T> MutableCollection<in T>.addAll(elements: Iterable<T>): Boolean {
    if (elements is Collection) return addAll(elements)

    var result = false
    elements.forEach { if (add(it)) result = true }
    return result
}
