package unnamed;

/**
 * Turns each server response or upstream error into a CallResult item, so subscribers see failures
 * as data, not as an error signal.
 */
public final class ResultObservable<T> extends DataObservable<CallResult<T>> {
    public final DataObservable<ServerResponse<T>> source;

    public ResultObservable(DataObservable<ServerResponse<T>> source) {
        this.source = source;
    }

    @Override
    public void subscribeActual(DataObserver<? super CallResult<T>> observer) {
        source.subscribe(new ResultObservable.ResultObserver<>(observer));
    }

    public static class ResultObserver<R> implements DataObserver<ServerResponse<R>> {
        public final DataObserver<? super CallResult<R>> downstream;

        public ResultObserver(DataObserver<? super CallResult<R>> observer) {
            downstream = observer;
        }

        @Override
        public void onSubscribe(SubscriptionHandle disposable) {
            downstream.onSubscribe(disposable);
        }

        @Override
        public void onNext(ServerResponse<R> response) {
            downstream.onNext(CallResult.fromResponse(response));
        }

        @Override
        public void onError(Throwable throwable) {
            // An upstream error becomes one CallResult item followed by completion; onError
            // reaches downstream only if delivering that item throws.
            try {
                downstream.onNext(CallResult.fromError(throwable));
            } catch (Throwable nextError) {
                try {
                    downstream.onError(nextError);
                } catch (Throwable fatal) {
                    // If downstream also fails in onError, both errors go to the global hook
                    // together, since there is nowhere else to report them.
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
