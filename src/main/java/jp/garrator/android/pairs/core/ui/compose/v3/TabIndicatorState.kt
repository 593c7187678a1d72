/*
 * Keeps the latest tab positions in observable Compose state. TabRowMeasurePolicy writes them
 * through setTabPositions. The modifier extension passes this same state object to
 * TabIndicatorModifier, which then sees every update.
 */
package jp.garrator.android.pairs.core.ui.compose.v3

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Modifier

import unnamed.OY3
import unnamed.TabPosition

class TabIndicatorState internal constructor() : OY3 {
    /**
     * Holds an empty list until the first measure pass sets the positions.
     */
    private val tabPositionsState: MutableState<List<TabPosition>> = mutableStateOf(emptyList())

    override fun Modifier.tabIndicatorOffset(selectedTabIndex: Int, matchContentSize: Boolean): Modifier {
        return then(TabIndicatorModifier(tabPositionsState, selectedTabIndex, matchContentSize))
    }

    fun setTabPositions(positions: List<TabPosition>) {
        tabPositionsState.value = positions
    }
}
