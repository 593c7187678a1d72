/*
 * Keeps the mission card's icon and image composables as shared lambdas that forward to their
 * render functions.
 */
package unnamed

import androidx.compose.runtime.Composable
import coil.compose.SubcomposeAsyncImageScope

object ProfileMissionCardSingletons {

    val iconContent: @Composable () -> Unit = { ->
        renderMissionCardIcon()
    }

    val imageContent: @Composable SubcomposeAsyncImageScope.() -> Unit = { ->
        renderMissionImage(this)
    }
}
