/*
 * Placement step for one reaction cell. It passes the placement scope and the measured children to
 * the shared measurer, which places them after ReactionMeasurePolicy has sized the layout.
 */
package jp.garrator.android.pairs.group_talk.presentation.reaction

import androidx.compose.ui.layout.Placeable
import unnamed.ConstraintMeasurer
import unnamed.LayoutMeasurable

class ReactionMeasureBlock(
    private val measurer: ConstraintMeasurer,
    private val measurables: List<LayoutMeasurable>
) : Function1<Placeable.PlacementScope, Unit> {
    override fun invoke(placementScope: Placeable.PlacementScope) {
        measurer.performLayout(placementScope, measurables)
    }
}
