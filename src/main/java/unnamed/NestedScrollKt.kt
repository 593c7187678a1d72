/*
 * Adds a nested-scroll connection to the chain with then, so modifiers placed before it still
 * apply.
 */
package unnamed

import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.input.nestedscroll.NestedScrollConnection
import androidx.compose.ui.input.nestedscroll.NestedScrollSource
import androidx.compose.ui.input.nestedscroll.nestedScroll

/* Consumes all scroll left over by children so that none of it is passed on. */
fun Modifier.withNestedScroll(): Modifier = then(
    Modifier.nestedScroll(
        object : NestedScrollConnection {
            // Returning all of available reports it as consumed here.
            override fun onPostScroll(consumed: Offset, available: Offset, source: NestedScrollSource): Offset = available
        }
    )
)
