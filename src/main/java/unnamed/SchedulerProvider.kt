/*
 * The Rx scheduler that the repositories hand background work to (closing the databases on
 * logout): RxJava's io scheduler.
 */
package unnamed

import io.reactivex.Scheduler

object SchedulerProvider {
    fun background(): Scheduler = io.reactivex.schedulers.Schedulers.io()
}
