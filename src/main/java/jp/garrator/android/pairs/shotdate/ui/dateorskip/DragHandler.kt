/*
 * Handles pointer drag events by moving the card horizontally by the drag's x delta, ignoring any
 * vertical movement.
 */
package jp.garrator.android.pairs.shotdate.ui.dateorskip

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.runtime.MutableState
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.input.pointer.PointerInputChange
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class DragHandler(
    private val scope: CoroutineScope,
    private val actionEnabled: MutableState<Boolean>,
    private val offsetX: Animatable<Float, AnimationVector1D>,
) : (PointerInputChange, Offset) -> Unit {
    override operator fun invoke(change: PointerInputChange, dragAmount: Offset) {
        // While actions are disabled, the event is neither consumed nor applied.
        if (!actionEnabled.value) return

        change.consume()

        // snapTo suspends, so it runs in a launched coroutine. offsetX.value is read when that
        // coroutine runs, not when the event arrives.
        scope.launch {
            // apply the drag change to the Animatable offset
            offsetX.snapTo(targetValue = offsetX.value + dragAmount.x)
        }
    }
}
