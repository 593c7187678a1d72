/*
 * Starting from start.R1(), follows n0() while n0().a0() exists, choosing between them via N0(),
 * then returns l0().J2(); any null throws.
 */
package unnamed

import androidx.compose.ui.node.h

fun findRootCoordinator(start: h): h {
    var node = start.R1()
    while (node.n0()?.a0() != null) {
        node = if (node.n0()!!.a0()!!.N0()) {
            node.n0()!!
        } else {
            node.n0()!!.a0()!!
        }
    }
    return node.l0().J2()!!
}
