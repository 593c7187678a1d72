/*
 * Receiver of a tab row's indicator content (OY3 is its other name): tabIndicatorOffset places a
 * modifier's content at the selected tab, as wide as the tab or, with matchContentSize, its
 * content, moving with an animation when the selection changes.
 */
package unnamed

import androidx.compose.ui.Modifier

interface TabIndicatorScope {
    fun Modifier.tabIndicatorOffset(selectedTabIndex: Int, matchContentSize: Boolean = false): Modifier
}

typealias OY3 = TabIndicatorScope
