/*
 * Extensions that reach a FocusStateTracker from a FocusTargetNode through its owner;
 * focusManagerOf walks the chain step by step and returns null at any missing link.
 */
package unnamed

import androidx.compose.ui.focus.FocusTargetNode

inline fun FocusTargetNode.getFocusManager(): FocusStateTracker {
    return ComposeOwners.ownerOf(this).focusOwner.d()
}

inline fun FocusTargetNode.clearFocus() {
    ComposeOwners.ownerOf(this).focusOwner.i(this)
}

fun FocusTargetNode.focusManagerOf(): FocusStateTracker? {
    val coordinator = t0()
        .d2() ?: return null
    val layoutNode = coordinator
        .R1() ?: return null
    val owner = layoutNode
        .m0() ?: return null
    val focusOwner = owner.focusOwner ?: return null
    return focusOwner.d()
}
