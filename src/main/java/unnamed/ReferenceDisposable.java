/*
 * Disposable whose resource sits in an AtomicReference, where null means disposed: the constructor
 * rejects null, and dispose swaps in null atomically so releaseValue runs once even when threads
 * race.
 */
package unnamed;

import java.util.concurrent.atomic.AtomicReference;

import io.reactivex.disposables.Disposable;
import io.reactivex.internal.functions.ObjectHelper;

public abstract class ReferenceDisposable<T> extends AtomicReference<T> implements Disposable {

    public ReferenceDisposable(T value) {
        super(ObjectHelper.requireNonNull(value, "value is null"));
    }

    public final boolean isDisposed() {
        return get() == null;
    }

    @Override
    public final void dispose() {
        if (get() == null) {
            return;
        }
        T toRelease = getAndSet(null);
        if (toRelease == null) {
            return;
        }

        releaseValue(toRelease);
    }

    public abstract void releaseValue(T toRelease);
}
