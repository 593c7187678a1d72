/*
 * Draws a row of circular dots that slide sideways inside a clipped strip while loading. The outer
 * box measures itself and derives a whole-pixel dot size and the strip height. The inner box is
 * dotCount plus two dots wide and is shifted left by one dot, so one spare dot sits hidden at each
 * edge. A single Animatable fraction from 0 to 1, driven by the effect at the end, is passed to
 * every dot. Each dot turns its index and that fraction into a horizontal translation that wraps
 * around the strip width.
 */
package jp.garrator.android.pairs.shotdate.ui.common.compose

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.tween
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clipToBounds
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.layout.onSizeChanged
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.dp
import androidx.compose.runtime.Composable
import kotlin.math.floor
import kotlin.time.Duration
import kotlin.time.Duration.Companion.seconds
import unnamed.AppTheme

@Composable
fun ShotDateVoiceChatLoadingBar(
    modifier: Modifier = Modifier,
    isLoading: Boolean = true,
    dotCount: Int = 13,
    dotColor: Color = AppTheme.colorScheme.primary,
    dotDuration: Duration = 5.seconds,
) {
    val density = LocalDensity.current
    // Both sizes start at zero until the first measurement, so the dots are drawn with no size on
    // the first pass.
    var dotSize by remember { mutableStateOf(0.dp) }
    var containerHeight by remember { mutableStateOf(0.dp) }
    val fraction = remember { Animatable(0f) }

    Box(
        modifier = modifier.onSizeChanged { size ->
            dotSize = with(density) { floor(size.width.toFloat() / dotCount).toDp() }
            containerHeight = with(density) { size.height.toDp() }
        },
    ) {
        // One extra dot on each side so dots can enter and leave the visible area
        val extendedDotCount = dotCount + 2
        val containerWidth = with(density) {
            // With 20 px dots and 15 extended dots this is 300 px.
            floor(dotSize.toPx() * extendedDotCount).toDp()
        }
        Box(
            modifier = Modifier
                .clipToBounds()
                .align(Alignment.Center)
                .offset(x = -dotSize)
                .size(
                    width = containerWidth,
                    height = containerHeight
                ),
        ) {
            // All dots share one Box origin; only their graphicsLayer translation spreads them
            // out.
            repeat(extendedDotCount) { index ->
                ShotDateVoiceChatLoadingDotContainer(
                    color = dotColor,
                    index = index,
                    containerWidth = with(density) { containerWidth.toPx() },
                    fraction = fraction.value,
                    modifier = Modifier.size(dotSize, containerHeight)
                )
            }
        }
    }

    // Keyed on isLoading, so toggling it cancels the running animation and starts this block
    // again.
    LaunchedEffect(isLoading) {
        if (isLoading) {
            fraction.animateTo(
                targetValue = 1f,
                animationSpec = infiniteRepeatable(
                    animation = tween(
                        durationMillis = dotDuration.inWholeMilliseconds.toInt(),
                        easing = LinearEasing
                    )
                )
            )
        } else {
            // Returning to 0 puts every dot back at the position given by its index alone.
            fraction.snapTo(0f)
        }
    }
}

@Composable
private fun ShotDateVoiceChatLoadingDotContainer(
    color: Color,
    index: Int,
    containerWidth: Float,
    fraction: Float,
    modifier: Modifier = Modifier,
) {
    var dotWidth by remember { mutableFloatStateOf(0f) }
    Canvas(
        modifier = modifier
            .graphicsLayer {
                val width = floor(containerWidth)
                // Example with 20 px dots, width 300 and index 14 at fraction 0.5: 280 + 150 =
                // 430, which is past 300 and wraps to 130.
                val position = floor(floor(dotWidth * index) + fraction * width)
                // Wrap the dot back to the start once it moves past the container
                translationX = floor(if (width < position) position - width else position)
            }
            .onSizeChanged { size ->
                dotWidth = size.width.toFloat()
            },
        onDraw = {
            val canvasWidth = size.width
            val canvasHeight = size.height

            drawCircle(
                color = color,
                radius = canvasWidth.coerceAtMost(canvasHeight) / 2f,
                center = Offset(x = canvasWidth / 2, y = canvasHeight / 2)
            )
        }
    )
}
