/*
 * Lets a wheel picker coast with a decay animation before snapping. Fast flings scroll freely
 * until they slow down or stop being fully consumed, then the remaining velocity is handed to the
 * snapping behaviour to settle on an item.
 */
package jp.garrator.android.pairs.shotdate.ui.common.compose

import androidx.compose.animation.core.AnimationState
import androidx.compose.animation.core.DecayAnimationSpec
import androidx.compose.animation.core.animateDecay
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.gestures.FlingBehavior
import androidx.compose.foundation.gestures.ScrollScope
import androidx.compose.foundation.gestures.TargetedFlingBehavior
import kotlin.math.abs

@OptIn(ExperimentalFoundationApi::class)
internal class ShotDateWheelPickerSnapFlingBehavior(
    private val decayAnimationSpec: DecayAnimationSpec<Float>,
    private val snapFlingBehavior: TargetedFlingBehavior,
) : FlingBehavior {
    override suspend fun ScrollScope.performFling(initialVelocity: Float): Float {
        return if (abs(initialVelocity) > 1f) {
            var lastValue = 0f
            // Holds the last velocity seen in the decay loop, which becomes the snap fling's
            // starting velocity.
            var velocity = 0f
            AnimationState(
                initialValue = 0f,
                initialVelocity = initialVelocity,
            ).animateDecay(decayAnimationSpec) {
                val delta = value - lastValue
                val consumed = scrollBy(delta)
                lastValue = value
                velocity = this.velocity
                // velocity が一定の値を下回ったらアニメーションを止める
                if (abs(this.velocity) < 5f) {
                    cancelAnimation()
                }
                // avoid rounding errors and stop if anything is unconsumed
                if (abs(delta - consumed) > 0.5f) cancelAnimation()
            }
            // Runs after the decay stops, so the snap only has to cover the leftover distance.
            with(snapFlingBehavior) { performFling(velocity) }
            // Reports all velocity as consumed in both branches.
            0f
        } else {
            with(snapFlingBehavior) { performFling(initialVelocity) }
            0f
        }
    }
}
