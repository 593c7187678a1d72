/*
 * Runs a one-off background job that has the application's session store inject it.
 * It then calls the toggle handler with true, blocking the worker thread until that suspending
 * call returns. Any exception, including a failed cast of the application context, becomes a
 * failed result instead of a crash.
 */
package jp.garrator.android.pairs.session

import android.content.Context
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager
import androidx.work.Worker
import androidx.work.WorkerParameters
import javax.inject.Inject
import jp.garrator.android.pairs.application.Pairs
import kotlinx.coroutines.runBlocking
import unnamed.ToggleHandler

class EnterHomeJustOnboardedWorker(
    context: Context,
    workerParams: WorkerParameters
) : Worker(context, workerParams) {

    companion object {

        /**
         * Each call enqueues a new request with no unique name or constraints, so repeated calls
         * can run the job more than once.
         */
        fun enqueue(context: Context) {
            val request: OneTimeWorkRequest =
                OneTimeWorkRequest.Builder(EnterHomeJustOnboardedWorker::class.java).build()
            WorkManager.getInstance(context)
                .enqueue(request)
        }
    }

    @Inject
    lateinit var homePageRepository: ToggleHandler

    override fun doWork(): Result {
        return runCatching {
            (applicationContext as Pairs).sessionStore.inject(this)
            runBlocking {
                homePageRepository.setJustOnboarded(true)
            }
            Result.success()
        }.getOrElse {
            Result.failure()
        }
    }
}
