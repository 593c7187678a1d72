/*
 * Keeps the mission card's icon and image composables as shared lambdas that forward to their
 * render functions.
 */
package unnamed

import androidx.compose.runtime.Composable

object ProfileMissionCardSingletons {

    val iconContent: @Composable () -> Unit = { ->
        renderMissionCardIcon()
    }

    val imageContent: @Composable PhotoBadgeItem.() -> Unit = { ->
        renderMissionImage(this)
    }
}
