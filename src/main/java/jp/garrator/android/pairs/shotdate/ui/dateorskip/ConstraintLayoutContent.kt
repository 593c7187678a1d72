/*
 * Lays out a profile area above an action card whose skip and approach taps slide the same
 * horizontal offset the profile content receives to one drag edge, then report the choice. The
 * offset animation and the actionEnabled flag are shared with ShotDateDateOrSkipLayoutContent, so
 * taps and drags act on one card state. A tap clears the flag first, then runs the animation, and
 * calls the callback only once the animation ends.
 */
package jp.garrator.android.pairs.shotdate.ui.dateorskip

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationSpec
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.constraintlayout.compose.Dimension
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import unnamed.ComposeFloatLambda

@Composable
internal fun ConstraintLayoutContent(
    cardMaxWidth: Float,
    coroutineScope: CoroutineScope,
    offsetX: Animatable<Float, AnimationVector1D>,
    minDrag: Float,
    maxDrag: Float,
    cardResetPositionAnimationSpec: AnimationSpec<Float>,
    onSkip: () -> Unit,
    onApproach: () -> Unit,
    cardRotation: Float,
    partnerProfileContent: ComposeFloatLambda,
    cardSwipeOutAnimationSpec: AnimationSpec<Float>,
    overlayBaseAlpha: Float,
    actionEnabled: MutableState<Boolean>,
    modifier: Modifier = Modifier,
) {
    ConstraintLayout(modifier = modifier) {
        // content's bottom links to cardAnchor's top, so the profile area takes whatever height
        // the action card leaves.
        val (content, cardAnchor) = createRefs()
        ConstraintLayout(
            modifier = Modifier
                .constrainAs(content) {
                    top.linkTo(parent.top)
                    bottom.linkTo(cardAnchor.top)
                    start.linkTo(parent.start)
                    end.linkTo(parent.end)
                    // Width fills the space between the parent edges but is capped at cardMaxWidth
                    // dp; with cardMaxWidth 400 on a 360dp-wide parent the area is 360dp wide.
                    width = Dimension.fillToConstraints.atMost(cardMaxWidth.dp)
                    height = Dimension.fillToConstraints
                }
                .fillMaxWidth(),
        ) {
            ShotDateDateOrSkipLayoutContent(
                offsetX = offsetX,
                cardRotation = cardRotation,
                partnerProfileContent = partnerProfileContent,
                maxOffsetX = maxDrag,
                coroutineScope = coroutineScope,
                cardSwipeOutAnimationSpec = cardSwipeOutAnimationSpec,
                onSkip = onSkip,
                onApproach = onApproach,
                cardResetPositionAnimationSpec = cardResetPositionAnimationSpec,
                overlayBaseAlpha = overlayBaseAlpha,
                actionEnabled = actionEnabled,
            )
        }
        DateOrSkipCard(
            modifier = Modifier.constrainAs(cardAnchor) {
                bottom.linkTo(parent.bottom)
                start.linkTo(parent.start)
                end.linkTo(parent.end)
            },
            onSkipAction = {
                // Ignore taps while a swipe animation is running.
                if (actionEnabled.value) {
                    // The flag is cleared before the coroutine launches, so a second tap before
                    // the animation starts is already rejected; nothing here sets it back to true.
                    actionEnabled.value = false
                    coroutineScope.launch {
                        // Animatable clamps to its bounds, so resetting them to minDrag..maxDrag
                        // lets the card reach the edge even if narrower bounds were set earlier.
                        offsetX.updateBounds(lowerBound = minDrag, upperBound = maxDrag)
                        offsetX.animateTo(minDrag, cardResetPositionAnimationSpec)
                        // If the animation is interrupted, animateTo throws CancellationException
                        // and onSkip is not called.
                        onSkip()
                    }
                }
            },
            onApproachAction = {
                if (actionEnabled.value) {
                    actionEnabled.value = false
                    coroutineScope.launch {
                        offsetX.updateBounds(lowerBound = minDrag, upperBound = maxDrag)
                        // Mirrors the skip path toward the opposite edge, also using the reset
                        // spec rather than the swipe-out spec.
                        offsetX.animateTo(maxDrag, cardResetPositionAnimationSpec)
                        onApproach()
                    }
                }
            },
        )
    }
}
