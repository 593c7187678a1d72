/*
 * Draws a row of 24dp badge icons that overlap slightly and together act as one button. Each
 * badge's icon resource both picks its image and keys its composition slot. Every icon after the
 * first is clipped with FractionOutlineShape, so the badges look stacked.
 */
package unnamed

import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.runtime.key
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.unit.dp

@Composable
fun StatusBadges(
    uiModel: StableList<BadgeUiModel>,
    modifier: Modifier = Modifier,
    onClick: () -> Unit,
) {
    // The whole row is one click target with no visual indication. The interaction source is
    // remembered so it survives recomposition, and the negative 2.4dp spacing pulls each icon over
    // the previous one.
    Row(
        modifier = modifier
            .clickable(
                interactionSource = remember { MutableInteractionSource() },
                indication = null,
                role = Role.Button,
                onClick = onClick,
            ),
        horizontalArrangement = Arrangement.spacedBy((-2.4).dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // The index decides the clipping, so only position 0 keeps a full, unclipped outline.
        uiModel.forEachIndexed { index, badge ->
            key(badge.iconRes) {
                // A null contentDescription leaves each icon to accessibility services as
                // decoration, while the row's Button role carries the meaning.
                Image(
                    painter = painterResource(badge.iconRes),
                    contentDescription = null,
                    modifier = Modifier
                        .size(24.dp)
                        // Every badge after the first is clipped where it overlaps its neighbour
                        .then(if (index != 0) Modifier.clip(FractionOutlineShape()) else Modifier),
                )
            }
        }
    }
}
