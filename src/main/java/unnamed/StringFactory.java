package unnamed;

/**
 * Hands out a T each time get() is called: the provider a Dagger component builds its members
 * from.
 */
public interface StringFactory<T> {
    /**
     * This is called each time a T is needed. The interface does not say whether the same instance
     * comes back.
     */
    T get();
}
