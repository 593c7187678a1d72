/*
 * Renders a stateless edit form for a pinned community: a header with icon and name, a photo
 * preview, and a comment field. Every value arrives as a parameter and every user action goes back
 * out through a callback, so the caller owns the state and decides when saving is allowed. A
 * loading indicator is stacked over the form while isLoading is true.
 */
package unnamed

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.material.Scaffold
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import jp.garrator.android.pairs.core.ui.compose.loading

/**
 * Header row: a fixed-size thumbnail, a 12dp gap, then the name filling the remaining width.
 */
@androidx.compose.runtime.Composable
private fun IconWithCommunityName(communityName: String, communityIconUrl: String, showPickupLabel: Boolean, modifier: Modifier = Modifier) {
    androidx.compose.foundation.layout.Row(modifier = modifier, verticalAlignment = androidx.compose.ui.Alignment.CenterVertically) {
        // Asks for the icon at SizeSpec.Small, so the URL carries width and height query
        // parameters; it is drawn at 54dp.
        CommunityThumbnail(ResizedImageUrl(communityIconUrl, SizeSpec.Small()), showPickupLabel, 54.dp, ResultState2.Finished)

        androidx.compose.foundation.layout.Spacer(Modifier.width(12.dp))

        // weight(1F) keeps long names inside the row; they wrap to two lines and then end with an
        // ellipsis.
        androidx.compose.material.Text(text = communityName, modifier = Modifier.weight(1F), overflow = TextOverflow.Ellipsis, maxLines = 2, style = AppTypography.typography.itemTitle)
    }
}

@androidx.compose.runtime.Composable
fun PinnedCommunityEditScreen(isLoading: Boolean,
                              communityName: String,
                              communityIconUrl: String,
                              showPickupLabel: Boolean,
                              isSaveEnabled: Boolean,
                              photoUrl: String?,
                              comment: String,
                              maxCommentLength: Int,
                              modifier: Modifier = Modifier,
                              onBackClick: () -> Unit = {},
                              onSaveClick: () -> Unit = {},
                              onDeletePhotoClick: () -> Unit = {},
                              onPhotoClick: () -> Unit = {},
                              onCommentChange: (String) -> Unit = {},
) {
    // The title is fixed, and whether save is enabled comes only from isSaveEnabled.
    Scaffold(modifier = modifier, topBar = {
        attachmentTopBar(isSaveEnabled, stringResource(StringResources2.pinnedCommunityEditTitle), onBackClick = onBackClick, onSaveClick = onSaveClick)
    }) { paddingValues ->
        Box(modifier = Modifier.padding(paddingValues)) {
            Column(modifier = Modifier.padding(horizontal = 24.dp, vertical = 16.dp), verticalArrangement = androidx.compose.foundation.layout.Arrangement.Top, horizontalAlignment = androidx.compose.ui.Alignment.CenterHorizontally) {
                IconWithCommunityName(communityName, communityIconUrl, showPickupLabel)

                androidx.compose.foundation.layout.Spacer(Modifier.height(16.dp))

                photoPreviewOrEmpty(photoUrl, onPhotoClick = onPhotoClick, onDeletePhotoClick = onDeletePhotoClick)

                androidx.compose.foundation.layout.Spacer(Modifier.height(24.dp))

                commentInput(comment, maxCommentLength, onCommentChange = onCommentChange)
            }

            // Declared after the Column in the same Box, the indicator draws over the form and is
            // centered in the padded area below the top bar; the form stays composed underneath
            // it.
            if (isLoading) {
                loading(modifier = Modifier.align(androidx.compose.ui.Alignment.Center))
            }
        }
    }
}
