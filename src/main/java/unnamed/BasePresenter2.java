package unnamed;

import io.reactivex.disposables.CompositeDisposable;

/**
 * Base of the presenters: holds their requests, which are disposed when the presenter is
 * destroyed.
 */
public abstract class BasePresenter2 implements Callback {
    public CompositeDisposable compositeDisposable = new CompositeDisposable();

    public void onDestroy() {
        // clear, not dispose, so requests added afterwards are still accepted.
        compositeDisposable.clear();
    }
}
