/*
 * Plays a timed profile-analysis animation: the profile image is loaded with Coil, clipped into a
 * rounded shape inside a gradient frame, and a sensor bar drawn on a Canvas sweeps down and back
 * up over it. One remembered Animatable factor drives both the sensor's height, as a fraction of
 * the box height, and its alpha, so the bar is invisible whenever it is collapsed. All sizes come
 * from the BoxWithConstraints bounds. When the keyframed sweep completes, the latest
 * onFinishAnimation is invoked once.
 */
package jp.garrator.android.pairs.core.ui.compose.v3

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.keyframes
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.geometry.CornerRadius
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import coil.compose.AsyncImage
import coil.request.ImageRequest
import unnamed.AnalyzingColors
import unnamed.AnalyzingEasing
import unnamed.ColorPalette
import unnamed.FrameStyle
import unnamed.GradientFrame
import unnamed.ImageUri

/**
 * Shows the profile image inside a gradient frame while a sensor line sweeps over it,
 * then calls [onFinishAnimation] once the sweep has ended.
 */
@Composable
fun ProfileAnalyzingPerformer(
    profileImageUri: ImageUri,
    onFinishAnimation: () -> Unit,
    modifier: Modifier = Modifier
) {
    // Read inside the effect through this State, so a new callback from recomposition is used
    // without restarting the animation, whose effect is keyed on Unit.
    val doOnFinishAnimation by rememberUpdatedState(onFinishAnimation)

    val context = LocalContext.current
    // Rebuilt only when the URI changes.
    val previewImageRequest = remember(profileImageUri) {
        ImageRequest.Builder(context).data(profileImageUri.toString()).crossfade(true).build()
    }

    BoxWithConstraints(
        modifier = modifier,
        contentAlignment = Alignment.Center
    ) {
        // With bounds of 300dp by 400dp, the frame canvas is 220dp and the background width 120dp.
        val canvasSize = maxHeight * 0.55f
        val backgroundWidth = maxWidth * 0.4f

        // Padding and radius scale off the shorter side: for 300dp by 400dp they are 18dp and
        // 36dp.
        val padding = minOf(maxWidth, maxHeight) * 0.06f
        val radius = minOf(maxWidth, maxHeight) * 0.12f

        // In that example, the image gets an 18dp corner radius and is inset by 36dp, twice the
        // padding, leaving the frame visible around it.
        val profileCircleDiameter = radius - padding
        val profileCircleBorder = padding * 2f

        val profileCircleShape = RoundedCornerShape(profileCircleDiameter)

        // Starts at 0, so the sensor has zero height and is fully transparent until the keyframes
        // lift it.
        val analyzingAnimatorFactor = remember { Animatable(0f) }

        GradientFrame(
            radius,
            canvasSize,
            backgroundWidth,
            analyzingBrush,
            Modifier.matchParentSize(),
            padding,
            FrameStyle.Default
        )

        AsyncImage(
            model = previewImageRequest,
            contentDescription = null,
            modifier = Modifier
                .matchParentSize()
                .padding(profileCircleBorder)
                .clip(profileCircleShape)
                .background(AnalyzingColors.imageBackground),
            contentScale = ContentScale.Crop
        )

        // Declared after the image, so it draws on top; a factor of 0.72 gives 72% of the box
        // height at 72% opacity.
        AnalyzingSensor(
            modifier = Modifier
                .fillMaxWidth()
                .height(maxHeight * analyzingAnimatorFactor.value)
                .graphicsLayer { alpha = analyzingAnimatorFactor.value }
        )

        LaunchedEffect(Unit) {
            // Sweeps the sensor down and back up before finishing.
            analyzingAnimatorFactor.animateTo(
                targetValue = 0f,
                animationSpec = keyframes {
                    // Holds at 0 for 800 ms, sweeps down to 72% by 2.6 s, retreats to 24% and is
                    // back at 0 at 4.5 s, with each segment eased.
                    durationMillis = 4500
                    0f at 800 using AnalyzingEasing
                    0.32f at 1600 using AnalyzingEasing
                    0.72f at 2600 using AnalyzingEasing
                    0.24f at 3700 using AnalyzingEasing
                    0f at 4500 using AnalyzingEasing
                },
            )
            // Reached only when animateTo returns normally; if the composable leaves composition
            // first, the effect is cancelled and the callback is skipped.
            doOnFinishAnimation()
        }
    }
}

private val analyzingBrush = Brush.horizontalGradient(
    listOf(
        ColorPalette.teal,
        ColorPalette.navy,
        ColorPalette.teal
    )
)

@Composable
private fun AnalyzingSensor(modifier: Modifier = Modifier) {
    val color = ColorPalette.ocean
    Canvas(modifier = modifier) {
        drawAnalyzingSensor(color, this)
    }
}

/**
 * Draws a rounded line across the top and a fading glow below it.
 */
private fun drawAnalyzingSensor(
    color: Color,
    drawScope: DrawScope
) {
    with(drawScope) {
        // Line thickness is 4% of the canvas width, such as 12px on 300px, and half of it is the
        // corner radius, so the ends are fully round.
        val width = size.width * 0.04f
        val radius = width / 2f

        drawContext.canvas

        val os = Size(size.width, width)

        drawRoundRect(
            color = color,
            size = os,
            cornerRadius = CornerRadius(radius)
        )

        val brush = Brush.verticalGradient(
            listOf(
                color.copy(alpha = 0.4f),
                Color.Transparent
            )
        )

        // Starts half a line down, under the line's middle, and with no size fills the rest of the
        // canvas, so the glow lengthens as the sensor grows and fades out at the bottom.
        drawRect(
            brush = brush,
            topLeft = Offset(0f, radius),
        )
    }
}
