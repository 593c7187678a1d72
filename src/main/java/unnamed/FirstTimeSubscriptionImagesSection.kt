/*
 * Draws a decorative header of two tilted profile images side by side on two concentric circles,
 * with a white message badge over their bottom edge and a pair of stars above and below. The
 * public entry point hands the own image to the left slot and the partner image to the right slot.
 * Background draws the circles behind whatever content it gets and stacks the stars around it.
 * ImagesLayout places the two images with a custom Layout, and Message is overlaid on top of them.
 */
package unnamed

import androidx.compose.foundation.Canvas
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.rotate
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.layout.Layout
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp

@Composable
private fun Background(modifier: Modifier = Modifier, content: @Composable () -> Unit) {
    Column(
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally,
        modifier = modifier,
    ) {
        // One star pair sits above the circle block and a second, identical pair below it, both
        // centered in the Column.
        Stars()
        Box(contentAlignment = Alignment.Center) {
            Canvas(modifier = Modifier.size(158.dp)) {
                drawBackgroundCircles()
            }
            // The content is composed after the Canvas, so the images are drawn over the circles
            // and centered on them.
            content()
        }
        Stars(
            modifier = Modifier.align(Alignment.CenterHorizontally),
        )
    }
}

/**
 * The outer ivory circle fills the smaller side of the canvas, and the mint circle is 18dp
 * narrower, leaving a 9dp ivory ring. On the 158dp canvas the radii are 79dp and 70dp, both drawn
 * around the canvas center.
 */
private fun DrawScope.drawBackgroundCircles() {
    val ivory = ColorPalette.ivory
    val circleSize = minOf(size.width, size.height)
    val circleRadius = circleSize / 2

    drawCircle(color = ivory, radius = circleRadius)

    val mintSize = circleSize - 18.dp.toPx()
    val mintRadius = mintSize / 2

    drawCircle(color = ColorPalette.mint, radius = mintRadius)
}

@Composable
fun BeginnerPackageFirstTimeSubscriptionImagesSection(
    partnerImageUrl: String,
    ownImageUrl: String?,
    modifier: Modifier = Modifier,
) {
    Background(modifier = modifier) {
        ImagesSection(
            firstImageUrl = ownImageUrl,
            secondImageUrl = partnerImageUrl,
        )
    }
}

@Composable
private fun Image(
    url: String?,
    modifier: Modifier = Modifier,
) {
    // The height is fixed, so the width follows from the aspect ratio: 80dp × 0.7072136 ≈ 56.6dp.
    ProfileImage(
        cdnImageUri = ResizedImageUrl(url, SizeSpec.ExtraSmall()),
        modifier =
            modifier
                .height(80.dp)
                .aspectRatio(0.7072136f)
                .clip(RoundedCornerShape(12.dp)),
    )
}

@Composable
private fun ImagesSection(
    firstImageUrl: String?,
    secondImageUrl: String?,
    modifier: Modifier = Modifier,
) {
    Box(
        modifier = modifier,
    ) {
        ImagesLayout(
            firstImage = { Image(firstImageUrl) },
            secondImage = { Image(secondImageUrl) },
        )
        // Message is declared after the images so it draws on top of them, pinned to the bottom
        // center of the Box that wraps the layout.
        Message(
            modifier =
                Modifier
                    .align(Alignment.BottomCenter),
        )
    }
}

@Composable
private fun ImagesLayout(
    firstImage: @Composable () -> Unit,
    secondImage: @Composable () -> Unit,
    modifier: Modifier = Modifier,
) {
    // The value is used as raw pixels in the measure arithmetic, not as dp.
    val overlapWidth = 8

    Layout(
        modifier = modifier,
        content = {
            Box(modifier = Modifier.rotate(-8f)) {
                firstImage()
            }
            Box(modifier = Modifier.rotate(8f)) {
                secondImage()
            }
        },
    ) { measurables, constraints ->
        val firstPlaceable = measurables[0].measure(constraints)
        val secondPlaceable = measurables[1].measure(constraints)

        // Both images sit side by side, both sized after the first one, with room left around them for the tilt.
        val measuredWidth = firstPlaceable.width * 2 + overlapWidth * 4
        // rotate only changes drawing, so the tilt never affects these sizes. For a first width of
        // 100px, the layout is 232px wide and the images get 16px of horizontal margin on each
        // side and 8px above and below.
        val measuredHeight = firstPlaceable.height + overlapWidth * 2

        layout(measuredWidth, measuredHeight) {
            val firstX = overlapWidth * 2
            val y = overlapWidth
            firstPlaceable.place(firstX, y)

            // The second image starts exactly where the first ends, at x = 116 in the 100px
            // example, so the two images touch with no gap.
            val secondX = firstPlaceable.width + overlapWidth * 2
            secondPlaceable.place(secondX, y)
        }
    }
}

@Composable
private fun Message(modifier: Modifier = Modifier) {
    Box(
        modifier = modifier,
    ) {
        // A 34dp icon centered on the 48dp white circle leaves a 7dp white rim around it.
        Canvas(modifier = Modifier.size(48.dp)) {
            drawMessageBackground()
        }
        Icon(
            painter = painterResource(DrawableRes.message),
            contentDescription = null,
            modifier =
                Modifier
                    .align(Alignment.Center)
                    .size(34.dp),
            tint = ColorPalette.cobalt,
        )
    }
}

private fun DrawScope.drawMessageBackground() {
    val circleSize = minOf(size.width, size.height)
    val radius = circleSize / 2
    drawCircle(
        color = Color.White,
        radius = radius,
    )
}

@Composable
private fun Stars(modifier: Modifier = Modifier) {
    Box(
        modifier = modifier.size(26.dp),
    ) {
        // The 45° rotation is drawing-only, so each star keeps its unrotated slot in the corner of
        // the 26dp box.
        Icon(
            painter = painterResource(DrawableRes.star),
            contentDescription = null,
            modifier =
                Modifier
                    .rotate(45f)
                    .size(18.dp)
                    .align(Alignment.BottomStart),
            tint = ColorPalette.cobalt,
        )
        Icon(
            painter = painterResource(DrawableRes.star),
            contentDescription = null,
            modifier =
                Modifier
                    .rotate(45f)
                    .size(8.dp)
                    .align(Alignment.TopEnd),
            tint = ColorPalette.mint,
        )
    }
}
