/*
 * Adapts a coroutine Job to Cancellable, so calling cancel() cancels that job.
 */
package unnamed

import io.reactivex.functions.Cancellable
import kotlinx.coroutines.Job

class JobCancellable(private val job: Job) : Cancellable {
    override fun cancel() {
        job.cancel()
    }
}
