/*
 * RxJava 2 types under the names that the files import from here. IoScheduler and MainScheduler are the io and Android main-thread
 * schedulers, whichever getter the callers use (io, get, b, scheduler, ioScheduler; get, a,
 * mainScheduler), and are schedulers themselves where a caller hands them on as they are.
 */
package unnamed

import io.reactivex.Scheduler

typealias CompositeDisposable = io.reactivex.disposables.CompositeDisposable
typealias Disposable = io.reactivex.disposables.Disposable
typealias Completable = io.reactivex.Completable
typealias Single<T> = io.reactivex.Single<T>
typealias AndroidSchedulers = io.reactivex.android.schedulers.AndroidSchedulers
typealias RxObservable<T> = io.reactivex.Observable<T>
typealias RxSingle<T> = io.reactivex.Single<T>
typealias SingleEmitter<T> = io.reactivex.SingleEmitter<T>
typealias CompletableEmitter = io.reactivex.CompletableEmitter

object Schedulers {
    fun io(): Scheduler = io.reactivex.schedulers.Schedulers.io()

    fun b(): Scheduler = io()
}

object IoScheduler : Scheduler() {
    fun io(): Scheduler = Schedulers.io()

    fun get(): Scheduler = io()

    fun b(): Scheduler = io()

    fun scheduler(): Scheduler = io()

    fun ioScheduler(): Scheduler = io()

    override fun createWorker(): Worker = io().createWorker()
}

object MainScheduler : Scheduler() {
    fun get(): Scheduler = AndroidSchedulers.mainThread()

    fun a(): Scheduler = get()

    fun mainScheduler(): Scheduler = get()

    override fun createWorker(): Worker = get().createWorker()
}
