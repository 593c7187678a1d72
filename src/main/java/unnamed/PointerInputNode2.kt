/*
 * Base for pointer handlers: subclasses report activity, reset, and receive events per
 * PointerEventPass with Long bounds; interception defaults to false.
 */
package unnamed

import androidx.compose.ui.input.pointer.PointerEventPass

internal abstract class PointerInputNode2 {
  var node: PointerOwner? = null

  open fun isInterceptingPointer(): Boolean = false

  abstract fun isActive(): Boolean

  abstract fun reset()

  abstract fun onPointerEvent(
    event: androidx.compose.ui.input.pointer.c,
    pass: PointerEventPass,
    bounds: Long
  )
}
