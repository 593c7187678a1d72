/*
 * Two public composables pick a shape (a circle, or a rounded rectangle with a non-negative corner
 * radius) and clamp the border width to zero or more, then hand off to one private composable.
 * That composable loads the image asynchronously with a crossfade and builds a single modifier
 * chain: an optional shadow, a clip to the shape, an optional click handler, an optional border
 * with matching inner padding, and a background fill drawn under the image. The remembered request
 * is rebuilt only when the context or the URL string changes.
 *
 * Merged in from AsyncBorderImage.2.kt:
 * Loads an image from a URI and draws it clipped to a circle or rounded rectangle, with optional
 * border, shadow and click handling. The two public functions clamp negative widths and radii to
 * zero, pick the shape and delegate to AsyncBorderImage. It builds the request once per context
 * and URI, turns each optional feature into a real or empty Modifier, and chains them on an
 * AsyncImage that fills the caller's Box.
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
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.ui.Alignment
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.graphics.drawscope.ContentDrawScope
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.coerceAtLeast
import androidx.compose.ui.unit.dp
import coil.request.ImageRequest

@Composable
fun AsyncBorderCircleImage(
    imageUri: ResizedImageUrl,
    modifier: Modifier = Modifier,
    onClick: (() -> Unit)? = null,
    borderWidth: Dp = 0.dp,
    borderColor: Color = Color.Unspecified,
    shadowElevation: Dp = 0.dp,
    backgroundColor: Color = ImageColors.Background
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
    borderColor: Color = Color.Unspecified,
    shadowElevation: Dp = 0.dp,
    backgroundColor: Color = ImageColors.Background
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
    borderShape: Shape,
    borderWidth: Dp,
    borderColor: Color,
    shadowElevation: Dp,
    backgroundColor: Color,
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
            contentScale = ContentScale.Crop
        )
    }
}

/**
 * onDrawWithContent returns a DrawResult whose block runs on every draw while the cache stays
 * valid.
 */
private fun CacheDrawScope.drawImageWithCache(backgroundColor: Color): androidx.compose.ui.draw.DrawResult {
    return onDrawWithContent {
        drawImageAndContent(backgroundColor)
    }
}

// Fills the area with the background color, then draws the image on top of it.
private fun ContentDrawScope.drawImageAndContent(backgroundColor: Color) {
    drawRect(backgroundColor)
    drawContent()
}

/**
 * 指定されたURLから非同期で円形画像を読み込み、背景色・枠線・影・クリック操作をサポートして表示する。
 *
 * @param imageUri 画像のURI。
 * @param modifier Composableの外観や配置を調整するModifier。
 * @param backgroundColor 背景色。
 * @param onClick クリック時の処理（null の場合はクリック不可）。
 * @param borderWidth 円周上の境界線の幅。
 * @param borderColor 円周上の境界線の色。
 * @param shadowElevation 影の強さ（0より大きい場合に有効）。
 */
@Composable
fun AsyncBorderCircleImage(
    imageUri: String,
    modifier: Modifier = Modifier,
    backgroundColor: Color = ImageColors.Background,
    onClick: (() -> Unit)? = null,
    borderWidth: Dp = 0.dp,
    borderColor: Color = Color.White,
    shadowElevation: Dp = 0.dp,
) {
    // Shadow elevation is passed on unclamped; zero or a negative value just produces no shadow.
    AsyncBorderImage(
        imageUri = imageUri,
        shape = CircleShape,
        borderWidth = borderWidth.coerceAtLeast(0.dp),
        borderColor = borderColor,
        shadowElevation = shadowElevation,
        backgroundColor = backgroundColor,
        modifier = modifier,
        onClick = onClick,
    )
}

/**
 * 指定されたURLから非同期で角丸画像を読み込み、背景色・枠線・影・クリック操作をサポートして表示する。
 *
 * @param imageUri 画像のURI。
 * @param modifier Composableの外観や配置を調整するModifier。
 * @param backgroundColor 背景色。
 * @param onClick クリック時の処理（null の場合はクリック不可）。
 * @param cornerRadius 角丸半径。
 * @param borderWidth 枠線の幅。
 * @param borderColor 枠線の色。
 * @param shadowElevation 影の強さ（0より大きい場合に有効）。
 */
@Composable
fun AsyncBorderRoundImage(
    imageUri: String,
    modifier: Modifier = Modifier,
    backgroundColor: Color = ImageColors.Background,
    onClick: (() -> Unit)? = null,
    cornerRadius: Dp = 0.dp,
    borderWidth: Dp = 0.dp,
    borderColor: Color = Color.White,
    shadowElevation: Dp = 0.dp,
) {
    // A negative radius such as -4.dp is clamped to 0.dp, which gives square corners.
    AsyncBorderImage(
        imageUri = imageUri,
        shape = RoundedCornerShape(cornerRadius.coerceAtLeast(0.dp)),
        borderWidth = borderWidth.coerceAtLeast(0.dp),
        borderColor = borderColor,
        shadowElevation = shadowElevation,
        backgroundColor = backgroundColor,
        modifier = modifier,
        onClick = onClick,
    )
}

/**
 * 指定されたURLから非同期で画像を読み込み、背景色・枠線・影・クリック操作をサポートして表示する。
 *
 * @param imageUri 画像のURI。
 * @param shape Clipせる形
 * @param borderWidth 枠線の幅。
 * @param borderColor 枠線の色。
 * @param shadowElevation 影の強さ（0より大きい場合に有効）。
 * @param backgroundColor 背景色。
 * @param modifier Composableの外観や配置を調整するModifier。
 * @param onClick クリック時の処理（null の場合はクリック不可）。
 */
@Composable
private fun AsyncBorderImage(
    imageUri: String,
    shape: Shape,
    borderWidth: Dp,
    borderColor: Color,
    shadowElevation: Dp,
    backgroundColor: Color,
    modifier: Modifier = Modifier,
    onClick: (() -> Unit)? = null,
) {
    val context = LocalContext.current
    // Keyed on context and imageUri, so recomposition reuses the same request and only a new URI
    // rebuilds it; crossfade fades the loaded image in.
    val request = remember(context, imageUri) {
        ImageRequest.Builder(context)
            .data(imageUri)
            .crossfade(true)
            .build()
    }

    // This goes ahead of clip in the chain below, so the clip does not cut off the shadow.
    val shadowModifier = if (shadowElevation > 0.dp) {
        Modifier.shadow(shadowElevation, shape)
    } else {
        Modifier
    }

    // This is chained after clip, so the press indication is drawn inside the shape.
    val clickableModifier = if (onClick != null) {
        Modifier.clickable(true, onClick = onClick)
    } else {
        Modifier
    }

    // 枠線 + 枠線の内側のパディング
    val borderModifier = if (borderWidth > 0.dp) {
        // The padding equals the border width, so the background and image start inside the
        // stroke; a 2.dp border on a 48.dp box leaves 44.dp of content across.
        Modifier
            .border(
                width = borderWidth,
                color = borderColor,
                shape = shape,
            )
            .padding(borderWidth)
    } else {
        Modifier
    }

    // The caller's modifier sets the size, and matchParentSize makes the image take exactly the
    // Box's measured size.
    Box(modifier = modifier, contentAlignment = Alignment.Center) {
        AsyncImage(
            model = request,
            contentDescription = null,
            modifier = Modifier.matchParentSize()
                .then(other = shadowModifier)
                .clip(shape)
                .then(other = clickableModifier)
                .then(other = borderModifier)
                .drawWithCache {
                    // This draw step comes after the padding, so the background fills only the
                    // inner area and shows through where the image is transparent or not loaded
                    // yet.
                    onDrawWithContent {
                        // 背景を描いて
                        drawRect(backgroundColor)
                        // そのあとに画像を描く
                        drawContent()
                    }
                },
            contentScale = ContentScale.Crop,
        )
    }
}
