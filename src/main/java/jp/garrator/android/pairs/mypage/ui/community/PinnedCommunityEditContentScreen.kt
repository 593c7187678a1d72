/*
 * The pinned community's comment editor (PinnedCommunityEditContentFragment's content), written from the fragment's
 * call: the screen's title and the community's name, the comment field, the photo's delete button while there is a
 * photo, and the button that sends the pin; a progress indicator stands over it while a request runs.
 */
package jp.garrator.android.pairs.mypage.ui.community

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Button
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.material.TextField
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import jp.garrator.android.pairs.R
import unnamed.PinnedCommunityEditContentUiState

@Composable
internal fun PinnedCommunityEditContentScreen(
    state: PinnedCommunityEditContentUiState,
    onCompleteButtonClicked: () -> Unit,
    onPhotoDeleted: () -> Unit,
    onCommentUpdated: (String) -> Unit,
) {
    Box(modifier = Modifier.fillMaxSize()) {
        Column(modifier = Modifier.padding(horizontal = 24.dp, vertical = 16.dp)) {
            Text(text = stringResource(R.string.pinned_community_edit_title))
            Spacer(modifier = Modifier.height(16.dp))
            Text(text = state.communityName)
            Spacer(modifier = Modifier.height(16.dp))
            if (state.localPhotoUrl != null) {
                TextButton(onClick = onPhotoDeleted, enabled = !state.isSubmitting) {
                    Text(text = stringResource(R.string.delete_menu))
                }
            }
            TextField(value = state.comment, onValueChange = onCommentUpdated, modifier = Modifier.fillMaxWidth())
            Spacer(modifier = Modifier.height(24.dp))
            Button(onClick = onCompleteButtonClicked, enabled = !state.isSubmitting, modifier = Modifier.fillMaxWidth()) {
                Text(text = stringResource(R.string.save))
            }
        }
        if (state.isSubmitting) CircularProgressIndicator(modifier = Modifier.align(Alignment.Center))
    }
}
