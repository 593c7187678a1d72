/*
 * Adds a nested-scroll connection to the chain with then, so modifiers placed before it still
 * apply.
 */
package unnamed

import androidx.compose.ui.Modifier
import androidx.compose.ui.input.nestedscroll.nestedScroll

/* Consumes all scroll left over by children so that none of it is passed on. */
fun Modifier.withNestedScroll(): Modifier = then(
    Modifier.nestedScroll(
        object : ScrollConnection {
            // Returning all of available reports it as consumed here.
            override fun onPostScroll(consumed: Long, available: Long, source: Int): Long = available
        }
    )
)
