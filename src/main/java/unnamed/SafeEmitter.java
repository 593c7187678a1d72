/*
 * Emitter that adds disposal state, attachable cleanup and a boolean-returning tryOnError.
 */
package unnamed;

public interface SafeEmitter<T> extends ValueEmitter<T> {
    boolean isDisposed();

    void setCancellable(CancelAction cancellable);

    void setDisposable(Disposable2 disposable);

    boolean tryOnError(Throwable error);
}
