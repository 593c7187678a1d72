/*
 * Draws a translucent swipe-feedback layer over a partner card, with the behavior value picking
 * one of three overlays. Each overlay is a gradient-filled box with a 64 dp icon in a top corner.
 * PartnerCardOverlay wraps the chosen overlay in AnimatedVisibility with a visible state that starts
 * false and targets true, so
 * the enter animation plays when that branch first enters composition. The caller's alpha and
 * modifier pass straight through to the private overlay, and with the default alpha of 0f the
 * overlay is composed but fully transparent.
 */
package unnamed

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.core.MutableTransitionState
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.slideInVertically
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.Icon
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.unit.dp
import jp.garrator.android.pairs.partner.compose.value.GetCardOverlayBehavior
import kotlin.math.abs

@Composable
fun PartnerCardOverlay(behavior: GetCardOverlayBehavior, modifier: Modifier = Modifier, alpha: Float = 0f) {
    when (behavior) {
        // Skip slides in from above: for a 400 px tall overlay the starting offset is -200 px,
        // easing to 0 while it fades in.
        GetCardOverlayBehavior.Skip      ->
            AnimatedVisibility(
                visibleState = remember { MutableTransitionState(false).apply { targetState = true } },
                enter = fadeIn() +
                        slideInVertically { fullHeight -> -fullHeight / 2 },
                exit = fadeOut()
            ) {
                PartnerCardSkipOverlay(
                    alpha = alpha,
                    modifier = modifier
                )
            }

        // Like slides in from below instead, so the same 400 px height starts at +200 px.
        GetCardOverlayBehavior.Like      ->
            AnimatedVisibility(
                visibleState = remember { MutableTransitionState(false).apply { targetState = true } },
                enter = fadeIn() +
                        slideInVertically { fullHeight -> fullHeight / 2 },
                exit = fadeOut()
            ) {
                PartnerCardLikeOverlay(
                    alpha = alpha,
                    modifier = modifier
                )
            }

        GetCardOverlayBehavior.ThanksLike ->
            AnimatedVisibility(
                visibleState = remember { MutableTransitionState(false).apply { targetState = true } },
                enter = fadeIn() +
                        slideInVertically { fullHeight -> fullHeight / 2 },
                exit = fadeOut()
            ) {
                PartnerCardThanksLikeOverlay(
                    alpha = alpha,
                    modifier = modifier
                )
            }
    }
}

// Like overlay
@Composable
private fun PartnerCardLikeOverlay(alpha: Float, modifier: Modifier = Modifier) {
    // With no start or end given, the gradient runs from the top-left corner to the bottom-right.
    // It is solid at 0 and fully transparent from the halfway point on, so only the corner behind
    // the icon is tinted. Padding comes after background in the chain, so the gradient fills the
    // whole box and only the icon is inset.
    Box(
        modifier = modifier
            .alpha(alpha)
            .background(
                brush = Brush.linearGradient(
                    0.0f to ColorPalette.likeOverlay,
                    0.5f to ColorPalette.likeOverlay.copy(alpha = 0f)
                )
            )
            .padding(start = 16.dp, top = 20.dp),
        contentAlignment = Alignment.TopStart
    ) {
        // A null contentDescription makes accessibility services treat the icon as decorative.
        Icon(
            imageVector = ImageVector.vectorResource(id = Res.likeIcon),
            contentDescription = null,
            modifier = Modifier.size(64.dp),
            tint = Color.White
        )
    }
}

// Skip overlay; its alpha is animated from the absolute drag value
@Composable
private fun PartnerCardSkipOverlay(alpha: Float, modifier: Modifier = Modifier) {
    // Unlike the other overlays, this one takes abs(alpha) and animates it, so -0.6 and 0.6 both
    // target 0.6 and changes ease in rather than jump. The gradient runs from the top-right corner
    // to the bottom-left, darkening the corner where the icon sits.
    Box(
        modifier = modifier
            .alpha(animateFloatAsState(abs(alpha)).value)
            .background(
                brush = Brush.linearGradient(
                    0f to Color.Black.copy(alpha = 0.5f),
                    0.5f to Color.Black.copy(alpha = 0.0f),
                    start = Offset(Float.POSITIVE_INFINITY, 0f),
                    end = Offset(0f, Float.POSITIVE_INFINITY)
                )
            )
            .padding(top = 20.dp, end = 16.dp),
        contentAlignment = Alignment.TopEnd
    ) {
        Icon(
            imageVector = ImageVector.vectorResource(id = Res.skipIcon),
            contentDescription = null,
            modifier = Modifier.size(64.dp),
            tint = ColorPalette.skipIcon
        )
    }
}

// ThanksLike
@Composable
private fun PartnerCardThanksLikeOverlay(alpha: Float, modifier: Modifier = Modifier) {
    // Same layout, gradient and tint as the Like overlay; only the icon resource differs.
    Box(
        modifier = modifier
            .alpha(alpha)
            .background(
                brush = Brush.linearGradient(
                    0.0f to ColorPalette.likeOverlay,
                    0.5f to ColorPalette.likeOverlay.copy(alpha = 0f)
                )
            )
            .padding(start = 16.dp, top = 20.dp),
        contentAlignment = Alignment.TopStart
    ) {
        Icon(
            imageVector = ImageVector.vectorResource(id = Res.thanksLikeIcon),
            contentDescription = null,
            modifier = Modifier.size(64.dp),
            tint = Color.White
        )
    }
}
