/*
 * Compose contents that the view-based items set on their ComposeViews: the pickup badge that a
 * community grid cell (CommunityItem) shows on a picked-up community.
 */
package unnamed

import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.dp

object IconContent {
    object IconSizeDp {
        fun pickupContent(): @Composable () -> Unit = {
            CommunityPickupLabel(startPadding = 8.dp, labelSize = CommunityPickupLabelSize.SmallSize)
        }
    }
}
