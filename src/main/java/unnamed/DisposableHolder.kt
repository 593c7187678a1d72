/*
 * Holds the subscriptions of work that lives as long as the app or its session, in one
 * CompositeDisposable: callers add theirs to composite() (compositeDisposable() is the same), and
 * disposing the holder's composite stops them all. Ex3 is the same holder under the name that the
 * analytics log handler imports.
 */
package unnamed

class DisposableHolder {
    private val compositeDisposable = CompositeDisposable()

    fun composite(): CompositeDisposable = compositeDisposable

    fun compositeDisposable(): CompositeDisposable = compositeDisposable
}

typealias Ex3 = DisposableHolder
