/*
 * Holds composable lambdas for the empty pinned-community profile state. The first is the content
 * for a RowScope: a 16dp icon followed by a label. The other three render the empty view, its
 * title and its content, each over a white background.
 */
package unnamed

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp

object ProfilePinnedCommunityEmptyComposables {

    val primaryButtonContent: @Composable RowScope.() -> Unit = {
        Row(
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // A null contentDescription leaves the icon out of accessibility announcements, and
            // the adjacent Text supplies the label.
            Icon(
                painter = painterResource(IconResources.pinnedCommunityEmptyButtonIcon),
                contentDescription = null,
                modifier = Modifier.size(16.dp),
            )
            // Puts a 4dp gap between the 16dp icon and the label text.
            Spacer(Modifier.width(4.dp))
            Text(
                text = stringResource(StringIds.pinnedCommunityEmptyButtonText),
            )
        }
    }

    /**
     * The white background gives each of these lambdas a fixed backdrop instead of whatever
     * surface surrounds them.
     */
    val emptyPreviewContent: @Composable () -> Unit = {
        ProfilePinnedCommunityEmpty(false, Modifier.background(ColorPalette.white))
    }

    val titlePreviewContent: @Composable () -> Unit = {
        ProfilePinnedCommunityEmptyTitle(Modifier.background(ColorPalette.white))
    }

    val contentPreviewContent: @Composable () -> Unit = {
        ProfilePinnedCommunityEmptyContent(false, Modifier.background(ColorPalette.white))
    }

}
