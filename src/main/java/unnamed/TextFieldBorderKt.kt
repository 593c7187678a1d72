/*
 * Builds a text field's border stroke as Compose state. The color follows the indicator color from
 * the field colors, and the width tweens between the focused and unfocused values as focus
 * changes.
 */
package unnamed

import androidx.compose.animation.core.animateDpAsState
import androidx.compose.foundation.interaction.collectIsFocusedAsState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.rememberUpdatedState

/**
 * Returns animated border stroke based on focus state and field colors.
 */
@Composable
fun animateBorderStroke(
    enabled: Boolean,
    isError: Boolean,
    request: FieldInteractionSource,
    colors: FieldColorSet,
    focusedWidth: DpUnits,
    unfocusedWidth: DpUnits,
): ComposeState<BorderStrokeValue> {
    return animateBorderStrokeAsState(enabled, isError, request, colors, focusedWidth, unfocusedWidth)
}

@Composable
private fun animateBorderStrokeAsState(
    enabled: Boolean,
    isError: Boolean,
    request: FieldInteractionSource,
    colors: FieldColorSet,
    focusedWidth: DpUnits,
    unfocusedWidth: DpUnits
): ComposeState<BorderStrokeValue> {
    // Reading value subscribes this composable to focus changes, so it recomposes when focus
    // moves.
    val focused = request.collectIsFocusedAsState().value
    val targetColor = colors.indicatorColor(enabled, isError, request).value
    // Example: with focusedWidth 2.dp and unfocusedWidth 1.dp, an enabled field that gains focus
    // tweens from 1.dp to 2.dp over 150 ms, while the color switches at once with no animation.
    val targetThickness = if (focused) focusedWidth else unfocusedWidth
    // Only an enabled field animates its thickness; a disabled one keeps the unfocused width.
    val animatedThickness = if (enabled) {
        animateDpAsState(
            targetValue = targetThickness,
            animationSpec = AnimationSpecs.tweenSpec(durationMillis = 150)
        )
    } else {
        rememberUpdatedState(unfocusedWidth)
    }
    // A new BorderStrokeValue is built on every recomposition and published through the same
    // remembered state object.
    return rememberUpdatedState(
        BorderStrokeValue(
            width = animatedThickness.value,
            brush = SolidColorBrush(targetColor)
        )
    )
}
