/*
 * Builds a NestedScrollNode from the scaffold state and an optional dispatcher, and returns it as
 * HasContentPadding.
 */
package unnamed

import androidx.compose.ui.input.nestedscroll.NestedScrollDispatcher
import androidx.compose.ui.input.nestedscroll.NestedScrollNode

fun createNestedScrollNode(
    scaffoldState: ScaffoldState,
    dispatcher: NestedScrollDispatcher?,
): HasContentPadding {
    return NestedScrollNode(scaffoldState, dispatcher)
}
