/*
 * Receiver scope of CentralItemLazyColumn's item content. It measures how far an entry, found by
 * its key among the visible entries, is from the offset that centers it in the viewport, so that
 * PeripheryItemOverlay can scroll it there. CentralItemScopeInstance is the scope the column hands
 * to each item.
 */
package unnamed

import androidx.compose.foundation.lazy.LazyListState
import kotlin.math.ceil

interface CentralItemScope {
    /** Signed scroll distance that brings the entry to the center; null when it is not visible. */
    fun scrollDistanceToCenter(lazyListState: LazyListState, itemKey: Any): Float? {
        val layoutInfo = lazyListState.layoutInfo
        val itemInfo = layoutInfo.visibleItemsInfo.firstOrNull { it.key == itemKey } ?: return null
        val center = ceil((layoutInfo.viewportStartOffset + layoutInfo.viewportEndOffset - itemInfo.size) / 2f)
        return itemInfo.offset - center
    }
}

object CentralItemScopeInstance : CentralItemScope
