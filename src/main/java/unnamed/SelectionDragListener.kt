/*
 * Declares the callbacks a text-selection gesture calls: reset, press, drag start, drag and drag
 * end, with drag steps carrying a SelectionAdjustment.
 */
package unnamed

import androidx.compose.foundation.text.selection.SelectionAdjustment

interface SelectionDragListener {
    fun onReset()

    fun onPress(rawPosition: Long): Boolean

    fun onDragStart(position: Long, adjustment: SelectionAdjustment): Boolean

    fun onDrag(position: Long, adjustment: SelectionAdjustment): Boolean

    fun onDragEnd(rawPosition: Long): Boolean
}
