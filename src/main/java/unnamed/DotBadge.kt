/*
 * Draws a small filled dot that animates in and out as visible changes, scaling by default. The
 * caller's modifier places the animated wrapper, while the canvas inside is always six dp square
 * whatever that modifier sets.
 */
package unnamed

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.EnterTransition
import androidx.compose.animation.ExitTransition
import androidx.compose.animation.scaleIn
import androidx.compose.animation.scaleOut
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

@Composable
fun DotBadge(
    modifier: Modifier = Modifier,
    color: Color = AppTheme.colors.accent,
    visible: Boolean = true,
    enter: EnterTransition = scaleIn(),
    exit: ExitTransition = scaleOut()
) {
    AnimatedVisibility(
        visible = visible,
        modifier = modifier,
        enter = enter,
        exit = exit
    ) {
        val dimension = 6.dp
        // drawCircle given only a colour fills the largest circle centred in the canvas, so the
        // dot is six dp across.
        Canvas(
            modifier = Modifier.size(dimension),
            onDraw = {
                drawCircle(color)
            }
        )
    }
}
