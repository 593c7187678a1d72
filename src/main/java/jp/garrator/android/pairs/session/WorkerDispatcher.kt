/*
 * Implements WorkerDispatcher2 by forwarding each call to a worker helper. Scheduling calls go to
 * the workers' companion enqueue and schedule functions, passing the Application as context. The
 * photo methods return the OneTimeWorkRequest that the worker's buildRequest builds. The
 * upload-status query reads state directly from the injected WorkManager.
 */
package jp.garrator.android.pairs.session

import android.app.Application
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkInfo
import androidx.work.WorkManager
import jp.garrator.android.pairs.worker.RegisterCommitMembershipPhotoWorker
import jp.garrator.android.pairs.worker.UploadPhotoWorker
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import unnamed.WorkerDispatcher2

class WorkerDispatcher
constructor(
  private val application: Application,
  private val workManager: WorkManager,
) : WorkerDispatcher2 {
  override fun scheduleEnterHomeJustOnboarded() {
    EnterHomeJustOnboardedWorker.enqueue(application)
  }

  override fun scheduleExitHomeJustOnboarded() {
    ExitHomeJustOnboardedWorker.enqueue(application)
  }

  // Emits true while any work under this unique name is ENQUEUED or RUNNING. An empty list, or
  // only BLOCKED, SUCCEEDED, FAILED or CANCELLED work, gives false. Only work registered under
  // this exact name is observed.
  override fun isCommittedOptionPhotoUploading(): Flow<Boolean> =
    workManager
      .getWorkInfosForUniqueWorkFlow("UPLOAD_AND_REGISTER_COMMITTED_PHOTO_WORK_NAME")
      .map { workInfos ->
        workInfos.any { it.state == WorkInfo.State.ENQUEUED || it.state == WorkInfo.State.RUNNING }
      }

  override fun schedulePeriodicCheck() {
    PeriodicCheckWorker.schedule(application)
  }

  // All four strings are passed through to buildRequest by name, unchanged.
  override fun enqueueUploadPhoto(
    resourceUri: String,
    photoTypeValue: String,
    notificationTitle: String,
    notificationBody: String,
  ): OneTimeWorkRequest =
    UploadPhotoWorker.buildRequest(
      resourceUri = resourceUri,
      photoTypeValue = photoTypeValue,
      notificationTitle = notificationTitle,
      notificationBody = notificationBody,
    )

  override fun enqueueRegisterCommitMembershipPhoto(): OneTimeWorkRequest =
    RegisterCommitMembershipPhotoWorker.buildRequest()
}
