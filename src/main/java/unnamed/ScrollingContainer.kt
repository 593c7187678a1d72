/*
 * Builds the modifier chain for a scrollable container. It clips content along the scroll axis,
 * draws the default overscroll effect, and installs scroll gesture handling that drives the given
 * ScrollableState.
 */
package unnamed

import androidx.compose.foundation.clipScrollableContainer
import androidx.compose.foundation.gestures.BringIntoViewSpec
import androidx.compose.foundation.gestures.FlingBehavior
import androidx.compose.foundation.gestures.Orientation
import androidx.compose.foundation.gestures.ScrollableDefaults
import androidx.compose.foundation.gestures.ScrollableState
import androidx.compose.foundation.gestures.scrollable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.overscroll
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalLayoutDirection

@Composable
internal fun Modifier.scrollingContainer(
    state: ScrollableState,
    orientation: Orientation,
    enabled: Boolean,
    reverseScrolling: Boolean,
    flingBehavior: FlingBehavior?,
    interactionSource: MutableInteractionSource?,
    bringIntoViewSpec: BringIntoViewSpec? = null,
): Modifier {
    // A single effect instance goes to both overscroll and scrollable, so the effect that is drawn
    // is the same one that receives the leftover scroll deltas at the edges.
    val overscrollEffect = ScrollableDefaults.overscrollEffect()
    // The reverse flag is derived from reverseScrolling together with layout direction and
    // orientation, so horizontal scrolling follows right-to-left layouts.
    return clipScrollableContainer(orientation)
        .overscroll(overscrollEffect)
        .scrollable(
            state = state,
            orientation = orientation,
            overscrollEffect = overscrollEffect,
            enabled = enabled,
            reverseDirection = ScrollableDefaults.reverseDirection(
                LocalLayoutDirection.current,
                orientation,
                reverseScrolling
            ),
            flingBehavior = flingBehavior,
            interactionSource = interactionSource,
            bringIntoViewSpec = bringIntoViewSpec
        )
}
