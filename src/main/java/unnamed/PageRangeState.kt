/*
 * Holds, as observable Compose state, the padded index range around the page that contains a
 * current index.
 */
package unnamed

import androidx.compose.runtime.mutableStateOf
import kotlin.math.max

class PageRangeState(index: Int, private val pageSize: Int, private val padding: Int) : ComposeState<IntRange> {

    private companion object RangeCalculator {

        // Range of the page containing [index], widened by [padding] on both sides.
        private fun computeRange(index: Int, pageSize: Int, padding: Int): IntRange {
            // For example, with index 25, pageSize 10 and padding 3, pageMod is 20, so the range
            // is 17 until 33. A pageSize of zero throws on division.
            val pageMod = (index / pageSize) * pageSize
            // The start is clamped at zero, but the end is not capped.
            val start = max(0, pageMod - padding)
            val end = pageMod + pageSize + padding
            return start until end
        }
    }

    private val range = mutableStateOf(computeRange(index, pageSize, padding))
    private var index = index

    override val value: IntRange
        get() = range.value

    private fun setRange(range: IntRange) {
        this.range.value = range
    }

    fun setIndex(index: Int) {
        // The range is recomputed only when the index actually changes.
        if (index != this.index) {
            this.index = index
            setRange(computeRange(index, pageSize, padding))
        }
    }
}
