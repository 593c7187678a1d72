/*
 * Listens for card actions on a shared flow and, for each reset request, animates the horizontal
 * card offset back to zero and then turns user actions back on. Collecting a SharedFlow never
 * completes, so invoke suspends until its coroutine is cancelled.
 */
package jp.garrator.android.pairs.shotdate.ui.dateorskip

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationSpec
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.runtime.MutableState
import kotlinx.coroutines.flow.SharedFlow
import unnamed.ShotDateDateOrSkipContent

class ActionResetLoop(
    private val actionFlow: SharedFlow<ShotDateDateOrSkipContent.Action>,
    private val offsetX: Animatable<Float, AnimationVector1D>,
    private val cardResetPositionAnimationSpec: AnimationSpec<Float>,
    private val actionEnabled: MutableState<Boolean>,
) {
    suspend operator fun invoke() {
        actionFlow.collect { action ->
            when (action) {
                ShotDateDateOrSkipContent.Action.RESET_CARD_POSITION -> {
                    offsetX.animateTo(0f, animationSpec = cardResetPositionAnimationSpec)
                    // This runs only after animateTo returns, so drags stay ignored until the card
                    // is centred.
                    actionEnabled.value = true
                }
            }
        }
    }
}
