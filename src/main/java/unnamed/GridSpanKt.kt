/*
 * Turns a positive Int into a lazy-grid item span. Zero or negative values throw
 * IllegalArgumentException.
 */
package unnamed

import androidx.compose.foundation.lazy.grid.GridItemSpan

/**
 * The number of spans this item will occupy.
 */
fun Int.toGridSpan(): GridItemSpan {
    require(this > 0) { "The span value should be higher than 0" }
    return GridItemSpan(this)
}
