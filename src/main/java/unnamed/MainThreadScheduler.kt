/*
 * The Android main-thread scheduler under the name that the handlers and presenters import, read
 * as a property (mainScheduler) or a call (mainScheduler()).
 */
package unnamed

import io.reactivex.Scheduler

object MainThreadScheduler {
    val mainScheduler: Scheduler
        get() = AndroidSchedulers.mainThread()

    fun mainScheduler(): Scheduler = mainScheduler
}
