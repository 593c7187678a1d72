/*
 * Draws a like counter as a vertical stack: a main icon, a smaller count icon and an animated
 * number, optionally framed by a rounded border. Every size, spacer, padding and font size scales
 * from the single size parameter. The whole box is drawn into an offscreen layer. The brush
 * rectangle is then painted over the finished content with the returned blend mode, so colour
 * comes from the overlay rather than the children.
 */
package unnamed

import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.Alignment
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.ui.graphics.BlendMode
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.draw.CacheDrawScope
import androidx.compose.ui.draw.DrawResult
import androidx.compose.ui.draw.drawWithCache
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.graphics.drawscope.ContentDrawScope
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

@Composable
internal fun LikeCounter(
    count: Int,
    modifier: Modifier = Modifier,
    brush: Brush = SolidColor(ColorPalette.indigo),
    icon: ImageVector = ImageVector.vectorResource(R.drawable.like_counter_icon),
    size: Dp = 20.dp,
    cornerRadius: Dp? = null,
    borderWidth: Dp? = null,
) {
    val mainIconSizeDp = size.value

    // Uses the same default as localBorderWidth below, so the spacers stay in step with the
    // border. At the 20dp default the width is 1dp and the border is on. Passing a zero or
    // negative width turns it off.
    val hasBorder = (borderWidth?.value ?: (mainIconSizeDp / 20f)) > 0f

        Box(
            modifier = modifier
                // Offscreen layer so the brush overlay only tints what is drawn inside it
                .graphicsLayer(alpha = 0.99f)
                .drawWithCache {
                    buildDrawCache(brush)
                },
            contentAlignment = Alignment.Center
        ) {
            // The default radius is half the size, so 20dp gives 10dp.
            val localCornerRadius = cornerRadius?.value ?: (mainIconSizeDp * 0.5f)
            val localBorderWidth = borderWidth?.value ?: (mainIconSizeDp / 20f)
            // The border and 16% vertical padding are added only for a positive width. Otherwise
            // the Column gets an empty modifier.
            val selectIconFillModifier = Modifier.then(
                if (localBorderWidth > 0f) {
                    Modifier
                        .border(
                            width = localBorderWidth.dp,
                            color = Color.White,
                            shape = RoundedCornerShape(localCornerRadius.dp)
                        )
                        .padding(vertical = (mainIconSizeDp * 0.16f).dp)
                } else {
                    Modifier
                }
            )
            Column(
                modifier = selectIconFillModifier,
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                // These spacers appear only with a border. At 20dp they are 9.6dp above and 11.6dp
                // below.
                if (hasBorder) {
                    Spacer(modifier = Modifier.height((mainIconSizeDp * 0.48f).dp))
                }
                Icon(
                    imageVector = icon,
                    contentDescription = null,
                    modifier = Modifier.size((mainIconSizeDp).dp)
                )
                Spacer(modifier = Modifier.height((mainIconSizeDp * 0.12f).dp))
                Icon(
                    painter = painterResource(R.drawable.like_counter_count_icon),
                    contentDescription = null,
                    modifier = Modifier.size((mainIconSizeDp * 0.64f).dp)
                        .offset(y = (mainIconSizeDp * 0.05f).dp),
                )
                Spacer(modifier = Modifier.height((mainIconSizeDp * 0.2f).dp))
                AnimatedCounter(
                    value = count,
                    color = Color.White,
                    fontSize = with(LocalDensity.current) { (mainIconSizeDp * 0.85f).dp.toSp() }
                )
                if (hasBorder) {
                    Spacer(Modifier.height((mainIconSizeDp * 0.58f).dp))
                }
            }
        }
}

/**
 * Only the draw lambda is cached. The brush is captured from the composition that built it.
 */
private fun CacheDrawScope.buildDrawCache(
    brush: Brush,
): DrawResult = onDrawWithContent {
    drawContentOverlay(brush, this)
}

private fun drawContentOverlay(
    brush: Brush,
    contentDrawScope: ContentDrawScope,
) {
    // Content must be drawn first, because the rectangle blends with pixels already in the layer.
    // It covers the whole bounds.
    contentDrawScope.drawContent()
    contentDrawScope.drawRect(
        brush = brush,
        blendMode = BlendMode.SrcIn,
    )
}
