/*
 * Holds ready-made composable lambdas for the official-photo commit registration flow. One is a
 * button label read from a string resource. The other renders the register screen with a fixed
 * starting state. Because they are object properties, each lambda is built once and then reused.
 */
package unnamed

import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import jp.garrator.android.pairs.profile.presentation.committedoption.registerphoto.OfficialPhotoSlot
import jp.garrator.android.pairs.profile.presentation.committedoption.registerphoto.PhotoSlot
import jp.garrator.android.pairs.profile.presentation.committedoption.registerphoto.RegisterPhotoUiState

object CommitPhotoRegisterSingletons {
    val PrimaryButtonTextLambda: @Composable ButtonScope.() -> Unit = { Text(text = stringResource(StringIds.commitOfficialPhotoPrimaryButton)) }

    /**
     * The screen gets an empty portrait slot and an empty official slot, and the upload button is disabled,
     * so it draws its untouched initial state; every callback is a no-op.
     */
    val PhotoRegisterContentLambda: @Composable () -> Unit = {
        CommitMembershipPhotoRegisterScreen(
            uiState = RegisterPhotoUiState(
                photoSlot = PhotoSlot.Empty(PhotoRegisterStrings.emptyPhotoMale),
                officialPhotoSlot = OfficialPhotoSlot.Empty,
                isUploadButtonEnabled = false
            ),
            onClickAddPhoto = {},
            onClickRemovePhoto = {},
            onClickAddOfficialPhoto = {},
            onClickRemoveOfficialPhoto = {},
            onClickPhotoInfo = {},
            onClickNextButton = {}
        )
    }
}
