/*
 * The default state shows a loading photo slot, an empty official slot and a disabled upload
 * button.
 */
package jp.garrator.android.pairs.profile.presentation.committedoption.registerphoto

internal data class RegisterPhotoUiState(
    val photoSlot: PhotoSlot = PhotoSlot.Loading,
    val officialPhotoSlot: OfficialPhotoSlot = OfficialPhotoSlot.Empty,
    val isUploadButtonEnabled: Boolean = false,
)
