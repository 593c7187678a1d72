/*
 * Renders the photo-registration step as one scrollable column: a header, an info link, the
 * member's photo slot, explanatory text, the official-photo slot and a next button. Everything
 * shown comes from a single RegisterPhotoUiState, and every user action goes straight up through
 * the callback parameters, so the screen keeps no state of its own beyond scroll position. Each
 * slot's content is chosen from the state's variant: an empty slot shows an add tile, and a filled
 * slot shows the image with a remove action.
 */
package unnamed

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Scaffold
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.input.nestedscroll.nestedScroll
import androidx.compose.ui.platform.rememberNestedScrollInteropConnection
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.unit.dp
import jp.garrator.android.pairs.core.resource.TextResource
import jp.garrator.android.pairs.profile.presentation.committedoption.registerphoto.OfficialPhotoSlot
import jp.garrator.android.pairs.profile.presentation.committedoption.registerphoto.PhotoSlot
import jp.garrator.android.pairs.profile.presentation.committedoption.registerphoto.RegisterPhotoUiState

@Composable
internal fun CommitMembershipPhotoRegisterScreen(
    uiState: RegisterPhotoUiState,
    onClickAddPhoto: () -> Unit,
    onClickRemovePhoto: () -> Unit,
    onClickAddOfficialPhoto: () -> Unit,
    onClickRemoveOfficialPhoto: () -> Unit,
    onClickPhotoInfo: () -> Unit,
    onClickNextButton: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // Bridges this Compose scroll with a View-based nested-scrolling parent, so scroll deltas from
    // the column are also dispatched to an enclosing View hierarchy.
    val nestedScrollInterop = rememberNestedScrollInteropConnection()
    // The Scaffold's inner padding is applied before the 24dp horizontal inset, and verticalScroll
    // comes last, so the padded full-size area is what scrolls.
    Scaffold(
        modifier = modifier.nestedScroll(nestedScrollInterop),
        content = { paddingValues ->
            Column(
                modifier = Modifier
                    .padding(paddingValues)
                    .padding(horizontal = 24.dp)
                    .fillMaxSize()
                    .verticalScroll(rememberScrollState()),
                verticalArrangement = Arrangement.Top,
            ) {
                Text(
                    text = stringResource(R.string.commit_profile_photo_header1),
                    style = AppTypography.current.title,
                )
                Spacer(modifier = Modifier.height(44.dp))
                // The link only forwards onClickPhotoInfo; what a click opens is decided by the
                // caller.
                TextLinkWithIcon(
                    text = TextResource.ofResourceId(R.string.postcard_label_camera),
                    style = AppTypography.current.body,
                    icon = ImageVector.vectorResource(id = R.drawable.google_signature),
                    iconTint = InfoIconTint,
                    onClick = onClickPhotoInfo,
                )
                Spacer(modifier = Modifier.height(12.dp))
                // Loading draws nothing, so while it lasts only the 12dp and 48dp spacers fill
                // this area and the content below moves up.
                when (val photoSlot = uiState.photoSlot) {
                    is PhotoSlot.Empty -> {
                        val imageDescription = stringResource(R.string.profile_photo_select)
                        // The empty member slot takes its illustration from the state
                        // (photoSlot.imageRes), while the empty official slot below always uses a
                        // fixed drawable.
                        PhotoRegisterEmptySlot(onClick = onClickAddPhoto, resId = photoSlot.imageRes, text = imageDescription)
                    }
                    is PhotoSlot.NotEmptyPhoto -> {
                        PhotoRegisterImageSlot(imageUri = photoSlot.imageUrl, onClickRemove = onClickRemovePhoto)
                    }
                    PhotoSlot.Loading -> {
                    }
                }
                Spacer(modifier = Modifier.height(48.dp))
                Text(
                    text = stringResource(R.string.commit_optional_official_photo_register_01),
                    style = AppTypography.current.body,
                )
                Spacer(modifier = Modifier.height(12.dp))
                // The official slot has its own add and remove callbacks, separate from the member
                // photo's, so the two uploads are handled independently by the caller.
                when (val officialPhotoSlot = uiState.officialPhotoSlot) {
                    OfficialPhotoSlot.Empty -> {
                        val contentDescription = stringResource(R.string.button_description_plus_note1)
                        PhotoRegisterEmptySlot(onClick = onClickAddOfficialPhoto, resId = R.drawable.illust_official_photo, text = contentDescription)
                    }
                    is OfficialPhotoSlot.NotEmpty -> {
                        PhotoRegisterImageSlot(officialPhotoSlot.imageUrl, onClickRemove = onClickRemoveOfficialPhoto)
                    }
                }
                Spacer(modifier = Modifier.height(48.dp))
                // Enablement comes entirely from uiState.isUploadButtonEnabled; the screen never
                // inspects the slots, so any rule about which photos are required lives wherever
                // the state is built.
                PrimaryButton(
                    onClick = onClickNextButton,
                    modifier = Modifier.fillMaxWidth(),
                    enabled = uiState.isUploadButtonEnabled,
                    content = { Text(text = stringResource(R.string.common_next)) },
                )
                Spacer(modifier = Modifier.height(40.dp))
            }
        },
    )
}
