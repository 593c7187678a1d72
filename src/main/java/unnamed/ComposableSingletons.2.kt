/*
 * Shared composable lambdas: a badge label text for a RowScope slot, and a membership badge icon.
 */
package unnamed

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource

object ComposableSingletons {
    // Content of the badge's outlined button
    val `lambda-1`: @Composable() (RowScope.() -> Unit) = {
        Text(
            text = stringResource(StringResources.limited_photo_badge_label),
            style = AppTypography.current.badgeLabel
        )
    }
    /**
     * Slot content that only draws MembershipBadgeIcon.
     */
    val `lambda-2`: @Composable() (() -> Unit) = {
        MembershipBadgeIcon()
    }
}
