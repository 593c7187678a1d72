/*
 * Runs the card's drag gesture loop for a pointer input scope. Each call starts
 * detectDragGestures, which suspends while pointer input is active. Drag moves go to a
 * DragHandler, and the release goes to a SwipeResultChecker. Both share the same offsetX
 * Animatable and actionEnabled state, so moves and the end-of-drag decision act on one card
 * position.
 */
package jp.garrator.android.pairs.shotdate.ui.dateorskip

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationSpec
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.foundation.gestures.detectDragGestures
import androidx.compose.runtime.MutableState
import androidx.compose.ui.input.pointer.PointerInputScope
import kotlinx.coroutines.CoroutineScope

internal class DragSwipeLambda(
    private val offsetX: Animatable<Float, AnimationVector1D>,
    private val maxDrag: Float,
    private val scope: CoroutineScope,
    private val onSkip: () -> Unit,
    private val onApproach: () -> Unit,
    private val actionEnabled: MutableState<Boolean>,
    private val cardSwipeOutAnimationSpec: AnimationSpec<Float>,
    private val cardResetPositionAnimationSpec: AnimationSpec<Float>
) : suspend (PointerInputScope) -> Unit {
    override suspend fun invoke(scope1: PointerInputScope) {
        // A fresh handler pair is built on every invoke.
        scope1.detectDragGestures(
            onDragEnd = SwipeResultChecker(
                offsetX, maxDrag, scope, onSkip, onApproach,
                actionEnabled, cardSwipeOutAnimationSpec, cardResetPositionAnimationSpec
            ),
            onDrag = DragHandler(scope, actionEnabled, offsetX)
        )
    }
}
