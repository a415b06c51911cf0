package unnamed;

import io.reactivex.observers.DisposableObserver;

/**
 * An observer of one API response; subclasses handle the response in onNext.
 */
public abstract class ResponseObserver<T> extends DisposableObserver<T> {
}
