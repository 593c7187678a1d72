/*
 * One interval of lazy-layout content: an optional index-to-key function plus a content function
 * of a PagerScope, an index, the Composer and an Int.
 */
package unnamed

import androidx.compose.foundation.pager.PagerScope
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.lazy.layout.LazyLayoutIntervalContent
import androidx.compose.runtime.Composer

@OptIn(ExperimentalFoundationApi::class)
internal class LazyItemInterval(
    override val key: ((Int) -> Any)?,
    val content: FourArgFunction<PagerScope, Int, Composer, Int, Unit>
) : LazyLayoutIntervalContent.Interval
