/*
 * Keeps a scrollable tab row centred on the selected tab. onLaidOut is called with fresh tab
 * positions; it remembers the last selection, so layouts with the same selection do nothing. The
 * first scroll jumps, and later ones animate.
 */
package jp.garrator.android.pairs.core.ui.compose.v3

import androidx.compose.foundation.ScrollState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import androidx.compose.ui.unit.Density
import unnamed.TabPosition

internal class ScrollableTabData(
    private val scrollState: ScrollState,
    private val coroutineScope: CoroutineScope
) {
    private var lastSelectedIndex: Int? = null

    fun onLaidOut(
        density: Density,
        edgeOffset: Int,
        tabPositions: List<TabPosition>,
        selectedIndex: Int
    ) {
        if (lastSelectedIndex == selectedIndex) return

        val isFirstLayout = lastSelectedIndex == null
        lastSelectedIndex = selectedIndex

        // An out-of-range index scrolls nothing but is still recorded. Because a tab was found
        // here, the list is non-empty for last() below.
        tabPositions.getOrNull(selectedIndex)?.let {
            // Scrolls to the tab with [calculatedOffset].
            val calculatedOffset = calculateTabOffset(it, density, edgeOffset, tabPositions)
            if (scrollState.value != calculatedOffset) {
                // Select the tab immediately if this is the first layout
                if (isFirstLayout) {
                    coroutineScope.launch {
                        scrollState.scrollTo(calculatedOffset)
                    }
                } else {
                    coroutineScope.launch {
                        scrollState.animateScrollTo(calculatedOffset, getFloatSpec())
                    }
                }
            }
        }
    }

    private fun calculateTabOffset(
        tab: TabPosition,
        density: Density,
        edgeOffset: Int,
        tabPositions: List<TabPosition>
    ): Int = with(density) {
        val totalTabRowWidth = tabPositions.last().right.roundToPx() + edgeOffset
        val visibleWindowWidth = totalTabRowWidth - scrollState.maxValue
        val tabOffset = tab.left.roundToPx()
        val scrollerCenter = visibleWindowWidth / 2
        val tabWidth = tab.width.roundToPx()
        // With a row width of 520px and maxValue 200, the window is 320px; a tab at 300px that is
        // 80px wide gives 300 - (160 - 40) = 180, within 0..200.
        val centeredTabOffset = tabOffset - (scrollerCenter - tabWidth / 2)
        // How much space we have to scroll. If the visible
        // window is <= to the total width, this value will be 0.
        val availableSpace = (totalTabRowWidth - visibleWindowWidth).coerceAtLeast(0)
        centeredTabOffset.coerceIn(0, availableSpace)
    }
}
