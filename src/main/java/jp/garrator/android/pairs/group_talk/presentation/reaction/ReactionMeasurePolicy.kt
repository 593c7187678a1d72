/*
 * Measures one reaction cell by passing constraints, layout direction, constraint set and children
 * to the shared measurer. It reads two states so that either one can make the cell measure again.
 * ReactionLayoutContent writes contentTracker on each run, and ReactionRemeasureLambda flips
 * remeasureRequesterState.
 */
package jp.garrator.android.pairs.group_talk.presentation.reaction

import androidx.compose.ui.layout.MeasureScope
import androidx.constraintlayout.compose.ConstraintSetForInlineDsl
import unnamed.ConstraintMeasurer
import unnamed.LayoutMeasurable
import unnamed.LayoutMeasurePolicy
import unnamed.LayoutMeasureResult
import unnamed.PackedSize
import unnamed.ValueState

class ReactionMeasurePolicy(
    private val contentTracker: ValueState<Unit>,
    private val measurer: ConstraintMeasurer,
    private val constraintSet: ConstraintSetForInlineDsl,
    private val index: Int,
    private val remeasureRequesterState: ValueState<Boolean>
) : LayoutMeasurePolicy {
    override fun measure(
        measureScope: MeasureScope,
        measurables: List<LayoutMeasurable>,
        constraints: Long
    ): LayoutMeasureResult {
        // State reads so that measuring follows changes of both states.
        contentTracker.value
        // The measurer returns width and height packed into one value. PackedSize splits that
        // value below.
        val size = measurer.performMeasure(constraints, measureScope.layoutDirection, constraintSet, measurables, index)
        remeasureRequesterState.value
        // Placing is handed to ReactionMeasureBlock with the same measurables and measurer that
        // were just measured.
        return measureScope.layout(
            PackedSize.width(size),
            PackedSize.height(size),
            placementBlock = ReactionMeasureBlock(measurer, measurables)
        )
    }
}
