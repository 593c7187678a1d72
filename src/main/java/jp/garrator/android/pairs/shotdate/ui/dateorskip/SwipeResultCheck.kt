/*
 * Each time it is called, checks how far the card's horizontal offset is from the centre and
 * settles the card. Past the threshold on either side, it disables actions, launches a fly-out
 * animation and reports the swipe direction. Otherwise it animates the card back to zero. After a
 * swipe, actions stay off until ActionResetLoop handles a reset action.
 */
package jp.garrator.android.pairs.shotdate.ui.dateorskip

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationSpec
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class SwipeResultCheck(
    private val offsetX: Animatable<Float, AnimationVector1D>,
    private val threshold: Float,
    private val scope: CoroutineScope,
    private val onSwipeLeft: () -> Unit,
    private val onSwipeRight: () -> Unit,
    private val actionEnabled: MutableState<Boolean>,
    private val cardSwipeOutAnimationSpec: AnimationSpec<Float>,
    private val cardResetPositionAnimationSpec: AnimationSpec<Float>,
) : () -> Unit {
    override operator fun invoke() {
        // With threshold 100, an offset of -150 gives 150 > 100 and counts as a left swipe. An
        // offset of exactly 100 matches neither branch, so the card is reset.
        when {
            // スワイプ左
            -offsetX.value > threshold -> {
                actionEnabled.value = false
                scope.launch {
                    // Four times the current offset keeps its sign, so -150 flies out to -600.
                    offsetX.animateTo(
                        targetValue = offsetX.value * 4,
                        animationSpec = cardSwipeOutAnimationSpec
                    )
                }
                // The callback runs right after the launch, without waiting for the animation to
                // finish.
                onSwipeLeft()
            }
            // スワイプ右
            offsetX.value > threshold -> {
                actionEnabled.value = false
                scope.launch {
                    offsetX.animateTo(
                        targetValue = offsetX.value * 4,
                        animationSpec = cardSwipeOutAnimationSpec
                    )
                }
                onSwipeRight()
            }
            // 中央に戻す
            else -> {
                // Actions stay enabled here, so a new drag can interrupt this animation through
                // snapTo.
                scope.launch {
                    offsetX.animateTo(
                        targetValue = 0f,
                        animationSpec = cardResetPositionAnimationSpec
                    )
                }
            }
        }
    }
}
