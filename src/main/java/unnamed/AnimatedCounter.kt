/*
 * Shows an integer as single-line text that animates whenever the value changes. AnimatedContent
 * keys its content on the value, and each change runs the transition spec. The new number slides
 * down from above its bounds while fading in. The old number slides downward out of its bounds
 * while fading out. Both run together, so the count appears to roll down.
 */
package unnamed

import androidx.compose.animation.AnimatedContent
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.slideInVertically
import androidx.compose.animation.slideOutVertically
import androidx.compose.animation.togetherWith
import androidx.compose.foundation.text.BasicText
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.sp
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.graphics.Color

/**
 * Counter that slides the new value in and the old value out.
 *
 * @param value The current counter value
 * @param modifier Modifiers for the counter
 * @param color The color of the text
 * @param fontSize The size of the text
 */
@Composable
fun AnimatedCounter(
    value: Int,
    modifier: Modifier = Modifier,
    color: Color = Color.White,
    fontSize: TextUnit = 16.sp,
) {
    // The label names this animation for tooling. Each content lambda renders its own count with
    // zero letter spacing, no soft wrap and one line, so a wide number is handled by the given
    // overflow instead of wrapping.
    AnimatedContent(
        targetState = value,
        modifier = modifier,
        transitionSpec = {
            val enter = slideInVertically { -it } + fadeIn()
            val exit = slideOutVertically { it } + fadeOut()

            enter.togetherWith(exit)
        },
        label = "animated_counter_animation",
    ) { count ->
        BasicText(
            text = "$count",
            style = TextStyle(
                color = color,
                fontSize = fontSize,
                fontWeight = FontWeight.Bold,
                letterSpacing = 0.sp,
            ),
            overflow = TextOverflow.Clip,
            softWrap = false,
            maxLines = 1,
        )
    }
}
