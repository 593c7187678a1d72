/*
 * Registers a pair of already uploaded photos, a main membership photo and an identification
 * photo, with the user's account. Inputs arrive as parallel string arrays of paths and photo type
 * names, which doWork pairs by position, picks the two required types out of, and sends in one
 * repository call. Success schedules a completion notification and logs a conversion event;
 * network failures are retried up to a cap, and other failures end the work. buildRequest attaches
 * an array-creating merger so that the single path and type put out by each upstream request, such
 * as UploadPhotoWorker, are collected into those arrays.
 */
package jp.garrator.android.pairs.worker

import android.app.Notification
import android.content.Context

import androidx.work.ArrayCreatingInputMerger
import androidx.work.Constraints
import androidx.work.CoroutineWorker
import androidx.work.NetworkType
import androidx.work.OneTimeWorkRequest
import androidx.work.OneTimeWorkRequestBuilder
import androidx.work.OutOfQuotaPolicy
import androidx.work.WorkerParameters

import javax.inject.Inject

import jp.garrator.android.pairs.R
import jp.garrator.android.pairs.application.Pairs
import jp.garrator.android.pairs.core.main.data.notification.LocalNotificationPayload
import jp.garrator.android.pairs.core.main.legacy.android.value.analytics.Event
import jp.garrator.android.pairs.core.main.legacy.java.value.PhotoType
import jp.garrator.android.pairs.infra.repository.MeRepository

import unnamed.AnalyticsListener
import unnamed.ForegroundInfo
import unnamed.LocalNotificationScheduler
import unnamed.Logger
import unnamed.Photo
import unnamed.isNetworkException

class RegisterCommitMembershipPhotoWorker(
    context: Context,
    workerParams: WorkerParameters,
) : CoroutineWorker(context, workerParams) {
    private val appContext = context

    /**
     * The cast and injection fill the lateinit fields below before doWork runs; an application
     * class other than Pairs makes construction throw.
     */
    init {
        val pairs = applicationContext as Pairs
        pairs.sessionStore.inject(this)
    }

    @Inject
    lateinit var meRepository: MeRepository

    @Inject
    lateinit var localNotificationHandler: LocalNotificationScheduler

    @Inject
    lateinit var analyticService: AnalyticsListener

    override suspend fun doWork(): Result {
        val paths = inputData.getStringArray("KEY_IMAGE_PATH")
            ?: throw IllegalArgumentException("Invalid input paths")
        val photoTypes = inputData.getStringArray("KEY_PHOTO_TYPE")
            ?.map { PhotoType.valueOf(it) } ?: throw IllegalArgumentException("Invalid input photo types")

        // zip pairs the i-th type with the i-th path and drops extras from the longer array; if a
        // type repeats, toMap keeps its last path.
        val photoRef = photoTypes.zip(paths)
            .toMap()

        // requireNotNull throws IllegalArgumentException when either required type is absent, for
        // example when only one upload's output reached this worker.
        val photoMembership = Photo(
            requireNotNull(photoRef[PhotoType.USER_COMMITTED_OPTION_MAIN])
        )

        val photoIdentification = Photo(
            requireNotNull(photoRef[PhotoType.USER_COMMITTED_OPTION_IDENTIFICATION])
        )

        return meRepository.registerCommittedOptionMainPhoto(photoMembership, photoIdentification)
            .fold(
                onSuccess = {
                    localNotificationHandler.schedule(
                        NOTIFICATION_ID,
                        LocalNotificationPayload.RegisterCommittedOptionPhotoCompleted,
                    )
                    analyticService.onEvent(Event.Conversion.SubmittedCommitMembershipPhoto)
                    Result.success()
                },
                onFailure = {
                    if (it.isNetworkException) {
                        // runAttemptCount counts from zero, so with maxAttempts 10 retries are
                        // requested on runs 0 to 9, and the run where the count is 10 fails.
                        if (runAttemptCount < maxAttempts) {
                            Result.retry()
                        } else {
                            Result.failure()
                        }
                    } else {
                        Logger.d(it)
                        Result.failure()
                    }
                },
            )
    }

    /**
     * WorkManager asks for this when it runs the expedited request as a foreground service; the
     * notification shares NOTIFICATION_ID with the completion notification scheduled on success.
     */
    override suspend fun getForegroundInfo(): ForegroundInfo {
        return ForegroundInfo(NOTIFICATION_ID, buildNotification())
    }

    private fun buildNotification(): Notification {
        val title = appContext.getString(R.string.worker_notification_register_photo_title)
        return localNotificationHandler.channel
            .title(title)
            .ticker(title)
            .message(appContext.getString(R.string.worker_notification_register_photo_body))
            .ongoing(true)
            .build()
    }

    companion object {
        private const val NOTIFICATION_ID = 7
        private const val maxAttempts = 10

        /**
         * Only network connectivity is required; when the expedited quota is used up, the request
         * runs as ordinary work instead of being rejected.
         */
        fun buildRequest(): OneTimeWorkRequest {
            return OneTimeWorkRequestBuilder<RegisterCommitMembershipPhotoWorker>()
                .setInputMerger(ArrayCreatingInputMerger::class.java)
                .setConstraints(
                    Constraints.Builder()
                        .setRequiredNetworkType(NetworkType.CONNECTED)
                        .build()
                )
                .setExpedited(OutOfQuotaPolicy.RUN_AS_NON_EXPEDITED_WORK_REQUEST)
                .build()
        }
    }
}
