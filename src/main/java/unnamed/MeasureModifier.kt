/*
 * Layout modifier node whose measure pass is just the stored measureBlock, called with the
 * MeasureScope, the measurable and the constraints. setMeasureBlock swaps the block in place, and
 * later measure calls use the new one.
 */
package unnamed

import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.MeasureScope
import androidx.compose.ui.node.LayoutModifierNode

class MeasureModifier(
    private var measureBlock: ThreeArgFunction<MeasureScope, LayoutMeasurable, LayoutConstraints, LayoutMeasureResult>
) : Modifier.Node(), LayoutModifierNode {

    fun setMeasureBlock(block: ThreeArgFunction<MeasureScope, LayoutMeasurable, LayoutConstraints, LayoutMeasureResult>) {
        measureBlock = block
    }

    override fun MeasureScope.measure(
        measurable: LayoutMeasurable,
        constraints: LayoutConstraints
    ): LayoutMeasureResult = measureBlock(this, measurable, constraints)

    override fun toString(): String = "LayoutModifierImpl(measureBlock=$measureBlock)"
}
