/*
 * Layout node behind TabIndicatorModifier: measures the indicator as wide as the selected tab (or
 * its content when followContentSize is set) and places it at that tab's left edge, centred under
 * it. The first layout places it at once; later changes of selection animate offset and width
 * with the row's Dp spec.
 */
package jp.garrator.android.pairs.core.ui.compose.v3

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.animation.core.VectorConverter
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.MeasureResult
import androidx.compose.ui.layout.MeasureScope
import androidx.compose.ui.node.LayoutModifierNode
import androidx.compose.ui.unit.Constraints
import androidx.compose.ui.unit.Dp
import kotlinx.coroutines.launch
import unnamed.TabPosition

class TabIndicatorOffsetNode(
    private var tabPositionsState: State<List<TabPosition>>,
    private var selectedIndex: Int,
    private var followContentSize: Boolean,
) : Modifier.Node(), LayoutModifierNode {
    private var offsetAnimatable: Animatable<Dp, AnimationVector1D>? = null
    private var widthAnimatable: Animatable<Dp, AnimationVector1D>? = null

    fun setTabPositionsState(state: State<List<TabPosition>>) {
        tabPositionsState = state
    }

    fun setSelectedIndex(index: Int) {
        selectedIndex = index
    }

    fun setSelected(followContentSize: Boolean) {
        this.followContentSize = followContentSize
    }

    override fun MeasureScope.measure(measurable: Measurable, constraints: Constraints): MeasureResult {
        val position = tabPositionsState.value.getOrNull(selectedIndex)
            ?: return layout(0, 0) {}
        val targetWidth = if (followContentSize) position.contentWidth else position.width
        val targetOffset = position.left + (position.width - targetWidth) / 2
        val width = animateTo(widthAnimatable, targetWidth) { widthAnimatable = it }
        val offset = animateTo(offsetAnimatable, targetOffset) { offsetAnimatable = it }
        val widthPx = width.roundToPx()
        val placeable = measurable.measure(constraints.copy(minWidth = widthPx, maxWidth = widthPx))
        return layout(placeable.width, placeable.height) {
            placeable.place(offset.roundToPx(), 0)
        }
    }

    /** The value to lay out now: the target on first layout, else the running animation's value. */
    private fun animateTo(
        animatable: Animatable<Dp, AnimationVector1D>?,
        target: Dp,
        store: (Animatable<Dp, AnimationVector1D>) -> Unit,
    ): Dp {
        if (animatable == null) {
            store(Animatable(target, Dp.VectorConverter))
            return target
        }
        if (animatable.targetValue != target) {
            coroutineScope.launch { animatable.animateTo(target, getDpSpec()) }
        }
        return animatable.value
    }
}
