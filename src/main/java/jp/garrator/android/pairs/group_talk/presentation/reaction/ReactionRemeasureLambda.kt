/*
 * Forces a new measure of a reaction cell by flipping the Boolean that ReactionMeasurePolicy
 * reads. It then calls constraintSet.j with true. ReactionLayoutContent triggers it as a side
 * effect.
 */
package jp.garrator.android.pairs.group_talk.presentation.reaction

import androidx.constraintlayout.compose.ConstraintSetForInlineDsl
import unnamed.ValueState

class ReactionRemeasureLambda(
    private val remeasureRequesterState: ValueState<Boolean>,
    private val constraintSet: ConstraintSetForInlineDsl
) : Function0<Unit> {
    override fun invoke() {
        remeasureRequesterState.value = !remeasureRequesterState.value
        constraintSet.j(true)
    }
}
