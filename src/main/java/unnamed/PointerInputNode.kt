/*
 * A modifier element that can be attached to a LayoutResult owner.
 */
package unnamed

import androidx.compose.ui.Modifier

internal interface PointerInputNode : Modifier.Element {
    fun attachOwner(owner: LayoutResult)
}
