/*
 * Subscription source with a success-and-error callback form and a success-only form.
 */
package unnamed;

public interface Observable<T> {
    Disposable2 subscribe(Consumer<? super T> onSuccess, Consumer<? super Throwable> onError);

    Disposable2 onSuccess(Consumer<? super T> onSuccess);
}
