/*
 * Starts picture selection for chat, gated on camera permission, and hands a chosen image to the
 * crop helper.
 */
package jp.garrator.android.pairs.message.presentation.chat.legacy

import android.net.Uri
import unnamed.CropHelper
import unnamed.PermissionChecker
import unnamed.ScreenHost

interface ImagePickerScreen : ScreenHost {

    fun launchImagePicker() {
        val checker = PermissionChecker
        // Without camera permission only the request is made; the picker is not opened here, so
        // this must be called again after a grant. Picker results return under request code 100.
        if (checker.hasCameraPermission(hostActivity)) {
            hostActivity.startActivityForResult(
                appRouter.buildImagePickIntent(hostActivity),
                100
            )
        } else {
            checker.requestCameraPermission(hostActivity)
        }
    }

    fun cropAndSendImage(uri: Uri) {
        CropHelper.startCrop(hostActivity, uri)
    }
}
