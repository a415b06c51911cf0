/*
 * Minimal covariant source whose iterator operator lets it be used in for loops.
 */
package unnamed

public interface IterableSource<out T> {

    public operator fun iterator(): Iterator<T>

}
