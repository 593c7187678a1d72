/*
 * Handles pointer events per pass; capture and drag default to false, and both release and
 * cancellation end through onEnd.
 */
package unnamed

import androidx.compose.ui.input.pointer.PointerEventPass
import androidx.compose.ui.input.pointer.PointerEvent as c

interface PointerInputHandler : HasContentPadding {

    fun onPointerEvent(
        event: c,
        pass: PointerEventPass,
        bounds: Long
    )

    val isPointerCaptured: Boolean get() = false

    val isDragging: Boolean get() = false

    fun onRelease() = onEnd()

    fun onCancelled() = onEnd()

    fun onEnd()
}
