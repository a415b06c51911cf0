package unnamed;

import butterknife.Unbinder;

/** An implementation of {@link Unbinder} which does nothing. */
public final class NoOpUnbinder implements Unbinder {
    /**
     * A single shared instance; the constructor is private so no other can be made.
     */
    public static final NoOpUnbinder EMPTY_INSTANCE = new NoOpUnbinder();
    private NoOpUnbinder() {}

    @Override
    public void unbind() {}
}
