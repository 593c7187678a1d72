/*
 * Emits one TabItemEntry per list item, in list order, passing showsDot true only for the entry at
 * selectedIndex.
 */
package jp.garrator.android.pairs.home.ui

import androidx.compose.runtime.Composable
import unnamed.xm1

private class TabRowItems(
    private val items: xm1<ContentState.Content2.ListItem>,
    private val selectedIndex: Int,
    private val onItemClick: (Int) -> Unit,
) {

    @Composable
    fun drawTabRowItems() {
        // Each click lambda captures its own index, so onItemClick reports the tapped position. A
        // selectedIndex outside the range selects no entry.
        items.forEachIndexed { index, item ->
            val selected = index == selectedIndex

            TabItemEntry(
                showsDot = selected,
                listItem = item,
                onClick = {
                    onItemClick(index)
                },
            )
        }
    }
}
