/*
 * Subscribes to Rx sources while ignoring emitted values and completion, and sends any error to
 * Logger.d.
 */
package unnamed

import io.reactivex.Observable

fun Completable.subscribeAndLogErrors(): Disposable =
    this.subscribe({}, { Logger.d(it) })

fun <T : Any> Observable<T>.subscribeObservableAndLogErrors(): Disposable =
    this.subscribe({}, { Logger.d(it) })

fun <T : Any> Single<T>.subscribeSingleAndLogErrors(): Disposable =
    this.subscribe({}, { Logger.d(it) })
