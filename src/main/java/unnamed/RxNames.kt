/*
 * RxJava 2 types under the names that the files import from here (tM3 Single, Ke2 Observable, RU
 * Completable, GU1 Maybe, Flow2 Single). IoScheduler and MainScheduler are the io and Android main-thread
 * schedulers, whichever getter the callers use (io, get, b, scheduler, ioScheduler; get, a,
 * mainScheduler), and are schedulers themselves where a caller hands them on as they are.
 */
package unnamed

import io.reactivex.Scheduler

typealias CompositeDisposable = io.reactivex.disposables.CompositeDisposable
typealias Disposable = io.reactivex.disposables.Disposable
typealias Disposable2 = io.reactivex.disposables.Disposable
typealias Completable = io.reactivex.Completable
typealias Single<T> = io.reactivex.Single<T>
typealias AndroidSchedulers = io.reactivex.android.schedulers.AndroidSchedulers
typealias K40 = io.reactivex.disposables.CompositeDisposable
typealias Observable2<T> = io.reactivex.Observable<T>
typealias RxObservable<T> = io.reactivex.Observable<T>
typealias RxSingle<T> = io.reactivex.Single<T>
typealias SingleEmitter<T> = io.reactivex.SingleEmitter<T>
typealias CompletableEmitter = io.reactivex.CompletableEmitter
typealias tM3<T> = io.reactivex.Single<T>
typealias Ke2<T> = io.reactivex.Observable<T>
typealias RU = io.reactivex.Completable
typealias GU1<T> = io.reactivex.Maybe<T>
typealias RxCompletable<T> = io.reactivex.Maybe<T>
typealias Flow2<T> = io.reactivex.Single<T>
typealias SingleResult<T> = io.reactivex.Single<T>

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
