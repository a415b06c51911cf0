package unnamed;

/**
 * A provider that asks its delegate once and hands out that same instance afterwards.
 */
public final class CachingProvider<T> implements StringFactory<T> {
    public StringFactory<T> delegate;
    public T instance;

    public CachingProvider(StringFactory<T> delegate) {
        this.delegate = delegate;
    }

    public static <T> StringFactory<T> wrap(StringFactory<T> delegate) {
        return new CachingProvider<>(delegate);
    }

    /**
     * Synchronized, so concurrent callers get the same instance and the delegate runs once.
     */
    @Override
    public synchronized T get() {
        if (instance == null) {
            instance = delegate.get();
            // The delegate is released once used, so it can be collected.
            delegate = null;
        }
        return instance;
    }
}
