/*
 * Declares the contract for a text selection controller: selection states held in a long-keyed
 * map, the current drag position, and calls that start, update, extend or clear a selection, set
 * or adjust its anchor and move the cursor.
 */
package unnamed

import androidx.compose.foundation.text.selection.f
import androidx.compose.foundation.text.selection.g

interface SelectionController {
    val selectionStates: AbstractLongMap<f>

    val dragPosition: Long

    fun updateSelection(start: LayoutResult, currentStart: Long, current: Long, isStartHandle: Boolean, adjustment: g, isInitialSelection: Boolean): Boolean

    fun startSelection(start: LayoutResult, current: Long, adjustment: g, isStartHandle: Boolean)

    fun adjustAnchor(anchor: CountSource): CountSource

    fun setAnchor(anchor: CountSource)

    fun moveCursor(position: Long)

    fun extendSelection(position: Long)

    fun clearSelection()
}
