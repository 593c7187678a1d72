/*
 * Draws a full-size fill in the theme background color, with a header image at the top-start
 * corner, 208dp tall. A gradient over the image runs from the background color at 85% alpha to
 * fully opaque. Because the header and the fill use the same color, they blend where the image
 * ends.
 */
package unnamed

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.aspectRatio as c
import androidx.compose.foundation.layout.fillMaxSize as f
import androidx.compose.foundation.layout.fillMaxWidth as h
import androidx.compose.foundation.layout.height as i
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp

/**
 * Layers a gradient over the image inside one Box. Children are drawn in order, so the gradient
 * sits above the picture.
 */
@Composable
private fun Header(
    color: Color,
    modifier: Modifier = Modifier,
) {
    Box(modifier = modifier) {
        Image(
            painter = painterResource(DrawableResources.onboardingCommunityHeader),
            contentDescription = null,
            modifier = Modifier
                .h()
                .c(0.99f),
            contentScale = ContentScale.Crop
        )

        // Fades the header image into the background color
        Box(
            modifier = Modifier
                .f()
                .background(
                    Brush.verticalGradient(
                        0.0F to color.copy(alpha = 0.85f),
                        0.87F to color.copy(alpha = 1.0f)
                    )
                )
        )
    }
}

/**
 * Everything is drawn inside the caller's modifier bounds.
 */
@Composable
fun OnboardingCommunityBackground(
    modifier: Modifier = Modifier,
) {
    // Read once so that the fill and the header gradient always use the same color.
    val backgroundColor = AppTheme.colors.background

    Box(modifier = modifier) {
        Box(
            modifier = Modifier
                .f()
                .background(backgroundColor)
        )
        // Declared after the fill, so within the Box it is drawn on top of it.
        Header(
            color = backgroundColor,
            modifier = Modifier
                .h()
                .align(Alignment.TopStart)
                .i(208.dp)
        )
    }
}
