/*
 * Uploads one image, read from a content URI, as a photo of a given type, and passes the stored
 * path and type on as output for any work chained after it. buildRequest packs the URI, the type
 * name and the foreground notification texts into input data; doWork decodes the image and posts
 * it, and buildNotification reads the texts back. The output keys match the array inputs that
 * RegisterCommitMembershipPhotoWorker collects through its merger. Network failures are retried up
 * to a cap, and other failures end the work.
 */
package jp.garrator.android.pairs.worker

import android.app.Notification
import android.content.Context
import android.graphics.BitmapFactory
import android.net.Uri

import androidx.work.Constraints
import androidx.work.CoroutineWorker
import androidx.work.NetworkType
import androidx.work.OneTimeWorkRequest
import androidx.work.OneTimeWorkRequestBuilder
import androidx.work.OutOfQuotaPolicy
import androidx.work.WorkerParameters
import androidx.work.workDataOf

import javax.inject.Inject

import jp.garrator.android.pairs.application.Pairs
import jp.garrator.android.pairs.core.main.legacy.java.value.PhotoType
import jp.garrator.android.pairs.infra.repository.PhotoRepository

import unnamed.ForegroundInfo
import unnamed.LocalNotificationScheduler
import unnamed.Logger
import unnamed.isNetworkException

class UploadPhotoWorker(
    context: Context,
    workerParams: WorkerParameters,
) : CoroutineWorker(context, workerParams) {
    private val appContext = context

    /**
     * Injection here fills the lateinit repository and scheduler before doWork or
     * getForegroundInfo use them.
     */
    init {
        val pairs = applicationContext as Pairs
        pairs.sessionStore.inject(this)
    }

    @Inject
    lateinit var photoRepository: PhotoRepository

    @Inject
    lateinit var localNotificationHandler: LocalNotificationScheduler

    override suspend fun doWork(): Result {
        val uri = inputData.getString("KEY_IMAGE_URI")?.let { Uri.parse(it) }
            ?: throw IllegalArgumentException("Invalid input uri")
        val photoType = inputData.getString("KEY_PHOTO_TYPE")
            ?: throw IllegalArgumentException("Invalid photo type")
        // Errors from opening or decoding the stream, such as an unreadable URI, are logged and
        // end the work as failed without a retry.
        val bitmap = runCatching {
            appContext.contentResolver.openInputStream(uri).use { BitmapFactory.decodeStream(it) }
        }.getOrElse {
            Logger.d(it)
            return Result.failure()
        }
        // PhotoType.valueOf runs outside any runCatching, so a type name that is not in the enum
        // throws instead of returning a Result.
        return photoRepository.postPhoto(PhotoType.valueOf(photoType), bitmap).fold(
            onSuccess = {
                Result.success(workDataOf("KEY_IMAGE_PATH" to it.id, "KEY_PHOTO_TYPE" to photoType))
            },
            onFailure = {
                if (it.isNetworkException) {
                    // With runAttemptCount starting at zero and maxAttempts 10, the run where the
                    // count reaches 10 fails instead of retrying.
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

    override suspend fun getForegroundInfo(): ForegroundInfo {
        return ForegroundInfo(NOTIFICATION_ID, buildNotification())
    }

    /**
     * Title and body come only from input data; buildRequest always sets both, so the throws apply
     * only to requests built some other way.
     */
    private fun buildNotification(): Notification {
        val title = inputData.getString("KEY_NOTIFICATION_TITLE")
            ?: throw IllegalArgumentException("Invalid input notification title")
        return localNotificationHandler.channel
            .title(title)
            .ticker(title)
            .message(
                inputData.getString("KEY_NOTIFICATION_BODY")
                    ?: throw IllegalArgumentException("Invalid input notification body")
            )
            .ongoing(true)
            .build()
    }

    companion object {
        private const val NOTIFICATION_ID = 7
        private const val maxAttempts = 10

        /**
         * Every argument is stored as a string in input data; photoTypeValue must be the name of a
         * PhotoType constant for doWork to accept it.
         */
        fun buildRequest(
            resourceUri: String,
            photoTypeValue: String,
            notificationTitle: String,
            notificationBody: String,
        ): OneTimeWorkRequest {
            return OneTimeWorkRequestBuilder<UploadPhotoWorker>()
                .setConstraints(
                    Constraints.Builder()
                        .setRequiredNetworkType(NetworkType.CONNECTED)
                        .build()
                )
                .setExpedited(OutOfQuotaPolicy.RUN_AS_NON_EXPEDITED_WORK_REQUEST)
                .setInputData(
                    workDataOf(
                        "KEY_IMAGE_URI" to resourceUri,
                        "KEY_PHOTO_TYPE" to photoTypeValue,
                        "KEY_NOTIFICATION_TITLE" to notificationTitle,
                        "KEY_NOTIFICATION_BODY" to notificationBody,
                    )
                )
                .build()
        }
    }
}
