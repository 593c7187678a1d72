/*
 * Modifier element that builds and refreshes a TabIndicatorOffsetNode from the tab-positions
 * state, the selected index and the follow-content-size flag. create makes a node from these three
 * values, and update pushes them into an existing node.
 */
package jp.garrator.android.pairs.core.ui.compose.v3

import androidx.compose.runtime.State
import unnamed.NodeHolder
import unnamed.TabPosition

/**
 * Modifier element that places the indicator at the selected tab.
 */
class TabIndicatorModifier(
    private val tabPositionsState: State<List<TabPosition>>,
    private val selectedTabIndex: Int,
    private val followContentSize: Boolean,
) : NodeHolder<TabIndicatorOffsetNode>() {

    override fun create(): TabIndicatorOffsetNode {
        return TabIndicatorOffsetNode(tabPositionsState, selectedTabIndex, followContentSize)
    }

    /**
     * Every value is reapplied on each update, whichever one changed.
     */
    override fun update(node: TabIndicatorOffsetNode) {
        node.setTabPositionsState(tabPositionsState)
        node.setSelectedIndex(selectedTabIndex)
        node.setSelected(followContentSize)
    }

    /**
     * Two elements are equal only when all three constructor values match, and hashCode mixes the
     * same three with the usual multiplier of 31, so equal elements hash alike.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is TabIndicatorModifier) return false

        if (tabPositionsState != other.tabPositionsState) return false
        if (selectedTabIndex != other.selectedTabIndex) return false
        if (followContentSize != other.followContentSize) return false

        return true
    }

    override fun hashCode(): Int {
        var result = tabPositionsState.hashCode()
        result = 31 * result + selectedTabIndex.hashCode()
        result = 31 * result + followContentSize.hashCode()
        return result
    }

    override fun toString(): String {
        return "TabIndicatorModifier(tabPositionsState=$tabPositionsState, " +
            "selectedTabIndex=$selectedTabIndex, followContentSize=$followContentSize)"
    }
}
