/*
 * Builds an animated promotional card with an image, a title block and a price row, each of which
 * slides or fades in when first composed. The public entry point composes three private animated
 * sections. Each section keeps its own remembered MutableTransitionState that starts hidden and
 * targets visible, so every entrance runs once, with its own durations and delays. In the price
 * row, Price reports its text layout and the largest gap between last baseline and bottom is kept
 * in state. Both children are then padded from their baselines by that gap, so the large number
 * and the points and yen column share one baseline.
 */
package jp.garrator.android.pairs.campaign.beginnerpackage.ui.components

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.MutableTransitionState
import androidx.compose.animation.core.tween
import androidx.compose.animation.fadeIn
import androidx.compose.animation.scaleIn
import androidx.compose.animation.slideIn
import androidx.compose.animation.slideInVertically
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.paddingFromBaseline
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.rotate
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextLayoutResult
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.LineHeightStyle
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import java.text.NumberFormat

import jp.garrator.android.pairs.core.ui.compose.TipsArrowOrientation
import jp.garrator.android.pairs.core.ui.compose.TipsArrowPosition

import kotlin.math.max

import unnamed.AppText
import unnamed.AppTheme
import unnamed.R as CoreR
import unnamed.EntranceEasing
import unnamed.PointChipBackground
import unnamed.R
import unnamed.Tips
import unnamed.TipsBackground
import unnamed.currentLocale

@Composable
fun BeginnerPackageAnimatedContents(
    points: Int,
    price: Int,
    modifier: Modifier = Modifier
) {
    // The image is pinned to the top center and lifted 24dp, while the column is pushed down 32dp,
    // so the 120dp image overlaps the top of the title area instead of stacking above it.
    Box(modifier, contentAlignment = Alignment.Center) {
        AnimatedImage(
            Modifier
                .align(Alignment.TopCenter)
                .offset(y = (-24).dp),
        )
        Column(
            Modifier.padding(top = 32.dp),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            AnimatedTitleSection()
            // Arguments go price first, then points, matching the parameter order of
            // AnimatedPriceSection rather than the order of this function's own parameters.
            AnimatedPriceSection(price, points)
        }
    }
}

@Composable
private fun AnimatedImage(
    modifier: Modifier = Modifier
) {
    // Starting at false with a target of true makes AnimatedVisibility play the enter transition
    // on first composition, and remember keeps recompositions from replaying it.
    val visibleState = remember { MutableTransitionState(false).apply { targetState = true } }
    val density = LocalDensity.current
    val rotation = remember { Animatable(-10f) }
    // The slide, the scale and the rotation all use these values, so they start at 160ms and end
    // together at 960ms. The fade has its own 300ms tween with no delay, so the image is mostly
    // opaque before it starts moving.
    val durationMillis = 800
    val delayMillis = 160
    AnimatedVisibility(
        visibleState = visibleState,
        modifier = modifier,
        enter =
            slideIn(
                tween(durationMillis, delayMillis, EntranceEasing)
            ) {
                // The start offset is 20dp right and 80dp down, converted with the current
                // density. At a density of 2.0 that is (40, 160) pixels, from which the image
                // slides to its resting place.
                with(density) { IntOffset(20.dp.roundToPx(), 80.dp.roundToPx()) }
            } + scaleIn(tween(durationMillis, delayMillis)) + fadeIn(
                tween(durationMillis = 300)
            )
    ) {
        Image(
            painter = painterResource(R.drawable.beginner_package_image),
            contentDescription = null,
            modifier = Modifier
                .size(120.dp)
                .rotate(rotation.value)
        )
    }
    // Tilts the image from -10 to 6 degrees alongside the entrance animation.
    LaunchedEffect(Unit) {
        // With Unit as the key this runs once while the composable stays in composition, and
        // reading rotation.value in the Image modifier redraws the image at every frame of the
        // tilt.
        rotation.animateTo(6f, tween(durationMillis, delayMillis))
    }
}

@Composable
private fun AnimatedTitleSection(
    modifier: Modifier = Modifier
) {
    // This is the same one-shot entrance pattern, but with no delay: a 300ms slide up from 60dp
    // below plus a fade from alpha 0, so the title leads the price row by 200ms.
    val visibleState = remember { MutableTransitionState(false).apply { targetState = true } }
    val density = LocalDensity.current
    AnimatedVisibility(
        visibleState = visibleState,
        modifier = modifier,
        enter =
            slideInVertically(
                tween(durationMillis = 300, easing = EntranceEasing)
            ) {
                with(density) { 60.dp.roundToPx() }
            } + fadeIn(initialAlpha = 0f)
    ) {
        Column {
            Subtitle()
            Title()
        }
    }
}

@Composable
private fun Subtitle(
    modifier: Modifier = Modifier
) {
    // The subtitle sits in a Tips bubble with no shadow (no elevation) and its arrow on the bottom
    // edge at the start side.
    Tips(
        modifier = modifier,
        backgroundColor = TipsBackground,
        orientation = TipsArrowOrientation.Bottom,
        position = TipsArrowPosition.Start,
    ) {
        AppText(text = stringResource(R.string.beginner_package_subtitle))
    }
}

@Composable
private fun Title(
    modifier: Modifier = Modifier
) {
    // The same 31sp is passed both as the AppText parameter and inside the style, so the two
    // cannot disagree. The 36sp line height applies to at most two lines.
    val fontSize = 31.sp
    AppText(
        text = stringResource(R.string.beginner_package_title),
        modifier = modifier,
        fontSize = fontSize,
        maxLines = 2,
        style = TextStyle(
            fontSize = fontSize,
            fontWeight = FontWeight.Bold,
            lineHeight = 36.sp,
        ).copy(color = AppTheme.colors.primaryText),
    )
}

@Composable
private fun AnimatedPriceSection(
    price: Int,
    points: Int,
    modifier: Modifier = Modifier
) {
    val visibleState = remember { MutableTransitionState(false).apply { targetState = true } }
    // The slide and the fade share the same 200ms delay, 300ms duration and easing, so the row
    // rises 40dp and becomes opaque over the same window, ending at 500ms.
    val easing = EntranceEasing
    val density = LocalDensity.current
    AnimatedVisibility(
        visibleState = visibleState,
        modifier = modifier,
        enter =
            slideInVertically(
                tween(durationMillis = 300, delayMillis = 200, easing = easing)
            ) {
                with(density) { 40.dp.roundToPx() }
            } + fadeIn(
                tween(durationMillis = 300, delayMillis = 200, easing = easing)
            )
    ) {
        PriceAndPointsSection(price, points)
    }
}

@Composable
private fun PriceAndPointsSection(
    price: Int,
    points: Int,
    modifier: Modifier = Modifier
) {
    Row(
        modifier = modifier,
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Bottom,
    ) {
        // Stored in pixels as Compose state, so a change made from onTextLayout triggers
        // recomposition with the new padding. It starts at 0, which means the first pass has no
        // baseline padding, and max means it never shrinks while remembered.
        var maxBaseline by remember { mutableFloatStateOf(0f) }

        // Keeps the largest distance between the last baseline and the bottom,
        // so both texts can be padded to share one baseline.
        fun updateMaxBaseline(textLayoutResult: TextLayoutResult) {
            // For example, a layout 120px tall with its last baseline at 95px gives 25px, and the
            // larger of that and any earlier value is kept.
            maxBaseline = max(maxBaseline, textLayoutResult.size.height - textLayoutResult.lastBaseline)
        }

        // This converts the gap from pixels to dp for paddingFromBaseline; at a density of 2.5,
        // 25px becomes 10dp.
        val baselineOffset = with(LocalDensity.current) { maxBaseline.toDp() }
        // Only Price reports its layout, and PointsAndYen just receives the same offset. With fill
        // set to false, each child may take up to its 0.7 or 0.3 share of the width but can stay
        // narrower.
        Price(
            baselineOffset = baselineOffset,
            price = price,
            modifier = Modifier.weight(0.7f, fill = false),
            onTextLayout = ::updateMaxBaseline,
        )
        PointsAndYen(
            baselineOffset = baselineOffset,
            points = points,
            modifier = Modifier.weight(0.3f, fill = false),
        )
    }
}

@Composable
private fun Price(
    baselineOffset: Dp,
    price: Int,
    modifier: Modifier = Modifier,
    onTextLayout: (TextLayoutResult) -> Unit = {}
) {
    val fontSize = 98.sp
    // The price is formatted with the current locale's grouping, so 1200 becomes "1,200" in a
    // US-style locale.
    val localizedNumber =
        NumberFormat.getNumberInstance(currentLocale())
            .format(price)
    // The bottom padding sets the gap from the last baseline to the bottom edge. Because the
    // offset comes from this text's own gap, Price gains no extra space unless a larger value was
    // stored earlier.
    AppText(
        text = localizedNumber,
        modifier = modifier.paddingFromBaseline(bottom = baselineOffset),
        fontSize = fontSize,
        maxLines = 1,
        onTextLayout = onTextLayout,
        style = TextStyle(
            fontSize = fontSize,
            fontWeight = FontWeight.Black,
            lineHeightStyle = LineHeightStyle(
                alignment = LineHeightStyle.Alignment.Center,
                trim = LineHeightStyle.Trim.Both,
            ),
        ),
    )
}

@Composable
private fun PointsAndYen(
    baselineOffset: Dp,
    points: Int,
    modifier: Modifier = Modifier
) {
    // The column is padded by the same offset, so the yen text's last baseline sits as far above
    // the column's bottom as the price's baseline sits above its own.
    Column(
        modifier = modifier.paddingFromBaseline(bottom = baselineOffset),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // RoundedCornerShape(50) rounds the corners by 50 percent, which turns the chip into a
        // pill.
        Row(
            modifier = Modifier
                .background(PointChipBackground, RoundedCornerShape(50))
                .padding(horizontal = 6.dp, vertical = 4.dp),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Image(
                painter = painterResource(CoreR.drawable.ic_point),
                contentDescription = null
            )
            Spacer(Modifier.size(4.dp))
            // points is inserted as the format argument of the resource. The label typography
            // supplies the size and style, with the theme minimum passed as minFontSize and a
            // single line allowed.
            AppText(
                text = stringResource(R.string.beginner_package_points, points),
                fontSize = AppTheme.typography.label.fontSize,
                minFontSize = AppTheme.fontSizes.minimum,
                maxLines = 1,
                style = AppTheme.typography.label,
            )
            // This adds 2dp after the text on top of the 6dp horizontal padding, so the text end
            // has 8dp of space against 6dp beside the icon.
            Spacer(Modifier.size(2.dp))
        }
        val fontSize = 37.sp
        AppText(
            text = stringResource(R.string.beginner_package_yen),
            fontSize = fontSize,
            maxLines = 1,
            style = TextStyle(
                fontSize = fontSize,
                fontWeight = FontWeight.Bold,
            ),
        )
    }
}
