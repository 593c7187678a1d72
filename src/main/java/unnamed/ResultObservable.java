/*
 * Adapts a stream of ApiResponse values into ResponseResult values. An upstream error becomes an
 * ordinary item followed by completion, so downstream observers receive failures as data rather
 * than through onError.
 */
package unnamed;

import io.reactivex.exceptions.CompositeException;

final class ResultObservable<T> extends RxObservable<ResponseResult<T>> {
    private final RxObservable<ApiResponse<T>> upstream;

    ResultObservable(RxObservable<ApiResponse<T>> upstream) {
        this.upstream = upstream;
    }

    @Override
    protected void subscribeActual(Observer2<? super ResponseResult<T>> observer) {
        this.upstream.subscribe(new ResultObserver<>(observer));
    }

    private static class ResultObserver<R> implements Observer2<ApiResponse<R>> {
        private final Observer2<? super ResponseResult<R>> downstream;

        ResultObserver(Observer2<? super ResponseResult<R>> downstream) {
            this.downstream = downstream;
        }

        @Override
        public void onComplete() {
            this.downstream.onComplete();
        }

        @Override
        public void onError(Throwable error) {
            // If the downstream throws while taking the error item, that exception goes to its
            // onError and completion is skipped. If onError also throws, FatalErrors.throwIfFatal
            // is called on it, and then both exceptions are passed to RxPlugins.onError as one
            // CompositeException.
            try {
                this.downstream.onNext(ResponseResult.error(error));
            } catch (Throwable inner) {
                try {
                    this.downstream.onError(inner);
                } catch (Throwable fatal) {
                    FatalErrors.throwIfFatal(fatal);
                    RxPlugins.onError(new CompositeException(inner, fatal));
                }
                return;
            }
            this.downstream.onComplete();
        }

        @Override
        public void onSubscribe(Disposable2 disposable) {
            this.downstream.onSubscribe(disposable);
        }

        @Override
        public void onNext(ApiResponse<R> apiResponse) {
            this.downstream.onNext(ResponseResult.response(apiResponse));
        }
    }
}
