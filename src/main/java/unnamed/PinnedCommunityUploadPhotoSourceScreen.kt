/*
 * Shows two full-width buttons stacked in a padded column, one for picking a photo from the
 * library and one for taking it with the camera. Each button only forwards its click to the
 * matching callback, so the caller decides what happens next and the screen keeps no state of its
 * own.
 */
package unnamed

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import jp.garrator.android.pairs.core.ui.compose.modifier.disableSplitMotionEvents

@Composable
fun PinnedCommunityUploadPhotoSourceScreen(
    onClickLibrary: () -> Unit,
    onClickCamera: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // The caller's modifier goes on the Surface rather than the Column, so outside sizing wraps
    // the padded button column as a whole.
    Surface(modifier = modifier) {
        Column(
            modifier = Modifier
                .disableSplitMotionEvents()
                .padding(
                    horizontal = 24.dp,
                    vertical = 32.dp,
                ),
            verticalArrangement = Arrangement.spacedBy(16.dp),
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            SecondaryButton(
                onClick = onClickLibrary,
                modifier = Modifier
                    .fillMaxWidth()
            ) {
                Text(text = stringResource(R.string.pinned_community_upload_photo_source_library))
            }
            SecondaryButton(
                onClick = onClickCamera,
                modifier = Modifier
                    .fillMaxWidth()
            ) {
                Text(text = stringResource(R.string.pinned_community_upload_photo_source_camera))
            }
        }
    }
}
