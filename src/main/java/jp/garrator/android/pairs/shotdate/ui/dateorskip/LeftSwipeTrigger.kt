/*
 * Slides the card off to the left as a swipe started from code, usable wherever a () -> Unit
 * callback is expected.
 */
package jp.garrator.android.pairs.shotdate.ui.dateorskip

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationSpec
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

internal class LeftSwipeTrigger(
    private val scope: CoroutineScope,
    private val onSkip: () -> Unit,
    private val actionEnabled: MutableState<Boolean>,
    private val offsetX: Animatable<Float, AnimationVector1D>,
    private val minDrag: Float,
    private val maxDrag: Float,
    private val cardResetPositionAnimationSpec: AnimationSpec<Float>
) : () -> Unit {

    fun triggerLeftSwipe() {
        // This check is the only gate, and actionEnabled is never changed here.
        if (!actionEnabled.value) return
        
        scope.launch {
            // Snap to the drag threshold, then animate on to twice the maximum drag
            offsetX.snapTo(-minDrag)
            // Example: minDrag 100f and maxDrag 300f snap offsetX to -100f, then animate to -600f.
            offsetX.animateTo(-maxDrag * 2, cardResetPositionAnimationSpec)
        }
        // Runs right after the launch, without waiting for the animation to finish.
        onSkip()
    }

    override fun invoke() {
        triggerLeftSwipe()
    }
}
