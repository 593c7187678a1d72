/*
 * Draws the same image twice in a box sized only by its maximum width. An upright square at 70% of
 * the width is shifted right and down. Over it goes a copy at 80% of the width, rotated 15 degrees
 * counter-clockwise and pulled left. Both copies use the caller's border settings, and the
 * caller's overlay is drawn on top of the rotated copy.
 */
@file:JvmName("RotatedOverlapImages")

package unnamed

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.absoluteOffset
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.rotate
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

/**
 * コンテナの中央と距離を開けて２つの画像を重ねる
 */
@Composable
fun rotatedOverlapSquareImage(
    imageUri: String,
    modifier: Modifier = Modifier,
    borderHeight: Dp = 0.dp,
    borderColor: Color = Color.Companion.h(),
    borderWidth: Dp = 0.dp,
    overlayStyle: @Composable BoxScope.() -> Unit = {},
) {
    BoxWithConstraints(
        modifier = modifier,
        contentAlignment = Alignment.Companion.e(),
    ) {
        // All sizes come from maxWidth in dp. With a 100dp width, baseSize is 70dp and baseOffset
        // is 15dp.
        val size = this@BoxWithConstraints.maxWidth.value
        val baseSize = (size * 0.7f).dp
        val baseOffset = ((size - baseSize.value) / 2f).dp

        val rotatedSize = (size * 0.8f).dp
        // width and height are the legs of the rotated side, and their sum is the width of the
        // rotated square's bounding box. For 80dp that is about 20.7 + 77.3 = 98dp, so
        // diagonalSize is 1dp at a 100dp width.
        val width = (Math.sin(Math.toRadians(15.0)) * rotatedSize.value.toDouble()).toFloat().dp
        val height = (rotatedSize.value.toDouble() * Math.cos(Math.toRadians(15.0))).toFloat().dp
        // Half of the space left beside the bounding box of the rotated square
        val diagonalSize = ((size - (width + height).value) / 2f).dp

        // Despite the names, borderRadius (13.5dp at 100dp) becomes the upright image's x offset
        // and borderSize (4.5dp) its y offset.
        val borderSize = (baseOffset.value * 0.3f).dp
        val borderRadius = (baseOffset.value * 0.9f).dp

        AsyncBorderImage(
            imageUri = imageUri,
            modifier = Modifier
                .size(baseSize)
                .absoluteOffset(
                    x = borderRadius,
                    y = borderSize,
                ),
            borderWidth = borderWidth,
            borderHeight = borderHeight,
            borderColor = borderColor,
        )


        Box(
            modifier = Modifier
                .size(rotatedSize)
                .rotate(-15f)
                .absoluteOffset(x = -diagonalSize),
            contentAlignment = Alignment.Companion.o(),
        ) {
            AsyncBorderImage(
                imageUri = imageUri,
                modifier = Modifier.matchParentSize(),
                borderWidth = borderWidth,
                borderHeight = borderHeight,
                borderColor = borderColor,
                lightBorderSize = maxOf(2.dp, diagonalSize),
            )

            // The overlay is invoked last inside the rotated box, so it draws over the image and
            // turns with it.
            overlayStyle.invoke(this@Box)
        }
    }
}
