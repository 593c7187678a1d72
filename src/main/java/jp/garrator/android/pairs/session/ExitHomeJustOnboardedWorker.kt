/*
 * Runs a one-off background job that has the application's session store inject it and reloads
 * the current user. It calls the toggle handler with false only once the account is at least 24
 * hours old. Any thrown error, including a failed reload, gives a failed result.
 */
package jp.garrator.android.pairs.session

import android.content.Context
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager
import androidx.work.Worker
import androidx.work.WorkerParameters
import java.time.Duration
import java.time.LocalDateTime
import java.time.ZoneOffset
import javax.inject.Inject
import jp.garrator.android.pairs.application.Pairs
import kotlinx.coroutines.runBlocking
import unnamed.MeRepository2
import unnamed.ToggleHandler

class ExitHomeJustOnboardedWorker(
    context: Context,
    workerParams: WorkerParameters
) : Worker(context, workerParams) {

    companion object {

        fun enqueue(context: Context) {
            val request: OneTimeWorkRequest =
                OneTimeWorkRequest.Builder(ExitHomeJustOnboardedWorker::class.java).build()
            WorkManager.getInstance(context)
                .enqueue(request)
        }
    }

    @Inject
    lateinit var meRepository: MeRepository2

    @Inject
    lateinit var homePageRepository: ToggleHandler

    override fun doWork(): Result {
        return runCatching {
            (applicationContext as Pairs).sessionStore.inject(this)
            runBlocking {
                // getOrThrow turns a failed reload into an exception, which runCatching maps to
                // Result.failure, so the toggle is left unchanged.
                val me = meRepository
                    .reloadMe()
                    .getOrThrow()
                val createdAt = me.createdAt
                // Both ends are taken in UTC so that the local date-times can be compared. For
                // example, a creation time of 09:00 at +09:00 becomes 00:00 UTC, and a now of
                // 23:59 UTC the next day gives 47 hours.
                val createdAtUtc = createdAt.withZoneSameInstant(ZoneOffset.UTC)
                val createdAtLocal = createdAtUtc.toLocalDateTime()
                val now = LocalDateTime.now(ZoneOffset.UTC)
                val elapsed = Duration.between(createdAtLocal, now)
                // toHours truncates, so 23 h 59 min elapsed counts as 23 and the toggle stays
                // unchanged until a full 24 hours have passed.
                val hours = elapsed.toHours()
                // at least 24 hours since the account was created
                if (hours >= 24) {
                    homePageRepository.setJustOnboarded(false)
                }
            }
            Result.success()
        }.getOrElse {
            Result.failure()
        }
    }
}
