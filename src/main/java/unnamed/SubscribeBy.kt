/*
 * Lets Kotlin lambdas subscribe to an RxJava Single. When the caller gives no error handler,
 * errors go to RxJava's own missing-handler path.
 */
package unnamed

import io.reactivex.Single
import io.reactivex.disposables.Disposable
import io.reactivex.exceptions.OnErrorNotImplementedException
import io.reactivex.functions.Consumer
import io.reactivex.plugins.RxJavaPlugins

private val onErrorNotImplemented = { e: Throwable -> RxJavaPlugins.onError(OnErrorNotImplementedException(e)) }
private val emptyOnNext = { _: Any -> }
private val emptyOnComplete = {}

fun <T> Single<T>.subscribeBy(onError: (Throwable) -> Unit = onErrorNotImplemented, onSuccess: (T) -> Unit): Disposable {
    // With the default error handler only the success consumer is passed on.
    return if (onError === onErrorNotImplemented) {
        // The one-consumer subscribe makes RxJava report errors through RxJavaPlugins.
        subscribe(Consumer<T> { onSuccess(it) })
    } else {
        subscribe({ onSuccess(it) }, { onError(it) })
    }
}
