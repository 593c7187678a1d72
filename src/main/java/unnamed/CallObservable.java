package unnamed;

import io.reactivex.exceptions.CompositeException;

final class CallObservable<T> extends RxObservable<ApiResponse<T>> {

    private final Call3<T> call;

    CallObservable(Call3<T> originalCall) {
        this.call = originalCall;
    }

    @Override
    protected void subscribeActual(Observer2<? super ApiResponse<T>> observer) {
        // Clone the call for each new observer.
        Call3<T> call = this.call.clone();
        CallDisposable disposable = new CallDisposable(call);
        observer.onSubscribe(disposable);
        if (disposable.isDisposed()) {
            return;
        }

        boolean terminated = false;
        try {
            ApiResponse<T> response = call.execute();
            if (!disposable.isDisposed()) {
                observer.onNext(response);
            }
            if (!disposable.isDisposed()) {
                terminated = true;
                observer.onComplete();
            }
        } catch (Throwable t) {
            FatalExceptions.throwIfFatal(t);
            if (terminated) {
                RxPlugins.onError(t);
            } else if (!disposable.isDisposed()) {
                try {
                    observer.onError(t);
                } catch (Throwable inner) {
                    FatalExceptions.throwIfFatal(inner);
                    RxPlugins.onError(new CompositeException(t, inner));
                }
            }
        }
    }

    private static final class CallDisposable implements Disposable2 {
        private final Call3<?> call;
        private volatile boolean disposed;

        CallDisposable(Call3<?> call) {
            this.call = call;
        }

        @Override
        public void dispose() {
            disposed = true;
            call.cancel();
        }

        @Override
        public boolean isDisposed() {
            return disposed;
        }
    }
}
