/*
 * Measures the tab row in a single pass. Every tab gets the height of the tallest tab. The row
 * width is the sum of the tab widths plus edgePadding on both sides. Each tab's left edge, width
 * and content width are recorded as TabPosition values and pushed to TabIndicatorState. After all children
 * are placed, the padding, positions and selected index are passed to ScrollableTabData.onLaidOut.
 */
package jp.garrator.android.pairs.core.ui.compose.v3

import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.MeasureResult
import androidx.compose.ui.layout.MeasureScope
import androidx.compose.ui.layout.MultiContentMeasurePolicy
import androidx.compose.ui.unit.Constraints
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.util.fastFold
import androidx.compose.ui.util.fastForEach
import androidx.compose.ui.util.fastForEachIndexed
import androidx.compose.ui.util.fastMap

import unnamed.TabPosition

internal class TabRowMeasurePolicy(
    private val edgePadding: Dp,
    private val indicatorState: TabIndicatorState,
    private val selectedTabIndex: Int,
    private val data: ScrollableTabData,
) : MultiContentMeasurePolicy {

    override fun MeasureScope.measure(
        measurables: List<List<Measurable>>,
        constraints: Constraints,
    ): MeasureResult {
        val (tabMeasurables, dividerMeasurables, indicatorMeasurables) = measurables
        val padding = edgePadding.roundToPx()
        val tabCount = tabMeasurables.size
        val minTabWidth = getEdgeSpacing().roundToPx()
        // The row is as tall as its tallest tab.
        val layoutHeight = tabMeasurables.fastFold(0) { maxHeight, measurable ->
            maxOf(maxHeight, measurable.maxIntrinsicHeight(Constraints.Infinity))
        }
        // Starts with padding on both sides. For example, a padding of 32 px gives a starting
        // width of 64.
        var layoutWidth = padding * 2
        // Fixing the height to layoutHeight gives all tabs the same height, while the incoming
        // maximum width is kept.
        val tabConstraints = constraints.copy(
            minWidth = minTabWidth,
            minHeight = layoutHeight,
            maxHeight = layoutHeight,
        )
        var left = edgePadding
        val tabPlaceables = tabMeasurables.fastMap { it.measure(tabConstraints) }
        // For example, with edgePadding 16dp and tabs 80dp and 100dp wide, the left edges are 16dp
        // and 96dp, and layoutWidth is 32 + 80 + 100 px at density 1. Each tab width is rounded
        // separately before it is added.
        val positions = List(tabCount) { index ->
            val tabWidth = maxOf(getEdgeSpacing(), tabPlaceables[index].width.toDp())
            layoutWidth += tabWidth.roundToPx()
            // Content width is never below 24dp. Because the padding is 0, it equals the tab width
            // unless the tab is narrower than 24dp.
            val contentWidth = maxOf(tabWidth - getTabHorizontalPadding() * 2, 24.dp)
            val tabPosition = TabPosition(left, tabWidth, contentWidth)
            left += tabWidth
            tabPosition
        }
        // Written during measure, so TabIndicatorModifier, which holds this same state, reads the
        // positions from this pass.
        indicatorState.setTabPositions(positions)
        val dividerPlaceables = dividerMeasurables.fastMap {
            // The divider is forced to exactly the row width and is later placed flush with the
            // bottom.
            it.measure(constraints.copy(minWidth = layoutWidth, maxWidth = layoutWidth, minHeight = 0))
        }
        val indicatorPlaceables = indicatorMeasurables.fastMap {
            it.measure(
                constraints.copy(
                    minWidth = 0,
                    maxWidth = positions[selectedTabIndex].width.roundToPx(),
                    minHeight = 0,
                    maxHeight = layoutHeight,
                )
            )
        }
        return layout(layoutWidth, layoutHeight) {
            // Placement walks the tabs again from edgePadding, in the same order used to build the
            // positions.
            left = edgePadding
            tabPlaceables.fastForEachIndexed { index, placeable ->
                placeable.placeRelative(left.roundToPx(), 0)
                left += positions[index].width
            }
            dividerPlaceables.fastForEach { placeable ->
                placeable.placeRelative(0, layoutHeight - placeable.height)
            }
            // The indicator is centered horizontally within the selected tab.
            indicatorPlaceables.fastForEach { placeable ->
                val offset = maxOf(0, (positions[selectedTabIndex].width.roundToPx() - placeable.width) / 2)
                placeable.placeRelative(offset, layoutHeight - placeable.height)
            }
            // Runs inside the placement block, so it fires on every placement pass, after all
            // children are placed.
            data.onLaidOut(this@measure, padding, positions, selectedTabIndex)
        }
    }
}
