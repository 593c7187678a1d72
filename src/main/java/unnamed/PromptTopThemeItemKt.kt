/*
 * Builds one clickable theme card: a rounded Surface whose border, cover tint and photo tints come
 * from the theme's optional feeling type, with a header row of labels, the title and a row of
 * tilted photo thumbnails. Tapping anywhere on the card sends TopEvent.OpenSwipe with the theme id
 * and feeling type through onUiAction. The module-level pattern lists give each photo slot a
 * rotation and a vertical offset, read by photo index. The private label composables draw the
 * feeling-type tag, the seasonal badge and the answer count in the header.
 */
package unnamed

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.drawWithCache
import androidx.compose.ui.draw.rotate
import androidx.compose.ui.geometry.CornerRadius
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import jp.garrator.android.pairs.prompt.ui.common.PromptFeelingTypeResource
import jp.garrator.android.pairs.prompt.ui.top.TopEvent
import kotlin.math.roundToInt

// Rotation angles of the photo cards; one pattern is picked at random per item.
private val rotationPatternA = listOf(-8f, -4f, 0f, 5f)
/**
 * Each pattern holds four angles in degrees, one per photo slot; pattern B tilts less than pattern
 * A.
 */
private val rotationPatternB = listOf(-3f, 2f, 0f, -3f)
/**
 * PromptTopThemeItem picks one pattern with shuffled().first() and then shuffles that pattern's
 * own order as well.
 */
private val rotationPatterns = listOf(rotationPatternA, rotationPatternB)

// Vertical offsets of the photo cards; one pattern is picked at random per item.
private val offsetPatternA = listOf(-6.dp, 3.dp, -3.dp, -2.dp)
/**
 * These values are added to a base of 12.dp when the photo is placed, so -6.dp ends up 6.dp below
 * the row line and -5.dp ends up 7.dp below it.
 */
private val offsetPatternB = listOf(-3.dp, -5.dp, 0.dp, -5.dp)
/**
 * Unlike rotations, only the pattern is chosen at random; the order of its entries stays fixed.
 */
private val offsetPatterns = listOf(offsetPatternA, offsetPatternB)

@Composable
fun PromptTopThemeItem(
    onUiAction: (TopEvent) -> Unit,
    themeResource: PromptThemeResource,
    modifier: Modifier = Modifier
) {
    // This brush only matters for seasonal themes; with no feeling type the 3.dp seasonal border
    // is still reserved but drawn transparent.
    val borderBrush = themeResource.feelingType?.horizontalGradient ?: SolidColor(Color.Transparent)

    // Non-seasonal cards always get the faint 1.dp outline, whatever their feeling type.
    val border = if (!themeResource.isSeasonal) {
        BorderStroke(1.dp, SolidColor(Color.Black.copy(alpha = 0.1f)))
    } else {
        BorderStroke(3.dp, borderBrush)
    }
    Surface(
        onClick = { onUiAction(TopEvent.OpenSwipe(themeResource.themeId, themeResource.feelingType)) },
        modifier = modifier,
        shape = RoundedCornerShape(24.dp),
        contentColor = AppTheme.colors.textPrimary,
        border = border
    ) {
        Box(
            contentAlignment = Alignment.TopStart
        ) {
            // matchParentSize lets the cover fill the Box without adding to its size, so the
            // Column below alone sets the card's height.
            RemoteImage(
                image = themeResource.backgroundImageUri,
                modifier = Modifier
                    .matchParentSize()
                    .drawWithCache {
                        // Draw order matters: the gradient goes under the image and shows through
                        // its transparent areas, while the glow is painted over the content.
                        onDrawWithContent {
                            // Read inside the draw block, so a theme without a feeling type gets a
                            // transparent fill and only the glow remains.
                            val blandHorizontalGradient: Brush =
                                themeResource.feelingType?.blandHorizontalGradient ?: SolidColor(Color.Transparent)

                            drawRect(brush = blandHorizontalGradient)
                            drawContent()
                            // Light glow from the top-left corner over the image
                            drawRect(
                                brush = Brush.radialGradient(
                                    colors = listOf(
                                        Color.White.copy(alpha = 0.8f),
                                        Color.Transparent
                                    ),
                                    center = Offset.Zero,
                                    radius = size.width * 2.0f
                                )
                            )
                        }
                    },
                backgroundColor = Color.Transparent
            )
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(start = 20.dp, top = 16.dp, end = 20.dp),
                horizontalAlignment = Alignment.Start
            ) {
                Row(
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    if (themeResource.feelingType != null) {
                        FeelingTypeLabel(themeResource.feelingType)
                    }
                    // The weighted Spacer pushes the seasonal and count labels to the end of the
                    // row, even when the feeling-type label is absent.
                    Spacer(modifier = Modifier.weight(1.0f))
                    Row(
                        horizontalArrangement = Arrangement.spacedBy(8.dp),
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        // The badge's background is the feeling type's gradient, so a seasonal
                        // theme without a feeling type shows no badge.
                        if (themeResource.isSeasonal && themeResource.feelingType != null) {
                            SeasonalLabel(themeResource.feelingType)
                        }
                        // Both null and zero hide the count, so a theme with no answers shows no
                        // number.
                        if (themeResource.answerCountTotal != null && themeResource.answerCountTotal > 0L) {
                            CountLabel(themeResource.answerCountTotal)
                        }
                    }
                }

                Text(
                    text = themeResource.title,
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(vertical = 16.dp),
                    maxLines = 3,
                    style = AppTheme.typography.title
                )
                BoxWithConstraints(
                    modifier = Modifier.fillMaxWidth()
                ) {
                    // Width is 86% of the space shared by four, capped at 90.dp; for example,
                    // maxWidth 300.dp gives 64.5.dp, and 500.dp gives 107.5.dp, which is capped to
                    // 90.dp.
                    val photoWidth = (maxWidth * 0.86f / 4).coerceAtMost(90.dp)
                    Row(
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(top = 12.dp),
                        horizontalArrangement = Arrangement.spacedBy(16.dp, Alignment.CenterHorizontally),
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        // remember has no keys, so the random pick is made once when this item
                        // enters composition and stays stable across recompositions; the state is
                        // never reassigned here.
                        val rotations = remember {
                            // The outer shuffle chooses pattern A or B; the inner one reorders its
                            // angles, so A may come out as [0, 5, -8, -4].
                            mutableStateOf(rotationPatterns.shuffled().first().shuffled())
                        }
                        val offsets = remember {
                            mutableStateOf(offsetPatterns.shuffled().first())
                        }
                        // Each photo reads rotations and offsets at its own index, so the i-th
                        // photo always uses the i-th entry of the chosen patterns.
                        themeResource.partnerIconImageUris.forEachIndexed { index, photo ->
                            RemoteImage(
                                image = photo,
                                modifier = Modifier
                                    .rotate(rotations.value[index])
                                    .offset {
                                        // Evaluated at placement time; with pattern A, index 0
                                        // gives -6.dp + 12.dp = 6.dp, which is converted to pixels
                                        // and rounded to a whole pixel.
                                        IntOffset(0, (offsets.value[index] + 12.dp).toPx().roundToInt())
                                    }
                                    .width(photoWidth)
                                    .aspectRatio(0.7072136f)
                                    .drawWithCache {
                                        // The tint uses the same 8.dp corner radius as the image,
                                        // so the gradient under it matches the rounded photo and
                                        // doesn't poke out at the corners.
                                        onDrawWithContent {
                                            val blandVerticalGradient: Brush =
                                                themeResource.feelingType?.blandVerticalGradient
                                                    ?: SolidColor(Color.Transparent)
                                            drawRoundRect(
                                                brush = blandVerticalGradient,
                                                cornerRadius = CornerRadius(8.dp.toPx())
                                            )
                                            drawContent()
                                        }
                                    },
                                cornerRadius = 8.dp,
                                borderWidth = 0.5.dp,
                                borderColor = Color.Black.copy(alpha = 0.1f),
                                backgroundColor = Color.Transparent
                            )
                        }
                    }
                }
            }
        }
    }
}

/**
 * Shows the feeling type's icon, painted through gradientTint with its horizontal gradient, next
 * to its one-line label; the icon has no content description because the text carries its meaning.
 */
@Composable
private fun FeelingTypeLabel(
    resource: PromptFeelingTypeResource,
    modifier: Modifier = Modifier
) {
    Row(
        modifier = modifier,
        horizontalArrangement = Arrangement.spacedBy(2.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        Icon(
            imageVector = ImageVector.vectorResource(resource.iconResId),
            contentDescription = null,
            modifier = Modifier
                .size(19.dp)
                .gradientTint(resource.horizontalGradient)
        )
        Text(
            text = stringResource(resource.labelResId),
            maxLines = 1,
            style = AppTheme.typography.label
        )
    }
}

/**
 * Clipping comes before background, so the feeling-type gradient fills only the rounded 4.dp shape
 * behind the white 10.sp seasonal text.
 */
@Composable
private fun SeasonalLabel(
    resource: PromptFeelingTypeResource,
    modifier: Modifier = Modifier
) {
    Box(
        modifier = modifier
            .clip(RoundedCornerShape(4.dp))
            .background(resource.horizontalGradient),
        contentAlignment = Alignment.Center
    ) {
        Text(
            text = stringResource(R.string.prompt_seasonal_label),
            modifier = Modifier.padding(horizontal = 5.dp, vertical = 2.dp),
            maxLines = 1,
            style = AppTheme.typography.label.copy(
                color = Color.White,
                fontSize = 10.sp,
                textAlign = TextAlign.Center
            )
        )
    }
}

/**
 * Shows the total with Long.toString, so there is no digit grouping or abbreviation; 12345 is
 * shown as "12345". The icon and text share the secondary text color.
 */
@Composable
private fun CountLabel(
    count: Long,
    modifier: Modifier = Modifier
) {
    Row(
        modifier = modifier,
        horizontalArrangement = Arrangement.spacedBy(2.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        val iconTint = AppTheme.colors.textSecondary
        Icon(
            imageVector = ImageVector.vectorResource(R.drawable.ic_answer_count),
            contentDescription = null,
            modifier = Modifier.size(12.dp),
            tint = iconTint
        )
        Text(
            text = count.toString(),
            maxLines = 1,
            style = AppTheme.typography.caption.copy(color = AppTheme.colors.textSecondary)
        )
    }
}
