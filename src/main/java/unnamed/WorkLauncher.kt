/*
 * Implements WorkStopper by wrapping each request, together with the shared processor, in a
 * runnable and handing that runnable to the task executor.
 */
package unnamed

import androidx.work.WorkerParameters

class WorkLauncher(private val processor: WorkProcessor, private val workTaskExecutor: WorkTaskExecutor) : WorkStopper {
    override fun applyStopWithCallback(workSpecId: IdHolder, runtimeExtras: WorkerParameters.RuntimeExtras?) {
        workTaskExecutor.apply(StartWorkRunnable(processor, workSpecId, runtimeExtras))
    }

    override fun applyStopReason(workSpecId: IdHolder, reason: Int) {
        workTaskExecutor.apply(StopWorkRunnable(processor, workSpecId, false, reason))
    }
}
