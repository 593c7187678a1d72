/*
 * Two public composables pick a shape (a circle, or a rounded rectangle with a non-negative corner
 * radius) and clamp the border width to zero or more, then hand off to one private composable.
 * That composable loads the image asynchronously with a crossfade and builds a single modifier
 * chain: an optional shadow, a clip to the shape, an optional click handler, an optional border
 * with matching inner padding, and a background fill drawn under the image. The remembered request
 * is rebuilt only when the context or the URL string changes.
 */
package unnamed

import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.CacheDrawScope
import androidx.compose.ui.draw.drawWithCache
import androidx.compose.ui.platform.LocalContext
import coil.compose.AsyncImage

@Composable
fun AsyncBorderCircleImage(
    imageUri: ResizedImageUrl,
    modifier: Modifier = Modifier,
    onClick: (() -> Unit)? = null,
    borderWidth: Dp = 0.dp,
    borderColor: Color2 = Color2.Unspecified,
    shadowElevation: Dp = 0.dp,
    backgroundColor: Color2 = ImageColors.Background
) {
    AsyncBorderImage(
        imageUri,
        CircleShape,
        borderWidth.coerceAtLeast(0.dp),
        borderColor,
        shadowElevation,
        backgroundColor,
        modifier,
        onClick
    )
}

@Composable
fun AsyncBorderRoundImage(
    imageUri: ResizedImageUrl,
    modifier: Modifier = Modifier,
    onClick: (() -> Unit)? = null,
    cornerRadius: Dp = 0.dp,
    borderWidth: Dp = 0.dp,
    borderColor: Color2 = Color2.Unspecified,
    shadowElevation: Dp = 0.dp,
    backgroundColor: Color2 = ImageColors.Background
) {
    AsyncBorderImage(
        imageUri,
        RoundedCornerShape(cornerRadius.coerceAtLeast(0.dp)),
        borderWidth.coerceAtLeast(0.dp),
        borderColor,
        shadowElevation,
        backgroundColor,
        modifier,
        onClick
    )
}

@Composable
private fun AsyncBorderImage(
    imageUri: ResizedImageUrl,
    borderShape: BorderShape,
    borderWidth: Dp,
    borderColor: Color2,
    shadowElevation: Dp,
    backgroundColor: Color2,
    modifier: Modifier = Modifier,
    onClick: (() -> Unit)? = null
) {
    val context = LocalContext.current
    // Keyed on imageUri, so the string conversion runs again only when a different uri arrives,
    // not on every recomposition.
    val model = remember(imageUri) { imageUri.toString() }
    Box(modifier) {
        val request = remember(context, model) {
            ImageRequest.Builder(context).data(model).crossfade(true).build()
        }

        var baseModifier = Modifier.matchParentSize()

        if (shadowElevation > 0.dp) {
            // The shadow is applied before the clip; a clip placed first would cut the shadow off
            // at the shape's edge.
            baseModifier = baseModifier.shadow(shadowElevation, borderShape)
        }

        // Because clickable comes after this clip, its touch area and ripple follow the shape
        // rather than the bounding box.
        baseModifier = baseModifier.clip(borderShape)

        if (onClick != null) {
            baseModifier = baseModifier.clickable(enabled = true, onClick = onClick)
        }
        if (borderWidth > 0.dp) {
            // The padding of the same width moves the image inside the stroke, so a 2.dp border
            // leaves the image starting 2.dp in on every side.
            baseModifier = baseModifier.border(borderWidth, borderColor, borderShape)
                .padding(borderWidth)
        }

        // This comes after the border padding, so the background only fills the area inside the
        // border, beneath the image content.
        baseModifier = baseModifier.drawWithCache {
            drawImageWithCache(backgroundColor)
        }

        AsyncImage(
            model = request,
            contentDescription = null,
            modifier = baseModifier,
            contentScale = ScaleCalculator.defaultScale()
        )
    }
}

/**
 * onDrawWithContent returns a DrawResult whose block runs on every draw while the cache stays
 * valid.
 */
private fun CacheDrawScope.drawImageWithCache(backgroundColor: Color2): DrawResult {
    return onDrawWithContent {
        drawImageAndContent(backgroundColor)
    }
}

// Fills the area with the background color, then draws the image on top of it.
private fun ActionListener.drawImageAndContent(backgroundColor: Color2) {
    drawRect(backgroundColor)
    onAction()
}
