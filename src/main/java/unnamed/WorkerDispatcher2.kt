/*
 * Schedules the app's background work through WorkManager: the periodic check that flushes the
 * analytics log, the onboarding home markers, and the photo upload requests (built here, enqueued
 * by the caller). session.WorkerDispatcher implements it.
 */
package unnamed

import androidx.work.OneTimeWorkRequest
import kotlinx.coroutines.flow.Flow

interface WorkerDispatcher2 {
    fun scheduleEnterHomeJustOnboarded()

    fun scheduleExitHomeJustOnboarded()

    fun isCommittedOptionPhotoUploading(): Flow<Boolean>

    fun schedulePeriodicCheck()

    fun enqueueUploadPhoto(
        resourceUri: String,
        photoTypeValue: String,
        notificationTitle: String,
        notificationBody: String,
    ): OneTimeWorkRequest

    fun enqueueRegisterCommitMembershipPhoto(): OneTimeWorkRequest
}
