/*
 * The committed-option photo sheet's content: CommittedOptionPhotoScreen on the view model's state, joined to the
 * sheet's actions. The album button opens the photo picker (images only), the camera button the camera (asking for
 * its permission first), the info link the committed-option photo's explanation for the user's sex, and the denied
 * permission's snackbar action the app's settings; the snackbar's close hides it in the view model.
 */
package jp.garrator.android.pairs.profile.presentation.committedoption.photo

import android.content.Intent
import android.net.Uri
import android.provider.Settings
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import jp.garrator.android.pairs.profile.presentation.committedoption.photo.screens.CommittedOptionPhotoScreen
import jp.garrator.android.pairs.profile.presentation.explanation.CommittedOptionPhotoExplanationDialog
import unnamed.GetImageContract
import unnamed.MediaTypeConfigFactory

@Composable
fun CommittedOptionPhotoContent(fragment: CommittedOptionPhotoDialogFragment, uiStateState: State<UiState>) {
    CommittedOptionPhotoScreen(
        uiState = uiStateState.value,
        onClickInfo = {
            val type = if (fragment.args.isFemale) {
                CommittedOptionPhotoExplanationDialog.Type.Female
            } else {
                CommittedOptionPhotoExplanationDialog.Type.Male
            }
            CommittedOptionPhotoExplanationDialog.newInstance(type = type)
                .show(fragment.childFragmentManager, CommittedOptionPhotoExplanationDialog::class.java.name)
        },
        onClickSelectFromAlbum = {
            fragment.pickImageLauncher.launch(MediaTypeConfigFactory.create(GetImageContract.Type.Image))
        },
        onClickTakePicture = fragment::openCameraOrRequestPermission,
        onPermissionDeniedSnackBarShow = fragment.viewModel::hideSnackBar,
        onPermissionDeniedSnackBarActionPerform = {
            fragment.startActivity(
                Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts("package", fragment.requireContext().packageName, null)),
            )
        },
    )
}
