/*
 * The register fragment's content: the photo-registration screen, with the add-official-photo tap
 * starting the official photo flow through the fragment's launcher (its result carries the photo's
 * URI), and every other tap handed to the fragment's callbacks.
 */
package jp.garrator.android.pairs.profile.presentation.committedoption.registerphoto

import android.content.Intent
import androidx.activity.result.ActivityResultLauncher
import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.LocalContext
import jp.garrator.android.pairs.profile.presentation.committedoption.officialphoto.CommittedOptionOfficialPhotoActivity
import unnamed.CommitMembershipPhotoRegisterScreen

@Composable
internal fun RegisterPhotoContent(
    uiState: RegisterPhotoUiState,
    launcher: ActivityResultLauncher<Intent>,
    onClickPhoto: () -> Unit,
    onClickRemovePhoto: () -> Unit,
    onClickRemoveOfficialPhoto: () -> Unit,
    onClickUpload: () -> Unit,
    onClickPhotoInfo: () -> Unit,
) {
    val context = LocalContext.current
    CommitMembershipPhotoRegisterScreen(
        uiState = uiState,
        onClickAddPhoto = onClickPhoto,
        onClickRemovePhoto = onClickRemovePhoto,
        onClickAddOfficialPhoto = { launcher.launch(CommittedOptionOfficialPhotoActivity.createIntent(context)) },
        onClickRemoveOfficialPhoto = onClickRemoveOfficialPhoto,
        onClickPhotoInfo = onClickPhotoInfo,
        onClickNextButton = onClickUpload,
    )
}
