/*
 * Runs a suspending drag block inside DragScope at a chosen mutation priority.
 */
package unnamed

import androidx.compose.foundation.gestures.DragScope
import androidx.compose.foundation.MutatePriority

interface Draggable {
    suspend fun drag(
        priority: MutatePriority = MutatePriority.Default,
        block: suspend DragScope.() -> Unit
    )
}
