/*
 * Grid contract: an indexed list that also supplies span-layout and item providers.
 */
package unnamed

import androidx.compose.foundation.lazy.grid.LazyGridSpanLayoutProvider

interface LazyGridLayoutHost : IndexedList {
    fun getSpanLayoutProvider(): LazyGridSpanLayoutProvider

    fun getItemProvider(): androidx.compose.foundation.lazy.layout.f
}
