/*
 * Extension helpers over Compose semantics and modifier nodes, each delegating to lookups in
 * NodeLookup and related helpers.
 */
package unnamed

import androidx.compose.ui.Modifier
import androidx.compose.ui.semantics.SemanticsConfiguration
import androidx.compose.ui.semantics.getOrNull

fun SemanticsConfiguration.hasOnClick(): Boolean {
    return getOrNull(Zu3.a.k()) != null
}

fun SemanticsMapEntry.invalidateNode() {
    NodeLookup.layoutNode(this).invalidateSemantics()
}

fun Modifier.Node.getBoundsInRoot(clipBounds: Boolean): Rect2 {
    // Returns a zero rectangle when the t0().l2() check fails, before any coordinator is looked
    // up.
    if (!t0().l2()) return Rect2.zero()
    // With clipBounds true the coordinator's clipped bounds are returned; otherwise the plain
    // bounds in root.
    return if (clipBounds) {
        NodeLookup.coordinator(this, IdentityHolder.identity(8)).clippedBoundsInRoot()
    } else {
        LayoutBounds.boundsInRoot(NodeLookup.coordinator(this, IdentityHolder.identity(8)))
    }
}
