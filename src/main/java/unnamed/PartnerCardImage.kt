/*
 * Draws a partner card image at large size, filling its box, with overlays chosen by flags on the
 * behavior object. When the committed-option icon flag is set, a full-width row 16 dp below the
 * top shows a centered badge and an icon with a title at its start. Badge clicks go to
 * onBadgeClick. When the container flag is set, an add button shows the behavior's description
 * string resource and sends clicks to onAddClick.
 */
package unnamed

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp

@Composable
fun PartnerCardImage(
    behavior: GetPartnerCardImageBehavior,
    modifier: Modifier = Modifier,
    onBadgeClick: () -> Unit = {},
    onAddClick: () -> Unit = {},
) {
    Box(
        modifier = modifier,
    ) {
        val url = behavior.image.url
        // The resized URL is only rebuilt when the source URL changes
        val imageUrl = remember(url) {
            ResizedImageUrl(
                url = behavior.image.url,
                sizeSpec = SizeSpec.Large(),
            ).toString()
        }
        // The image is drawn first so that the later children of the Box are stacked above it.
        AsyncBorderImage(
            imageUrl = imageUrl,
            modifier = Modifier.fillMaxSize(),
        )
        if (behavior.isCommittedOptionIconVisible) {
            Box(
                modifier = Modifier
                    .align(Alignment.TopCenter)
                    .padding(top = 16.dp)
                    .fillMaxWidth()
                    .wrapContentHeight(),
            ) {
                CommitOptionMembershipLimitedPhotoBadge(
                    modifier = Modifier.align(
                        Alignment.Center,
                    ),
                    onClick = onBadgeClick,
                )
                CommittedOptionIconWithTitle(
                    modifier = Modifier.align(
                        Alignment.CenterStart,
                    ).padding(
                        start = 16.dp,
                    ),
                )
            }
        }
        // The button can be visible but disabled: enabled follows the add-button flag, which is
        // separate from the container flag.
        if (behavior.isCommittedOptionContainerVisible) {
            CommittedOptionAddButton(
                text = stringResource(behavior.committedOptionDescriptionResId),
                enabled = behavior.isAddCommittedOptionImageButtonVisible,
                onClick = onAddClick,
            )
        }
    }
}
