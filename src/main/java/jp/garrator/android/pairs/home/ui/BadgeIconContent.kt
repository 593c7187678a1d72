/*
 * Draws a dot badge inside a Box and shows the dot only when the badge is the Dot variant.
 */
package jp.garrator.android.pairs.home.ui

import androidx.compose.foundation.layout.BoxScope
import androidx.compose.runtime.Composable
import unnamed.DotBadge

private class BadgeIconContent(
    private val badge: HomeScreenState.Content.ListItem.Badge,
) {

    @Composable
    fun BoxScope.drawBadgeIcon() {
        DotBadge(
            visible = badge is HomeScreenState.Content.ListItem.Badge.Dot
        )
    }
}
