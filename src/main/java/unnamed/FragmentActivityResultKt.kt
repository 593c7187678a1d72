/*
 * Wraps the fragment Activity Result API in callback helpers, where each register function
 * installs a launcher that reduces its result to a single success or failure call. Picker and crop
 * results must both report RESULT_OK. The picker then reads a Uri stored under the "uri" extra,
 * and the crop reads UCrop's output. Registration must happen before the fragment is created, as
 * registerForActivityResult requires.
 */
package unnamed

import android.app.Activity
import android.content.Intent
import android.net.Uri
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.os.BundleCompat as BundleParcelables
import androidx.fragment.app.Fragment
import com.yalantis.ucrop.UCrop

fun Fragment.registerPhotoPicker(
    onFailure: () -> Unit = {},
    onSuccess: (Uri) -> Unit
): ActivityResultLauncher<Intent> = registerForActivityResult(
    ActivityResultContracts.StartActivityForResult()
) { result: ActivityResult -> onPhotoPickResult(onSuccess, onFailure, result) }

private fun onPhotoPickResult(
    onSuccess: (Uri) -> Unit,
    onFailure: () -> Unit,
    it: ActivityResult
) {
    // A failure at any step (not OK, no intent, no extras, no Uri) yields null, so onFailure
    // covers all of them.
    val uri: Uri? = it.takeIf { it.resultCode == Activity.RESULT_OK }
        ?.data
        ?.extras
        ?.let { BundleParcelables.getParcelable(it, "uri", Uri::class.java) }
    if (uri != null) {
        onSuccess(uri)
    } else {
        onFailure()
    }
}

fun Fragment.registerPermissionRequest(onGrant: () -> Unit, onDeny: () -> Unit) = registerForActivityResult(
    ActivityResultContracts.RequestPermission()
) { onPermissionResult(onGrant, onDeny, it) }

private fun onPermissionResult(onGrant: () -> Unit, onDeny: () -> Unit, it: Boolean) {
    if (it) {
        onGrant()
    } else {
        onDeny()
    }
}

fun Fragment.registerCropLauncher(
    onFailure: () -> Unit = {},
    onSuccess: (Uri) -> Unit
): ActivityResultLauncher<Intent> = registerForActivityResult(
    ActivityResultContracts.StartActivityForResult()
) { result: ActivityResult -> onCropResult(onSuccess, onFailure, result) }

private fun onCropResult(
    onSuccess: (Uri) -> Unit,
    onFailure: () -> Unit,
    cropResult: ActivityResult
) {
    // A cancelled crop or a missing intent gives null and routes to onFailure.
    val uri: Uri? = cropResult
        .takeIf { it.resultCode == Activity.RESULT_OK }
        ?.data
        ?.let { UCrop.getOutput(it) }

    if (uri != null) {
        onSuccess(uri)
    } else {
        onFailure()
    }
}
