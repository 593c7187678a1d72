/*
 * Shows a partner profile card that the user swipes horizontally to approach or skip. Releasing
 * the card past two-thirds of the width flings it off-screen and then calls onApproach for a right
 * swipe or onSkip for a left one. Releasing it short of that springs it back to the center. The
 * offsetX Animatable is shared state that drives the card's position, its tilt and both overlay
 * alphas. After a committed swipe, actionEnabled stays false until the event flow emits, which
 * recenters the card.
 */
package jp.garrator.android.pairs.shotdate.ui.dateorskip

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.FastOutSlowInEasing
import androidx.compose.animation.core.tween
import androidx.compose.foundation.gestures.detectHorizontalDragGestures
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraintsScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.rotate
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstraintLayout
import kotlinx.coroutines.launch
import kotlin.math.abs
import kotlin.math.max
import kotlin.math.min
import kotlin.math.roundToInt
import kotlin.math.sign

import jp.garrator.android.pairs.R
import kotlinx.coroutines.flow.SharedFlow

@Composable
fun BoxWithConstraintsScope.ShotDateDateOrSkipScreenContent(
    flow: SharedFlow<ShotDateDateOrSkipActionType>,
    onApproach: () -> Unit,
    onSkip: () -> Unit,
    partnerProfileContent: @Composable (Modifier, Float, Float) -> Unit,
) {
    val offsetX = remember { Animatable(0.0f) }
    var actionEnabled by remember { mutableStateOf(true) }
    val scope = rememberCoroutineScope()

    // Both thresholds convert the dp width to pixels. For example, a 360dp width at density 2 is
    // 720px, which gives a 90px threshold here and a 180px maximum on the next line.
    val swipeThresholdPx = with(LocalDensity.current) { maxWidth.value * density / 8 }
    val swipeMaxOffsetPx = with(LocalDensity.current) { maxWidth.value * density / 4 }
    // This commit distance is wider than swipeMaxOffsetPx, so the overlay is already at full
    // strength before a swipe can commit; at 720px it is 480px.
    val maxDrag = maxWidth * (2f / 3f)
    val cardSwipeOutAnimationSpec = tween<Float>(durationMillis = 2000, easing = FastOutSlowInEasing)
    val cardResetPositionAnimationSpec = tween<Float>(durationMillis = 1000, easing = FastOutSlowInEasing)

    // Every event brings the card back to the center and allows the next swipe
    LaunchedEffect(Unit) {
        // collect handles one event at a time, so an event that arrives during the one-second
        // reset waits until the previous reset and re-enable have finished.
        flow.collect {
            offsetX.animateTo(0.0f, cardResetPositionAnimationSpec)
            actionEnabled = true
        }
    }

    // Signed ratio in [-1, 1] of how far the card is dragged between the threshold and the max offset
    val overlayBaseAlpha = run {
        val v = abs(offsetX.value)
        // With a 90px threshold and a 180px maximum, an offset of -135 gives w = 45 and a result
        // of -45 / 90 = -0.5; any offset of 90px or less in either direction gives 0.
        val w = min(v, swipeMaxOffsetPx) - swipeThresholdPx
        sign(offsetX.value) * max(w, 0.0f) / (swipeMaxOffsetPx - swipeThresholdPx)
    }

    // The card tilts 10 degrees for each half-width of drag, so at 720px an offset of 480 tilts it
    // by about 13.3 degrees, clockwise for a right drag.
    val cardRotation =
        offsetX.value / (maxWidth.value * LocalDensity.current.density / 2) * 10.0f

    ConstraintLayout(modifier = Modifier.fillMaxWidth()) {
        val (titleRef, cardRef, descriptionRef) = createRefs()

        Text(
            text = stringResource(R.string.shot_date_date_or_skip_title),
            modifier = Modifier.constrainAs(titleRef) {
                top.linkTo(parent.top)
                centerHorizontallyTo(parent)
            },
            textAlign = TextAlign.Center,
            style = MaterialTheme.typography.h6,
        )

        Text(
            text = stringResource(R.string.shot_date_date_or_skip_description),
            modifier = Modifier.constrainAs(descriptionRef) {
                bottom.linkTo(parent.bottom)
                centerHorizontallyTo(parent)
            },
            textAlign = TextAlign.Center,
            style = MaterialTheme.typography.body2,
        )

        Box(
            modifier = Modifier
                .constrainAs(cardRef) {
                    top.linkTo(titleRef.bottom)
                    bottom.linkTo(descriptionRef.top)
                    centerHorizontallyTo(parent)
                }
                .offset { IntOffset(offsetX.value.roundToInt(), 0) }
                .rotate(cardRotation)
                .clip(RoundedCornerShape(16.dp))
        ) {
            // The gesture modifier is handed to the profile content to attach. The two floats are
            // the skip overlay alpha, which reaches 0.8 when dragged left, and the approach
            // overlay alpha, which reaches 0.7 when dragged right; a ratio of -0.5 gives 0.4 and
            // 0.
            partnerProfileContent(
                Modifier.pointerInput(Unit) {
                    // toPx needs the density of the pointer-input scope, so the conversion happens
                    // here and not in the composable body.
                    val maxDragPx = maxDrag.toPx()
                    detectHorizontalDragGestures(
                        onDragEnd = {
                            if (actionEnabled && abs(offsetX.value) >= maxDragPx) {
                                // The flag is cleared before the animation starts, so drags are
                                // ignored while the card flies out.
                                actionEnabled = false
                                // size is the width of the element carrying this modifier, so the
                                // card is pushed out by its own width; the callback only runs
                                // after the two-second animation finishes.
                                val target = sign(offsetX.value) * size.width
                                scope.launch {
                                    offsetX.animateTo(target, cardSwipeOutAnimationSpec)
                                    if (target > 0) onApproach() else onSkip()
                                }
                            } else if (actionEnabled) {
                                scope.launch {
                                    offsetX.animateTo(0.0f, cardResetPositionAnimationSpec)
                                }
                            }
                        },
                    ) { change, dragAmount ->
                        if (actionEnabled) {
                            // Consuming the change stops parent gesture handlers from also
                            // reacting to the horizontal drag.
                            change.consume()
                            scope.launch {
                                // Each drag delta is added to the current offset, so the offset
                                // follows the finger without any animation.
                                offsetX.snapTo(offsetX.value + dragAmount)
                            }
                        }
                    }
                },
                max(-overlayBaseAlpha, 0.0f) * 0.8f,
                max(overlayBaseAlpha, 0.0f) * 0.7f,
            )
        }
    }
}
