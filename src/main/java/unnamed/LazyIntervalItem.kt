/*
 * Holds one lazy layout interval's callbacks: key and type lookups by index, a span-returning
 * content function, and the composable item.
 */
package unnamed

import androidx.compose.foundation.lazy.layout.LazyLayoutIntervalContent
import androidx.compose.runtime.Composable

class LazyIntervalItem(
    override val key: ((index: Int) -> Any)?,
    val content: ItemScope.(index: Int) -> ItemSpan,
    override val type: ((index: Int) -> Any?),
    val item: @Composable (NullObject, Int) -> Unit
) : LazyLayoutIntervalContent.Interval {

}
