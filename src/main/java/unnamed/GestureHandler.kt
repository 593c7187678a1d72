/*
 * Defines a gesture source that callers attach through modifier and then drive with suspending
 * drag callbacks or per-pointer, axis-based scroll consumption.
 */
package unnamed

import androidx.compose.ui.Modifier

interface GestureHandler {
    val isActive: Boolean
    val modifier: Modifier
    suspend fun drag(
        pointerId: Long,
        onDrag: suspend (Velocity) -> Velocity,
    )
    fun scrollBy(
        pointerId: Long,
        axis: Int,
        consume: (ContentDragAmount) -> ContentDragAmount,
    ): Long
}
