/*
 * Draws the two approach buttons for a partner card, choosing the layout by the behavior value and
 * scaling each button by a signed ratio. The public entry point only dispatches. Each private
 * variant lays out a centered Row of two fixed slots: a skip button first, then an action button
 * (like, thanks-like or look). A negative ratio selects and enlarges skip, a positive ratio does
 * the same for the action button, and zero leaves both unselected at buttonSize. In every variant
 * the skip button calls onRightTap and the action button calls onLeftTap.
 */
package jp.garrator.android.pairs.partner.compose.card.approach

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.tween
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import jp.garrator.android.pairs.partner.compose.value.GetCardApproachBehavior
import kotlin.math.abs
import kotlin.math.max
import unnamed.ApproachButtons

/**
 * Sizes are plain floats read as dp. The ratio defaults to 0, so both buttons start unselected at
 * base size.
 */
@Composable
fun PartnerCardApproachButtons(
    buttonSize: Float,
    spacing: Float,
    behavior: GetCardApproachBehavior,
    modifier: Modifier = Modifier,
    ratio: Float = 0f,
    onLeftTap: () -> Unit = {},
    onRightTap: () -> Unit = {},
) {
    when (behavior) {
        // None composes nothing, so the caller's modifier is never applied and no space is taken.
        GetCardApproachBehavior.None -> Unit
        GetCardApproachBehavior.Like -> PartnerCardLikeAndSkip(
            buttonSize = buttonSize,
            spacing = spacing,
            ratio = ratio,
            modifier = modifier,
            onLeftTap = onLeftTap,
            onRightTap = onRightTap,
        )
        GetCardApproachBehavior.ThanksLike -> PartnerCardThanksLikeAndSkip(
            buttonSize = buttonSize,
            spacing = spacing,
            ratio = ratio,
            modifier = modifier,
            onLeftTap = onLeftTap,
            onRightTap = onRightTap,
        )
        GetCardApproachBehavior.Look -> PartnerCardLookAndSkip(
            buttonSize = buttonSize,
            spacing = spacing,
            ratio = ratio,
            modifier = modifier,
            onLeftTap = onLeftTap,
            onRightTap = onRightTap,
        )
    }
}

@Composable
private fun PartnerCardLikeAndSkip(
    buttonSize: Float,
    spacing: Float,
    ratio: Float,
    modifier: Modifier = Modifier,
    onLeftTap: () -> Unit = {},
    onRightTap: () -> Unit = {},
) {
    Row(
        modifier = modifier,
        horizontalArrangement = Arrangement.Center,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // Each slot is the button plus spacing on both sides, so buttonSize 56 and spacing 8 give
        // a 72 dp box. Modifier.size yields to the parent's constraints, so a button can grow only
        // up to this slot.
        val itemSize = buttonSize + (2 * spacing)
        // Each button grows as the ratio leans toward its side.
        Box(
            modifier = Modifier.size(itemSize.dp),
            contentAlignment = Alignment.Center,
        ) {
            // The skip factor is max(|ratio − 1|, 1). Ratio −0.5 gives 1.5, so 56 asks for 84 and
            // is held to the 72 slot. Ratio 0.5 gives 1, so the button stays at 56.
            ApproachButtons.skipButton(
                onClick = onRightTap,
                selected = ratio < 0,
                modifier = Modifier
                    .size((buttonSize * abs(max(abs(ratio - 1.0f), 1.0f))).dp)
                    .align(Alignment.Center),
            )
        }
        // Same size as itemSize, written out inline.
        Box(
            modifier = Modifier.size((buttonSize + (2 * spacing)).dp),
            contentAlignment = Alignment.Center,
        ) {
            // The action factor is max(ratio + 1, 1), never below 1, so the outer abs leaves it
            // unchanged. Ratio 0.2 turns 56 into 67.2 dp, while ratio −0.5 stays at 56.
            ApproachButtons.likeButton(
                onClick = onLeftTap,
                selected = ratio > 0,
                modifier = Modifier
                    .size((buttonSize * abs(max(ratio + 1.0f, 1.0f))).dp)
                    .align(Alignment.Center),
            )
        }
    }
}

@Composable
private fun PartnerCardLookAndSkip(
    buttonSize: Float,
    spacing: Float,
    ratio: Float,
    modifier: Modifier = Modifier,
    onLeftTap: () -> Unit = {},
    onRightTap: () -> Unit = {},
) {
    // remember keeps one Animatable, starting at 0, across recompositions.
    val animatedRatio = remember { Animatable(0f) }
    // Keyed on ratio, so each new value cancels the running tween and starts a new one from the
    // current animated value toward the new target.
    LaunchedEffect(
        ratio,
    ) {
        animatedRatio.animateTo(
            targetValue = ratio,
            animationSpec = tween(),
        )
    }
    Row(
        modifier = modifier,
        horizontalArrangement = Arrangement.Center,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        val itemSize = buttonSize + (2 * spacing)
        // Each button grows as the ratio leans toward its side.
        Box(
            modifier = Modifier.size(itemSize.dp),
            contentAlignment = Alignment.Center,
        ) {
            // Sizing and selection here read ratio itself, with the same rule as the Like layout.
            ApproachButtons.skipButton(
                onClick = onRightTap,
                selected = ratio < 0,
                modifier = Modifier
                    .size((buttonSize * abs(max(abs(ratio - 1.0f), 1.0f))).dp)
                    .align(Alignment.Center),
            )
        }
        Box(
            modifier = Modifier.size(itemSize.dp),
            contentAlignment = Alignment.Center,
        ) {
            // The look button fills the action slot with the same growth factor and onLeftTap
            // wiring as the like button.
            ApproachButtons.lookButton(
                onClick = onLeftTap,
                selected = ratio > 0,
                modifier = Modifier
                    .size((buttonSize * abs(max(ratio + 1.0f, 1.0f))).dp)
                    .align(Alignment.Center),
            )
        }
    }
}

@Composable
private fun PartnerCardThanksLikeAndSkip(
    buttonSize: Float,
    spacing: Float,
    ratio: Float,
    modifier: Modifier = Modifier,
    onLeftTap: () -> Unit = {},
    onRightTap: () -> Unit = {},
) {
    Row(
        modifier = modifier,
        horizontalArrangement = Arrangement.Center,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        val itemSize = buttonSize + (2 * spacing)
        // Each button grows as the ratio leans toward its side.
        Box(
            modifier = Modifier.size(itemSize.dp),
            contentAlignment = Alignment.Center,
        ) {
            ApproachButtons.skipButton(
                onClick = onRightTap,
                selected = ratio < 0,
                modifier = Modifier
                    .size((buttonSize * abs(max(abs(ratio - 1.0f), 1.0f))).dp)
                    .align(Alignment.Center),
            )
        }
        Box(
            modifier = Modifier.size(itemSize.dp),
            contentAlignment = Alignment.Center,
        ) {
            // The thanks-like button takes the action slot, following the like button's growth
            // rule and tap wiring.
            ApproachButtons.thanksLikeButton(
                onClick = onLeftTap,
                selected = ratio > 0,
                modifier = Modifier
                    .size((buttonSize * abs(max(ratio + 1.0f, 1.0f))).dp)
                    .align(Alignment.Center),
            )
        }
    }
}
