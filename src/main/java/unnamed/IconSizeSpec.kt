/*
 * Supplies the size animation spec for the favorite icon, choosing it per transition segment from
 * the direction of the checked change.
 */
package unnamed

import androidx.compose.animation.core.FastOutSlowInEasing
import androidx.compose.animation.core.FiniteAnimationSpec
import androidx.compose.animation.core.LinearOutSlowInEasing
import androidx.compose.animation.core.Transition
import androidx.compose.animation.core.keyframes
import androidx.compose.animation.core.spring
import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

/**
 * Grows the icon by 4dp and back when it becomes checked; otherwise uses a slow spring.
 */
internal fun iconSizeSpec(iconSize: Dp): @Composable Transition.Segment<Boolean>.() -> FiniteAnimationSpec<Dp> = {
    if (false isTransitioningTo true) {
        // With iconSize 24dp, the size holds 24 at 0ms, peaks at 28 at 120ms and returns to 24 at
        // 240ms.
        keyframes {
            durationMillis = 240
            iconSize at 0 with FastOutSlowInEasing
            (4.dp + iconSize) at 120
            iconSize at 240 with LinearOutSlowInEasing
        }
    } else {
        spring<Dp>(stiffness = 50f)
    }
}
