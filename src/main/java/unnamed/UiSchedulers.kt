/*
 * RxAndroid's and RxJava's scheduler and plugin entry points under the names that Pairs calls:
 * the main-thread scheduler, and the global handler of errors that no subscriber took.
 */
package unnamed

import io.reactivex.Scheduler
import io.reactivex.plugins.RxJavaPlugins

object UiSchedulers {
    fun mainThread(): Scheduler = io.reactivex.android.schedulers.AndroidSchedulers.mainThread()
}

object RxPlugins {
    fun setErrorHandler(handler: (Throwable) -> Unit) = RxJavaPlugins.setErrorHandler(handler)
}
