/*
 * Receives the outcome of one capture. On success it plays the shutter click, returns the saved
 * file's URI under "uri" with RESULT_OK and closes the camera screen.
 */
package jp.garrator.android.pairs.media

import android.app.Activity
import android.content.Intent
import android.media.MediaActionSound
import androidx.camera.core.ImageCaptureException
import androidx.camera.core.ImageCapture
import unnamed.Logger5

class ImageSaveCallback(private val activity: CameraActivity) : ImageCapture.OnImageSavedCallback {

    override fun onImageSaved(outputFileResults: ImageCapture.OutputFileResults) {
        activity.mediaActionSound.play(MediaActionSound.SHUTTER_CLICK)
        activity
            .setResult(
                Activity.RESULT_OK,
                Intent().apply { putExtra("uri", outputFileResults.savedUri) }
            )
        activity.finish()
    }

    override fun onError(exception: ImageCaptureException) {
        // On failure, the shutter stays disabled after logging. The dialog's confirmation then
        // finishes the activity through onConfirmed.
        Logger5.d(exception)
        activity.showCameraError()
    }
}
