/*
 * Turns a stream of server responses into a stream of call results, so that upstream errors arrive
 * as ordinary items. Each subscription wraps the downstream observer in a ResultObserver and
 * subscribes it to the source. Responses pass through CallResult.fromResponse, while completion
 * passes through unchanged.
 */
package unnamed;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

public final class ResultObservable<T> extends Observable<CallResult<T>> {
    public final Observable<ServerResponse<T>> source;

    public ResultObservable(Observable<ServerResponse<T>> source) {
        this.source = source;
    }

    @Override
    public void subscribeActual(Observer<? super CallResult<T>> observer) {
        source.subscribe(new ResultObservable.ResultObserver<>(observer));
    }

    public static class ResultObserver<R> implements Observer<ServerResponse<R>> {
        public final Observer<? super CallResult<R>> downstream;

        public ResultObserver(Observer<? super CallResult<R>> observer) {
            downstream = observer;
        }

        @Override
        public void onSubscribe(Disposable disposable) {
            downstream.onSubscribe(disposable);
        }

        @Override
        public void onNext(ServerResponse<R> response) {
            downstream.onNext(CallResult.fromResponse(response));
        }

        /**
         * An upstream error becomes one item from CallResult.fromError followed by completion, so
         * downstream never receives the original error. If delivering that item throws, the new
         * error goes to onError and completion is skipped. If onError throws as well, non-fatal
         * errors are reported together to the global hooks.
         */
        @Override
        public void onError(Throwable throwable) {
            try {
                downstream.onNext(CallResult.fromError(throwable));
            } catch (Throwable nextError) {
                try {
                    downstream.onError(nextError);
                } catch (Throwable fatal) {
                    FatalErrors.throwIfFatal(fatal);
                    ErrorHooks.onError(new CompositeError(nextError, fatal));
                }

                return;
            }

            downstream.onComplete();
        }

        @Override
        public void onComplete() {
            downstream.onComplete();
        }
    }
}
