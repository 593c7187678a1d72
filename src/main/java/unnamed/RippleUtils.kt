/*
 * Ripple helpers for Compose: tween specs chosen per interaction event, a node factory that
 * forwards its arguments to ViewUtils.createRippleNode, and a remembered ripple Indication whose
 * color is read from state.
 */
package unnamed

import androidx.compose.foundation.Indication
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.Dp

/**
 * A 15 ms tween with the default easing, used as the fallback spec in both selectors below.
 */
private val defaultRadius = TweenMotionSpec<Float>(durationMillis = 15, easing = Easings.defaultEasing())

/**
 * Both DefaultPresentationBehavior and GestureEvent.Active get 45 ms here; PlaceholderImpl and
 * every other event get the 15 ms fallback.
 */
private fun pressedSpec(interaction: Event2): MotionSpec<Float> =
    when (interaction) {
        is PlaceholderImpl -> defaultRadius
        is DefaultPresentationBehavior -> TweenMotionSpec<Float>(durationMillis = 45, easing = Easings.defaultEasing())
        is GestureEvent.Active -> TweenMotionSpec<Float>(durationMillis = 45, easing = Easings.defaultEasing())
        // Fallback for any other event
        else -> defaultRadius
    }

/**
 * Only GestureEvent.Active gets the longer 150 ms tween here; every other event,
 * DefaultPresentationBehavior included, falls back to 15 ms.
 */
private fun focusedRippleSpec(interaction: Event2): MotionSpec<Float> =
    when (interaction) {
        is PlaceholderImpl -> defaultRadius
        is DefaultPresentationBehavior -> defaultRadius
        is GestureEvent.Active -> TweenMotionSpec<Float>(durationMillis = 150, easing = Easings.defaultEasing())
        // Fallback for any other event
        else -> defaultRadius
    }


/**
 * Creates the ripple node for the given interaction source.
 */
fun createRippleEffect(
    interactionSource: Request3,
    bounded: Boolean,
    radius: Float,
    color: ColorSource,
    rippleOpacity: () -> RippleStyle,
): RippleElementNode =
    ViewUtils.createRippleNode(
        interactionSource = interactionSource,
        bounded = bounded,
        radius = radius,
        color = color,
        rippleOpacity = rippleOpacity,
    )

/**
 * Remembers a ripple [Indication]. The ripple is recreated only when [bounded] or [radius]
 * change; [color] is passed as updated state.
 */
@ApiMarker
@Composable
public fun rememberRipple(
    bounded: Boolean = true,
    radius: Dp = Dp.Unspecified,
    color: Color = Color.Unspecified,
): Indication {
    // Holding color in updated state lets a new color reach the existing ripple without rebuilding
    // it.
    val colorState = rememberUpdatedState(color)
    return remember(bounded, radius) {
        androidx.compose.material.ripple.b_2(bounded, radius, colorState)
    }
}
