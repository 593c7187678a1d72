/*
 * A WorkManager worker that, on each run, gets its dependencies from the application object and
 * calls release on the injected EventController. Its companion registers it as unique periodic
 * work repeating every 15 minutes.
 */
package jp.garrator.android.pairs.session

import android.content.Context
import androidx.work.ExistingPeriodicWorkPolicy
import androidx.work.PeriodicWorkRequestBuilder
import androidx.work.WorkManager
import androidx.work.Worker
import androidx.work.WorkerParameters
import jp.garrator.android.pairs.application.Pairs
import java.util.concurrent.TimeUnit
import unnamed.EventController

class PeriodicCheckWorker
constructor(
  context: Context,
  workerParams: WorkerParameters,
) : Worker(context, workerParams) {
  // Set only by the sessionStore injection in doWork, so reading it before that injection throws.
  lateinit var analyticsLogHandler: EventController

  override fun doWork(): Result {
    val pairs = applicationContext as Pairs
    // Injects this worker's dependencies through the application
    pairs.sessionStore.inject(this)

    // Any Exception from release becomes Result.failure instead of escaping doWork.
    return try {
      analyticsLogHandler.release()
      Result.success()
    } catch (e: Exception) {
      Result.failure()
    }
  }

  companion object {
    /**
     * Keyed by the class name with UPDATE, so repeated calls update one existing periodic job
     * rather than adding another.
     */
    fun schedule(context: Context) {
      WorkManager.getInstance(context)
        .enqueueUniquePeriodicWork(
          PeriodicCheckWorker::class.java.name,
          ExistingPeriodicWorkPolicy.UPDATE,
          PeriodicWorkRequestBuilder<PeriodicCheckWorker>(15, TimeUnit.MINUTES).build(),
        )
    }
  }
}
