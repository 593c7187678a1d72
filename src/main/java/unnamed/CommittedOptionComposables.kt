/*
 * Draws a small tappable pill holding a circular badge, and each tap toggles a one-line title that
 * slides in beside the badge. CommittedOptionIconWithTitle owns the only state, a remembered
 * expanded flag. It lays out the two private, stateless pieces in a row. Because the flag comes
 * from remember, it survives recomposition but starts collapsed again whenever the pill leaves and
 * re-enters composition.
 */
package unnamed

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import unnamed.ColorPalette as ColorScheme

@Composable
private fun CommittedOptionIcon(
    modifier: Modifier = Modifier,
) {
    Box(
        modifier = modifier
            .size(32.dp)
            .background(
                color = ColorScheme.Graphite,
                shape = CircleShape,
            )
            .wrapContentSize(),
        contentAlignment = Alignment.Center,
    ) {
        // The 16dp glyph is centered in the 32dp circle, leaving an 8dp ring of background on
        // every side. A null description keeps screen readers from announcing it.
        Image(
            imageVector = ImageVector.vectorResource(DrawableIds.ic_committed_option),
            contentDescription = null,
            modifier = Modifier
                .size(16.dp),
        )
    }
}

@Composable
fun CommittedOptionIconWithTitle(
    modifier: Modifier = Modifier,
) {
    // One shape serves both the background and the clip. Because clip comes before clickable, the
    // press ripple stays inside the same rounded outline.
    val shape = RoundedCornerShape(30.dp)
    var isExpanded by remember { mutableStateOf(false) }
    Row(
        modifier = modifier
            .background(
                color = ColorScheme.Navy.copy(alpha = 0.3f),
                shape = shape,
            )
            .clip(shape)
            .wrapContentSize()
            .clickable(role = Role.Button) { isExpanded = !isExpanded }
            .padding(2.dp),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        CommittedOptionIcon()
        // The spacer appears only when expanded, so the collapsed pill hugs the badge with just
        // the 2dp padding. It appears and disappears at once, while the title animates.
        if (isExpanded) {
            Spacer(Modifier.size(4.dp))
        }
        // AnimatedVisibility animates the title in and out instead of popping it, and the row
        // resizes to follow.
        AnimatedVisibility(visible = isExpanded) {
            CommittedOptionTitle()
        }
    }
}

@Composable
private fun CommittedOptionTitle(
    modifier: Modifier = Modifier,
) {
    // With one line and an ellipsis, a long localized title is cut short instead of making the
    // pill taller.
    Text(
        text = stringResource(StringIds.committed_option_title),
        modifier = modifier,
        color = ColorScheme.Graphite,
        overflow = TextOverflow.Ellipsis,
        maxLines = 1,
        style = MaterialTheme2.typography.body1,
    )
}
