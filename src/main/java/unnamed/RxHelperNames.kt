/*
 * RxJava helpers under the names that the files import from here: ci3 is the Schedulers object
 * (ci3.b() is the io scheduler), dt0.a(disposable, composite) adds a subscription to a
 * CompositeDisposable, as rxkotlin's addTo does.
 */
package unnamed

typealias ci3 = Schedulers

object dt0 {
    fun a(disposable: Disposable, composite: CompositeDisposable): Disposable =
        disposable.addTo(composite)
}
