/*
 * Called infix, as disposable addTo composite, and returns the receiver so the call can end a
 * chain or an assignment.
 */
package unnamed

/**
 * [CompositeDisposable] に Disposable を追加します。
 * @param compositeDisposable 追加先
 * @return 追加した Disposable
 */
infix fun Disposable.addTo(compositeDisposable: CompositeDisposable): Disposable {
    compositeDisposable.add(this)
    return this
}
